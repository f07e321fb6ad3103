package com.syviria.easylesson.util;

public interface ResultCallback {
	void onSuccess();

	void onFailure(String failureReason);
}
