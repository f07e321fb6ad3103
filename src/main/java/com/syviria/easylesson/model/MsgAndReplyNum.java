/*
 * Count holder for one class row of the message list: message, reply, student and class counts,
 * plus the class name.
 */
package com.syviria.easylesson.model;

/**
 * 实体类 -- 存储信息条目 对应的 回复条目数量 实体类（消息列表右侧发送条目-班级/以及对应的 布置条目数量/回复条目数量）
 * 
 */
public class MsgAndReplyNum {

	/**
	 * Every count is a plain int starting at 0; nothing checks that counts are non-negative or
	 * consistent with each other.
	 */
	private int messageCount;
	private int replyCount;
	private int studentCount;
	private String className;
	private int classCount;

	public int getClassCount() {
		return classCount;
	}

	public String getClassName() {
		return className;
	}

	public int getMessageCount() {
		return messageCount;
	}

	public int getReplyCount() {
		return replyCount;
	}

	public int getStudentCount() {
		return studentCount;
	}

	public void setClassCount(int classCount) {
		this.classCount = classCount;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public void setStudentCount(int studentCount) {
		this.studentCount = studentCount;
	}

}
