/*
 * Carries a comment count and a like count as ints; both start at 0 and change only through their
 * setters.
 */
package com.syviria.easylesson.model;

/**
 * 评论赞的次数信息Bean<br>
 * ----------------------------------------------
 * <br>
 */
public class CommentUpNum{
	/**
	 * 评论数量
	 */
	private int mCommentNum;
	/**
	 * 赞的数量
	 */
	private int mUpNum;
	public int getCommentNum() {
		return mCommentNum;
	}
	public int getUpNum() {
		return mUpNum;
	}
	public void setCommentNum(int commentNum) {
		this.mCommentNum = commentNum;
	}
	public void setUpNum(int upNum) {
		this.mUpNum = upNum;
	}
	
}
