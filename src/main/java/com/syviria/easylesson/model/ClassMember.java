/*
 * Adds three int status flags to User for a member of a class, each read and written directly. All
 * three start at 0, which by the codes noted on them means the member may comment and has checked
 * in.
 */
package com.syviria.easylesson.model;

/**
 * 班级成员信息<br>
 * ---------------------------------------------- <br>
 */

public class ClassMember extends User {

    // 评论（0：可以评论 1：不能评论）
    private int commentType = 0;
    // 签到状态（0：已签到1：未签到）
    private int isChecked = 0;
    // 是否被禁言
    private int isShutup = 0;

    public int getCommentType() {
        return commentType;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public int getIsShutup() {
        return isShutup;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    public void setIsShutup(int isShutup) {
        this.isShutup = isShutup;
    }

}
