/*
 * Marker with a string ID, a file path, a custom flag and an optional scan Page, from which it
 * takes its page index.
 */
package com.syviria.easylesson.model;

public class Marker {
	private String mID = null;
	private String mPath = null;
	private boolean mIsCustom = false;
	
	private Page mScanPage = null;
	
	public String getMarkerID() {
		return mID;
	}
	
	public int getPageIndex(){
		// Returns -1 when no scan page is set; otherwise it returns the page's own index.
		if(mScanPage != null){
			return mScanPage.getPageIndex();
		}
		return -1;
	}
	
	public String getPath() {
		return mPath;
	}
	
	public Page getScanPage() {
		return mScanPage;
	}
	
	public boolean isCustom() {
		return mIsCustom;
	}
	
	public void setIsCustom(boolean custom) {
		mIsCustom = custom;
	}

	public void setMarkerId(String markerId) {
		mID = markerId;
	}
	
	public void setPath(String path) {
		mPath = path;
	}

	public void setScanPage(Page scanPage) {
		mScanPage = scanPage;
	}

	@Override
	public String toString() {
		StringBuffer nBuffer = new StringBuffer();
		nBuffer.append("mID:");
		nBuffer.append(mID);
		nBuffer.append("|mPath:");
		nBuffer.append(mPath);
		// When there is no page, fixed text is written instead of calling toString on null.
		if (mScanPage != null) {
			nBuffer.append("|mScanPage:");
			nBuffer.append(mScanPage.toString());
		} else {
			nBuffer.append("|mScanPage is null");
		}
		
		return nBuffer.toString();
	}

}
