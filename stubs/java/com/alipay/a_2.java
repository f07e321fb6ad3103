// Stand-in for the Alipay SDK wrapper's order (billing): no payment can be made here, so every
// payment answers unpaid through the listener's failure path b().
package com.alipay;

import android.content.Context;
import android.util.Log;

public class a_2 {

	private final String orderNumber;
	private final String productId;
	private c listener;

	public a_2(Context context, String orderNumber, String productId) {
		this.orderNumber = orderNumber;
		this.productId = productId;
	}

	public void a(c l) {
		listener = l;
	}

	public void a(String subject, String body, String price) {
		Log.i("alipay", "order " + orderNumber + " (" + productId + ", " + subject + ", " + price
				+ "): not paid");
		if (listener != null) {
			listener.b();
		}
	}
}
