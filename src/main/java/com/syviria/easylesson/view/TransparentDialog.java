package com.syviria.easylesson.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.syviria.easylesson.R;

/**
 * Dialog without a title bar. The back key and outside
 * touches cannot dismiss it.
 */
public class TransparentDialog extends Dialog {
    public TransparentDialog(Context context) {
        super(context, R.style.Dialog_Transparent);
        getWindow().setWindowAnimations(R.style.Dialog_Transparent);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
