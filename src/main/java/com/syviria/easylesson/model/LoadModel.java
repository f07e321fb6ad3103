/*
 * Plain record linking a model to a book by integer IDs, with the model, marker and XML file names
 * kept as strings in URL-named fields.
 */
package com.syviria.easylesson.model;

public class LoadModel {

	/**
	 * The record's own ID, separate from bookId and modelId; all three default to 0.
	 */
	private int id;

	private String modelUrl; // 模型文件名

	private String markerUrl; // 标识文件名

	private String xmlUrl; // xml文件名

	private int bookId;

	private int modelId;

	public int getBookId() {
		return bookId;
	}

	public int getId() {
		return id;
	}

	public String getMarkerUrl() {
		return markerUrl;
	}

	public int getModelId() {
		return modelId;
	}

	public String getModelUrl() {
		return modelUrl;
	}

	public String getXmlUrl() {
		return xmlUrl;
	}

	public void setBookId(int bookId) {
		this.bookId = bookId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMarkerUrl(String markerUrl) {
		this.markerUrl = markerUrl;
	}

	public void setModelId(int modelId) {
		this.modelId = modelId;
	}

	public void setModelUrl(String modelUrl) {
		this.modelUrl = modelUrl;
	}

	public void setXmlUrl(String xmlUrl) {
		this.xmlUrl = xmlUrl;
	}

}
