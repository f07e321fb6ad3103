/*
 * Lets the user unlock a book either by paying or by entering an invite code. Pay starts
 * AlipayPayTask on a new thread. Unlock checks the entered code, then starts InviteCodeSubmitTask
 * on a new thread, which posts its result code to resultHandler. PayResultHandler shows a message
 * and, on success, posts PayDismissTask to close the dialog and call payListener. The
 * package-private fields (context, book data, orderId, payListener) are how those helper classes
 * read and write this dialog's state. Both network paths do nothing when no active network is
 * found.
 */
package com.syviria.easylesson.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.easylesson.MXRApplication;
import com.syviria.easylesson.R;
import com.syviria.easylesson.util.AppHelper;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

public class PayDialog extends Dialog implements View.OnClickListener {

    Context context = null;
    private Button payButton = null;
    private ImageView backButton = null;
    String bookName = null;
    String price = null;
    String bookId = null;
    /**
     * Filled in by AlipayPayTask on its worker thread before anything is passed on with it.
     */
    String orderId = "";
    String payloadId = null;
    PayListener payListener = null;
    /**
     * Holds the last message dialog from showMessage, so dismissLoading or the back key can close
     * it.
     */
    private Dialog loadingDialog = null;
    private TextView bookNameView = null;
    private TextView priceView = null;
    private EditText inviteCodeInput = null;
    private Button unlockButton = null;
    private ImageView coverView = null;
    private TextView tipView = null;
    private String coverUrl = null;

    public PayDialog(Context context, String bookName, String bookId, String price,
            String payloadId, String coverUrl) {
        super(context, R.style.Model_Dialog_Transparent);
        this.context = context;
        this.bookName = bookName;
        this.price = price;
        this.bookId = bookId;
        this.payloadId = payloadId;
        this.coverUrl = coverUrl;

        getWindow().setWindowAnimations(R.style.Model_Dialog_Transparent);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        tipView = (TextView) this.findViewById(R.id.tv_second_text);
        SpannableString text = new SpannableString(tipView.getText().toString());

        ImageSpan span = new ImageSpan(context, R.drawable.btn_personal_press);
        // Replaces the single character at index 21 of the tip text with the drawable. The
        // layout's text must be at least 22 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        text.setSpan(span, 21, 22, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tipView.setText(text);
        coverView = (ImageView) this.findViewById(R.id.book_icon);
        ((MXRApplication) context.getApplicationContext()).getBitmapUtils().display(coverView,
                coverUrl);
        bookNameView = (TextView) this.findViewById(R.id.tv_book_name);
        priceView = (TextView) this.findViewById(R.id.tv_book_price);
        bookNameView.setText(bookName);
        // A price of "12" is shown as "12元".
        priceView.setText(price + "元");
        backButton = (ImageView) this.findViewById(R.id.iv_back);
        payButton = (Button) this.findViewById(R.id.btn_confirm_pay);
        inviteCodeInput = (EditText) this.findViewById(R.id.et_invite_code);
        unlockButton = (Button) this.findViewById(R.id.btn_unlock);
        unlockButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Closes any earlier message first, so only one is shown; an empty message or a null context
     * is ignored.
     */
    void showMessage(String message) {
        if (!TextUtils.isEmpty(message) && context != null) {
            dismissLoading();
            loadingDialog = AppUtils.getInstance().showDialog(context, message);
        }
    }

    /**
     * Built during construction, so it is bound to the constructing thread's Looper; the
     * sendEmptyMessage calls made from worker threads are handled back on that thread.
     */
    Handler resultHandler = new PayResultHandler(this);

    private void submitInviteCode(final String[] inviteInfo) {
        // Without an active network the click does nothing and no message is shown.
        if (ServiceClient.getInstance().getActiveNetwork(context) != null) {
            new Thread(new InviteCodeSubmitTask(this, inviteInfo)).start();
        }
    }

    final void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    private void startPay() {
        if (ServiceClient.getInstance().getActiveNetwork(context) != null) {
            new Thread(new AlipayPayTask(this)).start();
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        // Cleared even when the dialog was not showing, so the next showMessage starts without a
        // stale reference.
        loadingDialog = null;
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
            case R.id.iv_back:
                dismissIfShowing();
                break;
            case R.id.btn_confirm_pay:
                startPay();
                break;
            case R.id.btn_unlock:
                // The value from AppHelper.getInviteCode is compared with the input; if they
                // match, the code is refused with friend_invitecode and nothing is sent.
                String uid = AppHelper.getInstance().getInviteCode(context);
                String invitecode = inviteCodeInput.getText().toString();
                if (TextUtils.isEmpty(invitecode)) {
                    showMessage(context.getResources().getString(R.string.input_invitecode));
                } else if (!TextUtils.isEmpty(invitecode) && uid.equals(inviteCodeInput.getText().toString())) {
                    showMessage(context.getResources().getString(R.string.friend_invitecode));
                } else {
                    String customerId = DatabaseHelper.getInstance(context).getLoginUserId();
                    // The order matters, because InviteCodeSubmitTask passes this array unchanged
                    // to useInvitationCode: customer id, then code, then payload id.
                    String inviteInfo[] = {customerId, invitecode, payloadId};
                    submitInviteCode(inviteInfo);
                }
                break;
            default:
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_layout);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean result = false;
        // With setCancelable(false) the default back handling does not close the dialog, so this
        // branch is what lets back close it; returning true consumes the key.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // dismiss loading dialog if showing
            dismissLoading();

            dismissIfShowing();
            result = true;

        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}
