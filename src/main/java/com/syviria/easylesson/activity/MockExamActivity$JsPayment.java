/*
 * Exposes one pay method to page script. It forwards its four string arguments unchanged to
 * MockExamActivity.startPayment.
 */
package com.syviria.easylesson.activity;

import android.webkit.JavascriptInterface;

public class MockExamActivity$JsPayment {
	final MockExamActivity activity;
	
	public MockExamActivity$JsPayment(MockExamActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void pay(String productId, String productName, String productDesc, String price) {
		activity.startPayment(productId, productName, productDesc, price);
	}
}
