/*
 * Gathers the metadata of one textbook resource package: download link, identifiers, display text
 * and images, age group, series, type, creation time, publisher, total size, preview and
 * activation flags, and the list of files inside it. The fields have package access, so classes in
 * this package can read or write them directly as well as through the accessors. The accessors
 * store and return values unchanged, with no checks.
 */
package com.syviria.easylesson.model;

import java.util.List;

/*
*资源包(课本)信息 
*
* **/
public class ResBookInfo{  
	/*
	 *下载链接地址
	 * */
	String fileUrl=null;	
	
	String bookGuid=null;
	/*
	 * 课本ISBN
	 * */
	String barCode=null;	
	/*
	 * 课本名称
	 * */
	String bookName=null;
	/*
	 * 课本图标URL地址
	 * */
	String bookIconUrl=null;
	/*
	 * 课本介绍
	 * */
	String bookDesc=null;
	/*
	 * 适龄组
	 * */
	int ageGroup = 0;
	/**
	 *  课本系列
	 */
	String bookSeries=null;
	/*
	 * 印刷介质信息URL地址
	 * */
	String bookMailUrl=null;
	
	/**
	 * 课本类型（盗版资源时：盗版课本ID号；正版资源时：0）
	 */
	String bookType="0";
	/*
	 * 创建时间
	 * */
	
	String createTime=null;
	
	/*
	 * 发行单位
	 * */
	String publishID=null;
	/*
	 * 包的总大小
	 * */
	long totalSize=0;
	
	/**
	 * 是否是预览课本
	 * */
	boolean isPreviewBook=false;
	
	/**
	 * 是否需要激活
	 * */
	boolean needActivate=true;
	/*
	 *包中文件列表
	 * */
	List<ResFile> resFileList=null;
	
	/**
	 * Leaves each field at its declared default: a new package needs activation, is not a preview,
	 * has bookType "0", has age group and total size 0, and has null strings and a null file list.
	 */
	public ResBookInfo(){
		
	}
	public int getAgeGroup(){
		return ageGroup;
	}
	public String getBarCode() {
		return barCode;
	}

	public String getBookDesc() {
		return bookDesc;
	}

	public String getBookGuid() {
		return bookGuid;
	}

	public String getBookIconUrl() {
		return bookIconUrl;
	}

	public String getBookMailUrl() {
		return bookMailUrl;
	}

	public String getBookName() {
		return bookName;
	}

	public String getBookSeries() {
		return bookSeries;
	}

	public String getBookType() {
		return bookType;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getFileUrl() {
		return fileUrl;
	}
	/**
	 *
	 *获得是否需要激活资源包数据
	 **/
	public boolean getNeedActivate(){
		// Starts as true, so a package counts as needing activation unless setNeedActivate(false)
		// is called. isPreviewBook, by contrast, starts as false.
		return needActivate;
	}

	public String getPublishID() {
		return publishID;
	}

	
	/*
	 *获得资源文件列表
	 *@param 无
	 *@return 资源包列表，包含资源文件的信息
	 *@throws 无
	 * **/
	public List<ResFile> getResFileList() {
		return resFileList;
	}
	/**
	 * @return 课本大小
	 */
	public long getTotalSize() {
		return totalSize;
	}
	/**
	 * @return 课本是否为预览课本。
	 */
	public boolean isPreviewBook(){
		return isPreviewBook;
	}
	public void setAgeGroup(int ageGroup){
		this.ageGroup = ageGroup;
	}
	public void setBarCode(String barCode){
		this.barCode = barCode;
	}
	public void setBookDesc(String bookDesc){
		this.bookDesc = bookDesc;
	}
	public void setBookGuid(String bookGuid){
		this.bookGuid = bookGuid;
	}
	public void setBookIconUrl(String bookIconUrl){
		this.bookIconUrl = bookIconUrl;
	}
	public void setBookMailUrl(String bookMailUrl) {
		this.bookMailUrl = bookMailUrl;
	}
	public void setBookName(String bookName){
		this.bookName = bookName;
	}
	public void setBookSeries(String bookSeries) {
		this.bookSeries = bookSeries;
	}
	/**
	 * Any string, including null, replaces the "0" default. The value is not checked against the
	 * two kinds that the field comment describes.
	 */
	public void setBookType(String bookType){
		this.bookType = bookType;
	}
	public void setCreateTime(String createTime){
		this.createTime = createTime;
	}
	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
	/**
	 * @param needActivate 是否需要激活
	 */
	public void setNeedActivate(boolean needActivate){
		this.needActivate = needActivate;
	}
	/**
	 * @param isPreviewBook 是否为预览课本。
	 */
	public void setPreviewBook(boolean isPreviewBook) {
		this.isPreviewBook = isPreviewBook;
	}
	public void setPublishID(String publishID){
		this.publishID = publishID;
	}
	public void setResFileList(List<ResFile> bookList) {
		// Keeps the caller's list itself rather than a copy, so later changes to that list show
		// through getResFileList. Passing null clears it.
		resFileList = bookList;
	}
	/**
	 * @param totalSize 设置课本大小。
	 */
	public void setTotalSize(long totalSize) {
		// Because the size is a long, values above Integer.MAX_VALUE (2147483647) fit without
		// overflow.
		this.totalSize = totalSize;
	}
}
