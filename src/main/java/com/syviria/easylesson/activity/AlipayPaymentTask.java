/*
 * Runnable for the mock exam screen. It fetches an order number from ServiceClient and hands it,
 * with the product id, subject, body and price, to a_2.
 */
package com.syviria.easylesson.activity;

import com.alipay.a_2;
import com.syviria.easylesson.util.ServiceClient;

/**
 * Handle alipay payment
 *
 */
class AlipayPaymentTask implements Runnable {

    AlipayPaymentTask(MockExamActivity activity, String productId, String subject,
            String body, String price) {
        this.activity = activity;
        this.productId = productId;
        this.subject = subject;
        this.body = body;
        this.price = price;
    }

    @Override
    public void run() {
        // The order number is fetched first because the a_2 constructor takes it.
        String orderNumber = ServiceClient.getInstance().getOrderNumber();
        a_2 aliPay = new a_2(activity, orderNumber, productId);
        aliPay.a(activity);
        // The two a calls run in this order: first with the activity, then with subject, body and
        // price.
        aliPay.a(subject, body, price);
    }

    final MockExamActivity activity;
    final String productId;
    final String subject;
    final String body;
    final String price;
}
