/*
 * Dialog with a title, a confirm view and a cancel view; it attaches no click handlers, so callers
 * wire both buttons through the getters. The views are looked up only in onCreate, so the getters
 * return null until the dialog has been shown.
 */
package com.syviria.easylesson.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syviria.easylesson.R;

public class BookDownloadDialog extends Dialog {

    private String title = null;
    private View confirmButton = null;
    private View cancelButton = null;

    public BookDownloadDialog(Context context, String title) {
        super(context, R.style.Model_Dialog_Transparent);
        this.title = title;

        getWindow().setWindowAnimations(R.style.Model_Dialog_Transparent);
        // requestWindowFeature has to run before setContentView, which onCreate calls later; back
        // presses and outside taps cannot cancel this dialog.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initViews() {

        confirmButton = this.findViewById(R.id.btn_confirm);
        cancelButton = this.findViewById(R.id.btn_cancel);
        TextView titleView = (TextView) this.findViewById(R.id.tv_title);
        titleView.setText(title);
    }

    public View getConfirmButton() {
        return confirmButton;
    }

    public View getCancelButton() {
        return cancelButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_book_download_layout);
        initViews();
    }

}
