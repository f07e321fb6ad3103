/*
 * Runs on the worker thread that PayDialog.startPay starts. It stores ServiceClient's order number
 * in owner.orderId, then passes that order id, the payload id, the book name, the book id and the
 * price to com.alipay.a_2.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.util.ServiceClient;

class AlipayPayTask implements Runnable {

	final PayDialog owner;
	
	AlipayPayTask(PayDialog paramPayDialog){
		owner = paramPayDialog;
	}
	
    @Override
    public void run() {
        owner.orderId = ServiceClient.getInstance().getOrderNumber();
        com.alipay.a_2 alipay = new com.alipay.a_2(owner.context, owner.orderId, owner.payloadId);

        if (owner.context instanceof com.alipay.c) {
            alipay.a((com.alipay.c) owner.context);
        }
        alipay.a(owner.bookName, owner.bookId, owner.price);
    }
}
