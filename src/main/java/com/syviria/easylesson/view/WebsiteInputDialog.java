/*
 * Collects a web address and passes it to MXRARActivity.addCustomButton with a fixed second
 * argument of 4. Confirm closes the dialog in every case, including empty input, where an
 * error_link message is shown through AppUtils instead. Cancel only closes, and back presses and
 * outside taps cannot cancel.
 */
package com.syviria.easylesson.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.MXRARActivity;
import com.syviria.easylesson.util.AppUtils;

public class WebsiteInputDialog extends Dialog implements View.OnClickListener {

    private Context context = null;
    private EditText addressInput = null;

    public WebsiteInputDialog(Context context) {
        super(context, R.style.Model_Dialog_Transparent);
        this.context = context;

        getWindow().setWindowAnimations(R.style.Model_Dialog_Transparent);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        View confirmButton = this.findViewById(R.id.btn_confirm);
        View cancelButton = this.findViewById(R.id.btn_cancel);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        addressInput = (EditText) this.findViewById(R.id.et_add_website);

    }

    /**
     * Lets both buttons close the dialog without checking whether it is still showing.
     */
    private void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
            case R.id.btn_cancel:
                dismissIfShowing();
                break;
            case R.id.btn_confirm:
                String url = addressInput.getText().toString();
                // Only zero-length text counts as empty; spaces or malformed addresses are passed
                // on unchanged.
                if (TextUtils.isEmpty(url)) {
                    AppUtils.getInstance().showDialog(context,
                            context.getString(R.string.error_link));
                } else if (context instanceof MXRARActivity) {
                    ((MXRARActivity) context).addCustomButton(url, 4);
                }
                // Runs after either branch, so on empty input the error message is shown while
                // this dialog closes, and a context that is not an MXRARActivity just closes it.
                dismissIfShowing();
                break;
            default:
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_website_capture_layout);
        initViews();
    }

}
