package com.syviria.easylesson.view;

/**
 * 简单回调接口<br>
 */
public interface SimpleCallback {
    /**
     * 回调
     */
    public void onCallback();
}
