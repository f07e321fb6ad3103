/*
 * Asks the user to confirm deleting one book. Confirm forwards the book's GUID and list position
 * to MainManageActivity.deleteBook and then closes; cancel only closes. Because back presses and
 * outside taps cannot cancel the dialog, these buttons are how the user leaves it.
 */
package com.syviria.easylesson.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.MainManageActivity;
import com.syviria.easylesson.model.Book;

public class DeleteBookDialog extends Dialog implements View.OnClickListener {

    private Context context = null;
    private TextView contentView = null;
    private Book book = null;
    /**
     * The index is passed back unchanged to deleteBook; this dialog never reads or checks it.
     */
    private int position = 0;

    public DeleteBookDialog(Context context, Book book, int position) {
        super(context, R.style.Model_Dialog_Transparent);
        this.context = context;
        this.book = book;
        this.position = position;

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

        contentView = (TextView) this.findViewById(R.id.tv_content);
        // If the book is null or has no name, the content view keeps the text from the layout.
        if (book != null && !TextUtils.isEmpty(book.getBookName())) {
            contentView.setText(context.getString(R.string.delete_message, book.getBookName()));
        }

    }

    /**
     * Dismisses only while showing, so both buttons can call this without checking state first.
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
                // When the context is not a MainManageActivity or the book is null, confirm just
                // closes the dialog and deletes nothing.
                if (context instanceof MainManageActivity && book != null) {
                    ((MainManageActivity) context).deleteBook(book.getGUID(), position);
                }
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
        setContentView(R.layout.dialog_delete_book_layout);
        initViews();
    }

}
