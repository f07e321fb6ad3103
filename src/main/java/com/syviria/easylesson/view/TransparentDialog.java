package com.syviria.easylesson.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.syviria.easylesson.R;

/**
 * Dialog without a title bar (feature 1 is Window.FEATURE_NO_TITLE). The back key and outside
 * touches cannot dismiss it.
 */
public class TransparentDialog extends Dialog {
    public TransparentDialog(Context context) {
        super(context, R.style.Dialog_Transparent);
        getWindow().setWindowAnimations(R.style.Dialog_Transparent);
        requestWindowFeature(1);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
