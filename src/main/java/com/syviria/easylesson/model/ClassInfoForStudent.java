/*
 * Describes a class as a student sees it in a join-request list: the class ID, name and size, the
 * teacher's ID and name, and the request status. Plain accessors store and return every value
 * unchanged.
 */
package com.syviria.easylesson.model;

/**
 * 班级信息 （学生）<br>
 * ---------------------------------------------- <br>
 */

public class ClassInfoForStudent {

    // //////////申请的加入的List中的字段//////////
    // 班级ID
    private String classID;
    // 班级名称
    private String className;
    // 班级人数
    private int classMemberNum;
    // 老师ID
    private String teacherID;
    // 老师名称
    private String teacherName;
    // 是否通过申请（0:待审核 1:审核通过 2:被拒绝
    private String isJoin;

    public String getClassID() {
        return classID;
    }

    public int getClassMemberNum() {
        return classMemberNum;
    }

    public String getClassName() {
        return className;
    }

    /**
     * The status comes back as the String that was stored, so callers compare text such as "1"
     * rather than an int. It is null until setIsJoin runs.
     */
    public String getIsJoin() {
        return isJoin;
    }

    public String getTeacherID() {
        return teacherID;
    }

    public String getTeacherName() {
        return teacherName;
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

    public void setIsJoin(String isJoin) {
        this.isJoin = isJoin;
    }

    public void setTeacherID(String teacherID) {
        this.teacherID = teacherID;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

}
