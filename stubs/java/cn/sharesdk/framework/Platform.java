// Stand-in for ShareSDK's Platform (WeChat, WeChat Moments, QZone): share() sends nothing out and
// reports the share as complete to the PlatformActionListener, off the UI thread as the SDK does.
package cn.sharesdk.framework;

import android.graphics.Bitmap;

import java.util.HashMap;

public class Platform {

	/** action code of a share */
	public static final int SHARE = 9;

	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener l) {
		listener = l;
	}

	public void share(ShareParams params) {
		final PlatformActionListener l = listener;
		if (l == null) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				l.onComplete(Platform.this, SHARE, new HashMap<String, Object>());
			}
		}).start();
	}

	public static class ShareParams {
		private final HashMap<String, Object> params = new HashMap<String, Object>();

		public void setTitle(String title) {
			params.put("title", title);
		}

		public void setTitleUrl(String titleUrl) {
			params.put("titleUrl", titleUrl);
		}

		public void setText(String text) {
			params.put("text", text);
		}

		public void setImageData(Bitmap imageData) {
			params.put("imageData", imageData);
		}

		public void setSite(String site) {
			params.put("site", site);
		}

		public void setSiteUrl(String siteUrl) {
			params.put("siteUrl", siteUrl);
		}

		/** 4 = a web page */
		public void setShareType(int shareType) {
			params.put("shareType", shareType);
		}

		public void setUrl(String url) {
			params.put("url", url);
		}
	}
}
