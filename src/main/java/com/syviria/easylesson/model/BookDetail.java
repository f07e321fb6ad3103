/*
 * Holds one book's download and display data as a mutable bean that other code fills through
 * setters and reads through getters, with no logic beyond field access. Each getter returns
 * exactly what its setter stored, so a field that is never set keeps its default. That default is
 * null for most strings, 0 for the ID, size and scratch integers, and an empty string for the
 * publisher. Getter and setter names drop the m prefix and sometimes differ in case from the
 * field, such as getId for mID and getXmlURL for mXMLURL.
 */
package com.syviria.easylesson.model;

/**
 * 定义书籍的详细信息
 * <br>----------------------------------------------
 */
public class BookDetail {

    /**
     * Numeric row key read by getId and written by setId. It is separate from the string ID
     * returned by getBookDetailId, and it stays 0 until set.
     */
    private int mID = 0;
    //书籍的ID
    private String mBookDetailID;
    //书籍的名称
    private String mBookDetailName;
    //书籍的描述
    private String mBookDesc;
    //书籍大小
    private long mBookDetailSize = 0;
    //xml文件的下载地址
    private String mXMLURL;
    //3d模型的下载地址
    private String mModelURL;
    //tracker文件的下载地址
    private String mMarkerURL;
    //邮箱下载地址
    private String mBookMailURL;
    //预览页图片
    private String mPreViewPagePic;
    //出版社
    private String mPublisher = "";

    // 书籍的数量
    private String bookNum;
    // 书籍专业的ID
    private String majorID;
    // 书籍专业的名称
    private String majorName;

    //暂存字符串
    private String mExtStr2 = null;
    //暂存数字1
    private int mExtInt1 = 0;
    //暂存数字2
    private int mExtInt2 = 0;

    public String getBookDesc() {
        return mBookDesc;
    }
    public String getBookDetailId() {
        return mBookDetailID;
    }

    public String getBookDetailName() {
        return mBookDetailName;
    }

    public long getBookDetailSize() {
        return mBookDetailSize;
    }

    public String getBookMailURL() {
        return mBookMailURL;
    }

    public String getExtStr2() {
        return mExtStr2;
    }

    public int getExtInt1() {
        return mExtInt1;
    }

    public int getExtInt2() {
        return mExtInt2;
    }

    public int getId() {
        return mID;
    }

    public String getMarkerURL() {
        return mMarkerURL;
    }

    public String getModelURL() {
        return mModelURL;
    }


    /**
     * Reads mOthersURL, which is declared further down; Java lets a method use a field declared
     * later in the class.
     */
    public String getOthersURL() {
        return mOthersURL;
    }

    public String getPreViewPagePic() {

        return mPreViewPagePic;
    }

    public String getXmlURL() {
        return mXMLURL;
    }

    public void setBookDesc(String bookDesc) {
        this.mBookDesc = bookDesc;
    }
    public void setBookDetailId(String mBookDetailID) {
        this.mBookDetailID = mBookDetailID;
    }

    public void setBookDetailName(String mBookDetailName) {
        this.mBookDetailName = mBookDetailName;
    }

    /**
     * The size is a long, so values beyond the int range still fit; until this setter runs, the
     * getter returns 0.
     */
    public void setBookDetailSize(long size) {
        this.mBookDetailSize = size;
    }

    public void setBookMailURL(String url) {
        this.mBookMailURL = url;
    }


    public void setExtStr2(String string) {
        this.mExtStr2 = string;
    }

    public void setExtInt1(int integer) {
        this.mExtInt1 = integer;
    }

    public void setExtInt2(int integer) {
        this.mExtInt2 = integer;
    }

    public void setId(int id) {
        this.mID = id;
    }

    public void setMarkerURL(String url) {
        this.mMarkerURL = url;
    }

    public void setModelURL(String url) {
        this.mModelURL = url;
    }

    public void setOthersURL(String url) {
        this.mOthersURL = url;
    }

    public void setPreViewPagePic(String url) {
        this.mPreViewPagePic = url;
    }

    public void setXmlURL(String url) {
        this.mXMLURL = url;
    }
    /**
     * 出版社
     */
    public void setPublisher(String publisher) {
        this.mPublisher = publisher;
    }
    /**
     * Returns "" rather than null when setPublisher was never called, because the field starts as
     * an empty string. It returns null only if null was passed in.
     */
    public String getPublisher(){
        return mPublisher;
    }

    private String mOthersURL;// 完整包

    /**
     * The count comes back as the String that was stored, so callers that need a number must parse
     * it.
     */
    public String getBookNum() {
        return bookNum;
    }

    public void setBookNum(String bookNum) {
        this.bookNum = bookNum;
    }

    public String getMajorID() {
        return majorID;
    }

    public void setMajorID(String majorID) {
        this.majorID = majorID;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

}
