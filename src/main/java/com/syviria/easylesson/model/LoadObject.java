/*
 * Extends Book with download sources: an array of LoadModel entries plus marker, through and other
 * resource URLs. The array getter and setter hand over the same array reference, so element
 * changes made by a caller are seen here.
 */
package com.syviria.easylesson.model;

public class LoadObject extends Book {

	private LoadModel[] loadModels;

	private String markersURL;

	private String throughURL;

	private String othersURL;

	public LoadModel[] getLoadModels() {
		return loadModels;
	}

	public String getMarkersURL() {
		return markersURL;
	}

	public String getOthersURL() {
		return othersURL;
	}

	public String getThroughURL() {
		return throughURL;
	}

	public void setLoadModels(LoadModel[] loadModels) {
		this.loadModels = loadModels;
	}

	public void setMarkersURL(String markersURL) {
		this.markersURL = markersURL;
	}

	public void setOthersURL(String othersURL) {
		this.othersURL = othersURL;
	}

	public void setThroughURL(String throughURL) {
		this.throughURL = throughURL;
	}

}
