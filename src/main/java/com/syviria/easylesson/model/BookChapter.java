/*
 * Groups one chapter's ID, name, finished-exercise count and list of sections; all fields are set
 * and read directly, with no derived values.
 */
package com.syviria.easylesson.model;

import java.util.ArrayList;

/**
 * 题库中的书章节
 * 
 */
public class BookChapter
{
    private String chapterID = null;                        // 章节ID
    
    private String chapterName = null;                      // 章节名字
    
    /**
     * Not computed from the sections; it holds whatever was last set, starting from zero.
     */
    private int finishExamNum = 0;                          // 完成的练习数
    
    /**
     * Null until setSectionList is called, so callers must check before iterating. The setter
     * keeps the list passed in, and the getter returns that same list.
     */
    private ArrayList<BookSection> sectionList = null;      // 小节列表

    public String getChapterID()
    {
        return chapterID;
    }

    public String getChapterName()
    {
        return chapterName;
    }

    public int getFinishExamNum()
    {
        return finishExamNum;
    }

    public ArrayList<BookSection> getSectionList()
    {
        return sectionList;
    }

    public void setChapterID(String chapterID)
    {
        this.chapterID = chapterID;
    }

    public void setChapterName(String chapterName)
    {
        this.chapterName = chapterName;
    }

    public void setFinishExamNum(int finishExamNum)
    {
        this.finishExamNum = finishExamNum;
    }

    public void setSectionList(ArrayList<BookSection> sectionList)
    {
        this.sectionList = sectionList;
    }
}
