/*
 * Screen of nine tappable areas for one book page. Each area shows a value from moduleContents,
 * and the string "0" hides that area's text. initViews reads the book id and page from the
 * launching intent and the account type from DatabaseHelper, binds the back icon and the nine
 * frames, then calls loadModules. loadModules runs SquaresLoadTask on a background thread when a
 * network is active and otherwise shows the network error prompt. refreshModules maps
 * moduleContents entries onto the nine text views. Tapping area n stores n in selectedArea and
 * opens a QuestionDialog on a URL built from the user id, book id, page, area and that area's
 * value.
 */
package com.syviria.easylesson.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;
import com.syviria.easylesson.view.QuestionDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SquaresActivity extends FragmentActivity implements
		View.OnClickListener {
	/**
	 * Holds one string per area, in order. buildQuestionUrl compares entries with "0" and parses
	 * them as integers, so each entry must be numeric text.
	 */
	List<String> moduleContents = null;
	String bookId = null;
	int pageIndex = 0;
	ImageView helpIcon = null;
	TextView helpText = null;
	TextView helpHintText = null;
	/**
	 * Account type read from DatabaseHelper. In buildQuestionUrl, the value 1 chooses the first
	 * URL for an area whose value is 0.
	 */
	int userRole = 0;
	/**
	 * 1-based area number that onClick sets before any URL is built; 0 means no area has been
	 * chosen yet.
	 */
	private int selectedArea = 0;
	private Dialog dialog = null;
	/**
	 * False after onResume and true after onStop. It is package-visible, so other classes in this
	 * package can read it.
	 */
	boolean stopped = false;

	private TextView moduleText1 = null;
	private TextView moduleText2 = null;
	private TextView moduleText3 = null;
	private TextView moduleText4 = null;
	private TextView moduleText5 = null;
	private TextView moduleText6 = null;
	private TextView moduleText7 = null;
	private TextView moduleText8 = null;
	private TextView moduleText9 = null;
	Handler handler = new SquaresMessageHandler(this);


	/**
	 * index is 0-based, so 0..8 map to moduleText1..moduleText9, and any other index falls through
	 * to default and changes nothing. Hidden areas use INVISIBLE rather than GONE, so the grid
	 * keeps its layout. Showing an area needs moduleContents to hold an entry at that index.
	 */
	private void setModuleVisible(int index, boolean show) {
		switch (index) {
		case 0:
			if (show) {
				moduleText1.setVisibility(View.VISIBLE);
				moduleText1.setText(moduleContents.get(0));
			} else {
				moduleText1.setVisibility(View.INVISIBLE);
			}
			break;
		case 1:
			if (show) {
				moduleText2.setVisibility(View.VISIBLE);
				moduleText2.setText(moduleContents.get(1));
			} else {
				moduleText2.setVisibility(View.INVISIBLE);
			}
			break;
		case 2:
			if (show) {
				moduleText3.setVisibility(View.VISIBLE);
				moduleText3.setText(moduleContents.get(2));
			} else {
				moduleText3.setVisibility(View.INVISIBLE);
			}
			break;
		case 3:
			if (show) {
				moduleText4.setVisibility(View.VISIBLE);
				moduleText4.setText(moduleContents.get(3));
			} else {
				moduleText4.setVisibility(View.INVISIBLE);
			}
			break;
		case 4:
			if (show) {
				moduleText5.setVisibility(View.VISIBLE);
				moduleText5.setText(moduleContents.get(4));
			} else {
				moduleText5.setVisibility(View.INVISIBLE);
			}
			break;
		case 5:
			if (show) {
				moduleText6.setVisibility(View.VISIBLE);
				moduleText6.setText(moduleContents.get(5));
			} else {
				moduleText6.setVisibility(View.INVISIBLE);
			}
			break;
		case 6:
			if (show) {
				moduleText7.setVisibility(View.VISIBLE);
				moduleText7.setText(moduleContents.get(6));
			} else {
				moduleText7.setVisibility(View.INVISIBLE);
			}
			break;
		case 7:
			if (show) {
				moduleText8.setVisibility(View.VISIBLE);
				moduleText8.setText(moduleContents.get(7));
			} else {
				moduleText8.setVisibility(View.INVISIBLE);
			}
			break;
		case 8:
			if (show) {
				moduleText9.setVisibility(View.VISIBLE);
				moduleText9.setText(moduleContents.get(8));
			} else {
				moduleText9.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * True for a null or empty list, or when every entry equals "0". For example, ["0","0"] gives
	 * true and ["0","3"] gives false.
	 */
	boolean isAllZero(List<String> modules) {
		if (modules == null || modules.size() <= 0) {
			return true;
		}
		for (String size : modules) {
			if (!"0".equals(size)) {
				return false;
			}
		}
		return true;
	}

	private void initViews() {
		Intent intent = getIntent();
		bookId = intent.getStringExtra("bookId");
		// The extra is the page number the reader shows (1-based) and defaults to 0; it is sent
		// as is, e.g. page 5 as bookpage=5.
		pageIndex = intent.getIntExtra("pageIndex", 0);
		userRole = DatabaseHelper.getInstance(this).getLoginAccountType();

		helpIcon = (ImageView) findViewById(R.id.iv_click_help);
		helpText = (TextView) findViewById(R.id.tv_click_help);
		helpHintText = (TextView) findViewById(R.id.tv_click_help1);

		FrameLayout module1 = (FrameLayout) findViewById(R.id.fl_module1);
		FrameLayout module2 = (FrameLayout) findViewById(R.id.fl_module2);
		FrameLayout module3 = (FrameLayout) findViewById(R.id.fl_module3);
		FrameLayout module4 = (FrameLayout) findViewById(R.id.fl_module4);
		FrameLayout module5 = (FrameLayout) findViewById(R.id.fl_module5);
		FrameLayout module6 = (FrameLayout) findViewById(R.id.fl_module6);
		FrameLayout module7 = (FrameLayout) findViewById(R.id.fl_module7);
		FrameLayout module8 = (FrameLayout) findViewById(R.id.fl_module8);
		FrameLayout module9 = (FrameLayout) findViewById(R.id.fl_module9);
		moduleText1 = (TextView) findViewById(R.id.tv_module1);
		moduleText2 = (TextView) findViewById(R.id.tv_module2);
		moduleText3 = (TextView) findViewById(R.id.tv_module3);
		moduleText4 = (TextView) findViewById(R.id.tv_module4);
		moduleText5 = (TextView) findViewById(R.id.tv_module5);
		moduleText6 = (TextView) findViewById(R.id.tv_module6);
		moduleText7 = (TextView) findViewById(R.id.tv_module7);
		moduleText8 = (TextView) findViewById(R.id.tv_module8);
		moduleText9 = (TextView) findViewById(R.id.tv_module9);

		ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(this);
		module1.setOnClickListener(this);
		module2.setOnClickListener(this);
		module3.setOnClickListener(this);
		module4.setOnClickListener(this);
		module5.setOnClickListener(this);
		module6.setOnClickListener(this);
		module7.setOnClickListener(this);
		module8.setOnClickListener(this);
		module9.setOnClickListener(this);
		// The load starts only after all views and listeners are set up.
		loadModules();
	}

	/**
	 * Requires moduleContents to be non-null. With fewer than nine entries, the remaining areas
	 * keep their current state. Entries past the ninth reach the default branch of
	 * setModuleVisible and are ignored.
	 */
	final void refreshModules() {
		for (int i = 0; i < moduleContents.size(); i++) {
			if (!"0".equals(moduleContents.get(i))) {
				setModuleVisible(i, true);
			} else {
				setModuleVisible(i, false);
			}
		}
	}

	private void onAreaChosen() {
		showQuestionDialog();
	}

	private void showQuestionDialog() {
		new QuestionDialog(this, buildQuestionUrl()).show();
	}

	private String buildQuestionUrl() {
		StringBuilder urlBuilder = new StringBuilder();
		DatabaseHelper db = DatabaseHelper.getInstance(this);
		String userId = db.getLoginUserId();
		// With no module data the method returns null, and that null is passed on to
		// QuestionDialog.
		if (moduleContents == null || moduleContents.size() == 0) {
			return null;
		}
		// selectedArea is 1-based, so area 3 reads moduleContents.get(2). A value of 0 together
		// with userRole 1 picks the first URL; every other case picks the second. parseInt throws
		// NumberFormatException on non-numeric text.
		if (Integer.parseInt(moduleContents.get(selectedArea - 1)) == 0
				&& userRole == 1) {
			urlBuilder.append("http://questions.example/UGCNotebook/UGCQuestion.aspx").append("?")
					.append("userid=").append(userId).append("&").append("bookid=")
					.append(bookId).append("&").append("bookpage=")
					.append(pageIndex).append("&").append("area=")
					.append(selectedArea);
			return urlBuilder.toString();
		}
		urlBuilder.append("http://questions.example/UGCNotebook/QList.aspx").append("?")
				.append("userid=").append(userId).append("&").append("bookid=")
				.append(bookId).append("&").append("bookpage=")
				.append(pageIndex).append("&").append("area=")
				.append(selectedArea);
		return urlBuilder.toString();
	}

	public void loadModules() {
		if (ServiceClient.getInstance().getActiveNetwork(this) != null) {
			new Thread(new SquaresLoadTask(this)).start();
		} else {
			showPromptDialog(getString(R.string.network_error));
		}
	}

	public void showPromptDialog(String message) {
		if (!TextUtils.isEmpty(message)) {
			dialog = AppUtils.getInstance().showDialog(
					SquaresActivity.this, message);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}
		int id = v.getId();
		switch (id) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.fl_module1:
			selectedArea = 1;
			onAreaChosen();
			break;
		case R.id.fl_module2:
			selectedArea = 2;
			onAreaChosen();
			break;
		case R.id.fl_module3:
			selectedArea = 3;
			onAreaChosen();
			break;
		case R.id.fl_module4:
			selectedArea = 4;
			onAreaChosen();
			break;
		case R.id.fl_module5:
			selectedArea = 5;
			onAreaChosen();
			break;
		case R.id.fl_module6:
			selectedArea = 6;
			onAreaChosen();
			break;
		case R.id.fl_module7:
			selectedArea = 7;
			onAreaChosen();
			break;
		case R.id.fl_module8:
			selectedArea = 8;
			onAreaChosen();
			break;
		case R.id.fl_module9:
			selectedArea = 9;
			onAreaChosen();
			break;

		default:
			break;
		}
		// Runs after every click, including back, so the help icon and help text disappear on the
		// first tap. helpHintText stays as it is.
		helpIcon.setVisibility(View.GONE);
		helpText.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This layout holds the nine module frames and text views that initViews looks up.
		setContentView(R.layout.dialog_question_layout);
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		stopped = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopped = true;
	}
}
