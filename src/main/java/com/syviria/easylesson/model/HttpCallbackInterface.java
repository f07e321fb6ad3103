package com.syviria.easylesson.model;

import com.syviria.easylesson.constant.MXRConstant.HTTP_STATE_TYPE;

/**
 * Receives HTTP state updates through two callbacks, one general and one for tags.
 */
public interface HttpCallbackInterface {
	public void setHttpState( HTTP_STATE_TYPE state);
	public void setTagHttpState( HTTP_STATE_TYPE state);
}
