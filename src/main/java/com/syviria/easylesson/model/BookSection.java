/*
 * Describes one book section by its ID and name, together with the count of exercises finished in
 * it. The count starts at 0, and both strings start null until the setters run.
 */
package com.syviria.easylesson.model;

/**
 * 章节信息
 * <br>----------------------------------------------
 */
public class BookSection {

	/** 章节ID */
	private String sectionID = null;
	/** 章节名称 */
	private String sectionName = null;
	/** 章节完成的练习个数 */
	private int finishExamNum = 0;

	public int getFinishExamNum() {
		return finishExamNum;
	}

	public String getSectionID() {
		return sectionID;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setFinishExamNum(int finishExamNum) {
		this.finishExamNum = finishExamNum;
	}

	public void setSectionID(String sectionID) {
		this.sectionID = sectionID;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

}
