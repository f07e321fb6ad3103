/*
 * An action that shows or hides a web page through its context. responseEvent calls showWebsite
 * and noResponseEvent calls hideWebsite, each passing this so the context can read the link.
 * Neither does anything unless mContext is an ARInterface.
 */
package com.syviria.easylesson.model;

import android.util.Log;

/**
 * @Description: 响应事件后需要打开的网站页面描述类
 * @FileName: Website.java
 * @Package com.syviria.easylesson.model
 */
public class Website extends BaseAction {
	/**
	 * Null until setLink runs; nothing here checks the link before it is passed to the context.
	 */
	private String mLink = null;

	private void hideWebsite() {
		// A null mContext fails instanceof, so the call is skipped rather than throwing.
		if (mContext instanceof ARInterface) {
			((ARInterface) mContext).hideWebsite(this);
		}
	}

	private void showWebsite() {
		if (mContext instanceof ARInterface) {
			((ARInterface) mContext).showWebsite(this);
		}
	}

	/**
	 * 
	 * mLink.
	 * 
	 * @return mLink
	 */
	public String getLink() {
		return mLink;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.syviria.easylesson.model.BaseAction#noResponseEvent()
	 */
	@Override
	public void noResponseEvent() {
		hideWebsite();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.syviria.easylesson.model.BaseAction#print()
	 */
	@Override
	public void print() {
		super.print();
		Log.v("EasyLessson", "mLink:" + mLink);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.syviria.easylesson.model.BaseAction#responseEvent()
	 */
	@Override
	public void responseEvent() {
		showWebsite();
	}

	public void setLink(String link) {
		mLink = link;
	}
}
