/*
 * Holds one class's ID, name, course list, member count and invite password, each exposed through
 * a getter and setter pair.
 */
package com.syviria.easylesson.model;

import java.util.ArrayList;

/**
 * 班级信息<br>
 * ---------------------------------------------- <br>
 */

public class ClassInfo {

    // 班级ID
    private String classID;
    // 班级名称
    private String className;
    // 课程列表
    private ArrayList<Book> bookList;
    // 班级人数
    private int classMemberNum = 0;
    // 邀请密码
    private String invitePsw;

    public ArrayList<Book> getBookList() {
        return bookList;
    }

    public String getClassID() {
        return classID;
    }

    /**
     * The count is stored on its own and is not derived from any list. It stays 0 until
     * setClassMemberNum runs, even if books or members exist.
     */
    public int getClassMemberNum() {
        return classMemberNum;
    }

    public String getClassName() {
        return className;
    }

    public String getInvitePsw() {
        return invitePsw;
    }

    /**
     * Keeps the caller's list reference, so getBookList returns that same object, and null is
     * stored as given.
     */
    public void setBookList(ArrayList<Book> bookList) {
        this.bookList = bookList;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public void setClassMemberNum(int classMemberNum) {
        this.classMemberNum = classMemberNum;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setInvitePsw(String invitePsw) {
        this.invitePsw = invitePsw;
    }

}
