/*
 * Lazily holds a single Volley RequestQueue: init creates it once from a context, and start and
 * stop act on it only after init.
 */
package com.syviria.easylesson.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyManager {
	private RequestQueue requestQueue;

	// 单例
	private static VolleyManager instance = null;

	private VolleyManager() {
		// Do nothing
	}

	public static VolleyManager getInstance() {
		if (instance == null) {
			instance = new VolleyManager();
		}
		
		return instance;
	}
	
	public void init(Context context) {
		if (requestQueue == null) {
			// Volley.newRequestQueue already starts the queue it returns, so start is needed only
			// after a stop.
			requestQueue = Volley.newRequestQueue(context);
		}
	}
	
	/**
	 * Returns null until init has been called.
	 */
	public RequestQueue getRequestQueue() {
        return requestQueue;
    }
	
	public void start() {
		if (requestQueue != null) {
			requestQueue.start();
		}
	}
	
	public void stop() {
		if (requestQueue != null) {
			requestQueue.stop();
		}
	}
}
