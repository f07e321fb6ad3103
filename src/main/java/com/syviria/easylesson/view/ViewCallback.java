/*
 * Single-method callback interface that receives a View to act on.
 */
package com.syviria.easylesson.view;

import android.view.View;

public interface ViewCallback {

	void handleView(View view);
}
