/*
 * Turns the result code from InviteCodeSubmitTask into a message on PayDialog. A code of 0 shows
 * unlock_succeed and closes the dialog after 1000 ms through PayDismissTask. Codes 1002, 1003 and
 * 1004 show has_used, invalid_code and not_invited. Any other code shows nothing.
 */
package com.syviria.easylesson.view;

import android.os.Handler;
import android.os.Message;

import com.syviria.easylesson.R;

class PayResultHandler extends Handler {

	final PayDialog owner;
	
	PayResultHandler(PayDialog paramPayDialog){
		owner = paramPayDialog;
	}
	
	public void handleMessage(Message msg) {

        // Results are dropped while owner.context is null.
        if (msg != null && owner.context != null) {
            switch (msg.what) {
            case 0:
                owner.showMessage(owner.context.getResources().getString(R.string.unlock_succeed));
                postDelayed(new PayDismissTask(this), 1000);
                break;
            case 1002:
                owner.showMessage(owner.context.getResources().getString(R.string.has_used));
                break;
            case 1003:
                owner.showMessage(owner.context.getResources().getString(R.string.invalid_code));
                break;
            case 1004:
                owner.showMessage(owner.context.getResources().getString(R.string.not_invited));
                break;
            default:
                break;
            }
        }
    }

}
