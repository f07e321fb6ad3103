/*
 * Posted 1 second after a successful unlock. Closes PayDialog, then calls its payListener, which
 * must be set by then.
 */
package com.syviria.easylesson.view;

class PayDismissTask implements Runnable {

	final PayResultHandler owner;
	
	PayDismissTask(PayResultHandler paramPayResultHandler){
		owner = paramPayResultHandler;
	}
	
    @Override
    public void run() {
        owner.owner.dismissIfShowing();
        owner.owner.payListener.onPayDismiss();
    }
}
