/*
 * Groups a class name with its list of StudentBaseInfo entries, and both start null.
 * setStudentBaseInfo keeps the list object it is given, so later changes to that list show through
 * getStudentBaseInfo.
 */
package com.syviria.easylesson.model;

import java.util.ArrayList;

/**
 * 定义班级成员信息
 */

public class ClassContentList {
    // 班级名称
    private String className;
    // 学生基本信息
    private ArrayList<StudentBaseInfo> studentBaseInfo;

    public String getClassName() {
        return className;
    }

    public ArrayList<StudentBaseInfo> getStudentBaseInfo() {
        return studentBaseInfo;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setStudentBaseInfo(ArrayList<StudentBaseInfo> classMemberList) {
        this.studentBaseInfo = classMemberList;
    }

}
