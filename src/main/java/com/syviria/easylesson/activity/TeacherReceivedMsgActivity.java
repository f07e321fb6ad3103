/*
 * Hosts the teacher's message screen, which has a sent tab and a received tab sharing one
 * container. The fragmentType field selects what showFragment displays: each call hides every
 * fragment already created, then adds the chosen one on first use or shows it again. The sent tab
 * picks SEND_MSG or SEND_NO_MSG by querying the database for the logged-in user's sent messages,
 * and a RESULT_OK return from SendMessageActivity shows the sent list again. The two line images
 * mark the active tab: left for received, right for sent.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.constant.MXRConstant.FRAGMENT_TYPE;
import com.syviria.easylesson.model.IMessageListener;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.TableNames;
import com.syviria.easylesson.view.RTPullListView;
import com.syviria.easylesson.view.SendNoMsgFragment;
import com.syviria.easylesson.view.TeacherSendMsgFragment;
import com.syviria.easylesson.view.ToBeContinuedFragment;

public class TeacherReceivedMsgActivity extends FragmentActivity implements View.OnClickListener,
        IMessageListener {

    private Button backButton, receivedButton, sendButton, writeButton;
    private ImageView leftLine;
    private ImageView rightLine;

    /**
     * showFragment reads this to pick the fragment to display. Every path that changes it calls
     * showFragment afterwards, except setEmptyState.
     */
    private FRAGMENT_TYPE fragmentType = FRAGMENT_TYPE.SEND_MSG;
    private FragmentManager fragmentManager;
    private TeacherSendMsgFragment teacherSendMsgFragment;
    private ToBeContinuedFragment toBeContinuedFragment;
    private SendNoMsgFragment sendNoMsgFragment;

    private final int defaultValue = 0;

    private String userId = null;
    private RTPullListView messageList = null;
    private boolean hasMessages = false;

    /**
     * Fragments are created lazily, so any not yet added is skipped. Hiding all of them first
     * leaves visible only the one that is added or shown later in the same transaction.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (teacherSendMsgFragment != null) {
            transaction.hide(teacherSendMsgFragment);
        }
        if (toBeContinuedFragment != null) {
            transaction.hide(toBeContinuedFragment);
        }
        if (sendNoMsgFragment != null) {
            transaction.hide(sendNoMsgFragment);
        }
    }

    private void initViews() {
        messageList = (RTPullListView) findViewById(R.id.pl_teacher_msg_received);
        backButton = (Button) findViewById(R.id.btn_editpassword_back);
        receivedButton = (Button) findViewById(R.id.btn_received_msg);
        sendButton = (Button) findViewById(R.id.btn_send_msg);
        leftLine = (ImageView) findViewById(R.id.iv_line_left);
        rightLine = (ImageView) findViewById(R.id.iv_line_right);
        writeButton = (Button) findViewById(R.id.btn_message_write);
        fragmentManager = getSupportFragmentManager();
        // userId must be loaded before hasNoMessages runs, because the sent-message query filters
        // by it.
        userId = DatabaseHelper.getInstance(this).getLoginUserId();
        leftLine.setVisibility(View.INVISIBLE);
        rightLine.setVisibility(View.VISIBLE);
        // The screen opens on the sent tab; a missing or empty sent list shows the empty-state
        // fragment instead of the list.
        if (!hasNoMessages()) {
            leftLine.setVisibility(View.INVISIBLE);
            rightLine.setVisibility(View.VISIBLE);
            fragmentType = FRAGMENT_TYPE.SEND_MSG;
            showFragment();
        } else {
            leftLine.setVisibility(View.INVISIBLE);
            rightLine.setVisibility(View.VISIBLE);
            fragmentType = FRAGMENT_TYPE.SEND_NO_MSG;
            showFragment();
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        receivedButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        leftLine.setOnClickListener(this);
        rightLine.setOnClickListener(this);
        writeButton.setOnClickListener(this);
    }

    /**
     * Uses the current fragmentType. A fragment created here is added and so appears at once,
     * while an existing SEND_MSG fragment has reload called before it is shown again.
     */
    public void showFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (fragmentType) {
            case SEND_MSG:
                if (teacherSendMsgFragment == null) {
                    teacherSendMsgFragment = new TeacherSendMsgFragment();
                    transaction.add(R.id.ll_fra_msg, teacherSendMsgFragment);
                } else {
                    teacherSendMsgFragment.reload();
                    transaction.show(teacherSendMsgFragment);
                }
                break;
            case TO_BE_CONTINUED:
                if (toBeContinuedFragment == null) {
                    toBeContinuedFragment = new ToBeContinuedFragment();
                    transaction.add(R.id.ll_fra_msg, toBeContinuedFragment);
                } else {
                    transaction.show(toBeContinuedFragment);
                }
                break;
            case SEND_NO_MSG:
                if (sendNoMsgFragment == null) {
                    sendNoMsgFragment = new SendNoMsgFragment();
                    transaction.add(R.id.ll_fra_msg, sendNoMsgFragment);
                } else {
                    transaction.show(sendNoMsgFragment);
                }
                break;
            default:
                break;
        }
        // Allows the commit even after the activity state has been saved, as can happen when this
        // runs from onActivityResult; in that case the change may be lost if the activity is
        // restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Forwards a deletion to the sent-list fragment, and does nothing if that fragment was never
     * created.
     */
    public void notifySendFragment(int msgId) {
        if (teacherSendMsgFragment != null) {
            teacherSendMsgFragment.deleteMessage(msgId);
        }
    }

    public void notifyToBeContinued(int msgId) {
        if (toBeContinuedFragment != null) {
            toBeContinuedFragment.deleteMessage(msgId);
        }
    }

    /**
     * Returns true when the query gives null or an empty list for the logged-in user. Because the
     * first result is not kept, the query may run twice.
     */
    public boolean hasNoMessages() {
        if (DatabaseHelper.getInstance(this).getSentMessages(TableNames.sentTable, userId) == null
                || DatabaseHelper.getInstance(this).getSentMessages(TableNames.sentTable, userId).size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only sets the type; the empty fragment appears on the next showFragment call.
     */
    public void setEmptyState() {
        fragmentType = FRAGMENT_TYPE.SEND_NO_MSG;
    }

    /**
     * The first parameter carries the request code, and 0 matches the SendMessageActivity launch
     * in onClick. Results other than RESULT_OK return early without calling super.
     */
    @Override
    protected void onActivityResult(int resultImg, int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (resultImg) {
                    case 0:
                        // Shows the sent list, reloading it if it already exists, without checking
                        // the database first.
                        fragmentType = FRAGMENT_TYPE.SEND_MSG;
                        showFragment();
                        break;
                    default:
                        break;
                }
                super.onActivityResult(resultImg, resultCode, intent);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_editpassword_back:
                finish();
                break;
            case R.id.btn_message_write:
                Intent sendIntent = new Intent(this, SendMessageActivity.class);
                // Request code 0 ties the result to the matching branch in onActivityResult.
                startActivityForResult(sendIntent, 0);
                break;
            case R.id.btn_received_msg:
                sendButton.setTextColor(getResources().getColor(R.color.black));
                receivedButton.setTextColor(getResources().getColor(R.color.ayk_green));
                // The received tab always shows the TO_BE_CONTINUED fragment.
                fragmentType = FRAGMENT_TYPE.TO_BE_CONTINUED;
                leftLine.setVisibility(View.VISIBLE);
                rightLine.setVisibility(View.INVISIBLE);
                showFragment();
                break;
            case R.id.btn_send_msg:
                receivedButton.setTextColor(getResources().getColor(R.color.black));
                sendButton.setTextColor(getResources().getColor(R.color.ayk_green));
                leftLine.setVisibility(View.INVISIBLE);
                rightLine.setVisibility(View.VISIBLE);
                // The database is checked again on each switch, so a list emptied since the last
                // visit shows the empty state.
                if (!hasNoMessages()) {
                    fragmentType = FRAGMENT_TYPE.SEND_MSG;
                    showFragment();
                } else {
                    fragmentType = FRAGMENT_TYPE.SEND_NO_MSG;
                    showFragment();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_received_msg_layout);
        // initViews must run first, because bindListeners sets listeners on the views it looks up.
        initViews();
        bindListeners();
    }

    /**
     * Both message listener callbacks are empty, so incoming messages do not refresh this screen.
     */
    @Override
    public void onReceiveInfo(String messageData) {
    }

    @Override
    public void onReceiveMsg(String name, String content, String teacherId) {
    }
}
