/*
 * Screen for writing a titled message with optional pictures and sending it either to every class
 * or only to chosen ones. initViews finds the views and starts ClassLoadTask on a background
 * thread to fill classes. The send button checks the title, the text, the pictures and the class
 * choice; sendMessage then shows a progress dialog and runs SendMessageTask on another thread.
 * Pictures arrive through onActivityResult from the camera screen, the folder-picker chain or a
 * delete result, and are held in pickedPaths ahead of a placeholder entry. A single dialog field
 * is shared, so each new dialog first dismisses the one before it.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.adapter.ClassSelectAdapter;
import com.syviria.easylesson.adapter.PickedPicAdapter;
import com.syviria.easylesson.constant.MXRConstant;
import com.syviria.easylesson.model.ClassInfo;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;
import com.syviria.easylesson.view.DiscardMessageDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SendMessageActivity extends Activity implements OnClickListener {
	private FrameLayout chooseStudentLayout;
	private RadioGroup peopleGroup;
	private RadioButton openRadio;
	private RadioButton classRadio;
	private Button sendButton;
	private Button cameraButton, galleryButton, cancelButton, backButton;
	private ImageView arrowView, addPicView;
	private TextView classNameView, addPicTip;
	private View parentAvatarLayout, rootView;
	GridView classGrid, pickedPicGrid;
	ClassSelectAdapter classAdapter;
	// true -> 发送给所有班级
	boolean openToAll = true;
	List<ClassInfo> classes = null;
	/**
	 * Whether classGrid is currently shown; each tap on the class chooser flips it.
	 */
	private boolean classListShown = false;
	String userId = null;
	EditText titleEdit, messageEdit;
	TextView selectedObjView = null;
	TextView selectedObjTips = null;
	private ImageView dividerView;
	private ImageView backgroundView = null;
	/**
	 * The only dialog this screen keeps; every show method dismisses the one held here before
	 * replacing it.
	 */
	private Dialog dialog;
	boolean pending = false;
	private ArrayList<String> pickedFiles;
	private PickedPicAdapter pickedPicAdapter;
	/**
	 * Picked picture paths followed by one placeholder entry added in initViews. New paths go in
	 * at index 0, so the placeholder stays last, and a size of 1 means no picture has been picked.
	 */
	List<String> pickedPaths = new ArrayList<String>();
	private File photoFile = null;
	/**
	 * Request codes matched in onActivityResult.
	 */
	private static final int PICK_PHOTOS = 2001;
	private static final int TAKE_PHOTOS = 2002;
	static final int DELETE_PHOTO = 2004;
	/**
	 * Fetched the first time the picture panel opens, then reused.
	 */
	InputMethodManager inputMethodManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_msg_layout);
		initViews();
		bindListeners();
	}

	/**
	 * Must run before bindListeners, which attaches listeners to the views found here.
	 */
	private void initViews() {
		titleEdit = (EditText) findViewById(R.id.et_sending_title);
		chooseStudentLayout = (FrameLayout) findViewById(R.id.fl_chose_student);
		classNameView = (TextView) findViewById(R.id.tv_get_class);
		backButton = (Button) findViewById(R.id.btn_editpassword_back);
		messageEdit = (EditText) findViewById(R.id.et_sending_msg);
		addPicView = (ImageView) findViewById(R.id.iv_add_pic);
		addPicTip = (TextView) findViewById(R.id.tv_add_pic);
		arrowView = (ImageView) findViewById(R.id.iv_right_arrow_msg);
		peopleGroup = (RadioGroup) findViewById(R.id.rg_send_msg_people);
		openRadio = (RadioButton) findViewById(R.id.rb_open);
		classRadio = (RadioButton) findViewById(R.id.rb_chose_class);
		classGrid = (GridView) findViewById(R.id.gv_class_list);
		sendButton = (Button) findViewById(R.id.btn_message_center);
		dividerView = (ImageView) findViewById(R.id.line_need_hide);
		parentAvatarLayout = findViewById(R.id.ll_parent_avatar);
		pickedPicGrid = (GridView) findViewById(R.id.gv_picked_pic);
		cameraButton = (Button) findViewById(R.id.btn_camera_get);
		galleryButton = (Button) findViewById(R.id.btn_gallery_get);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		photoFile = new File(MXRConstant.PHOTO_TAKE_NAME);
		// get selectedObjView ,to change selected classnames
		selectedObjView = (TextView) findViewById(R.id.tv_send_obj);
		selectedObjTips = (TextView) findViewById(R.id.tv_send_obj_tips);
		backgroundView = (ImageView) findViewById(R.id.iv_screen_background);
		pickedPaths.add(0, "0");
		pickedPicAdapter = new PickedPicAdapter(this, pickedPaths);
		pickedPicGrid.setAdapter(pickedPicAdapter);
		// Always takes the first branch here, since the list holds only the placeholder: grid
		// hidden, add-picture icon and tip shown. The same two-way layout switch follows every
		// picture result.
		if (pickedPaths.size() == 1) {
			pickedPicGrid.setNumColumns(2);
			pickedPicGrid.setVisibility(View.GONE);
			addPicView.setVisibility(View.VISIBLE);
			addPicTip.setVisibility(View.VISIBLE);
		} else {
			pickedPicGrid.setNumColumns(4);
			addPicView.setVisibility(View.GONE);
			addPicTip.setVisibility(View.GONE);
			pickedPicGrid.setVisibility(View.VISIBLE);
		}
		rootView = findViewById(R.id.fl_rootview);
		// The logged-in user's id is read once from the local database.
		DatabaseHelper database = DatabaseHelper.getInstance(this);
		userId = database.getLoginUserId();
		// classes is filled by a background task, which also selects them all while "open to
		// all" is chosen.
		loadClassData();
		// Matches openToAll's default of true.
		openRadio.setChecked(true);
		classRadio.setChecked(false);
		titleEdit.requestFocus();
	}

	/**
	 * 全班消息 数据
	 */
	List<String> selectedClassIds = new ArrayList<String>();

	/**
	 * Dismisses the held dialog only when it exists and is showing; the reference itself is kept.
	 */
	final void dismissDialog() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	/**
	 * Empty or null text shows nothing and leaves any current dialog up.
	 */
	final void showMessageDialog(String messageText) {
		if (!TextUtils.isEmpty(messageText)) {
			dismissDialog();
			dialog = AppUtils.getInstance().showDialog(this, messageText);
		}
	}

	/**
	 * Most clicks go to onClick by view id; the two radio buttons and the picture grid get
	 * listener objects that hold this activity.
	 */
	private void bindListeners() {
		chooseStudentLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		arrowView.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		galleryButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		addPicView.setOnClickListener(this);
		backgroundView.setOnClickListener(this);
		rootView.setOnClickListener(this);
		addPicTip.setOnClickListener(this);
		classRadio.setOnCheckedChangeListener(new ClassSelectListener(this));
		openRadio.setOnCheckedChangeListener(new PublicToggleListener(this));
		pickedPicGrid.setOnItemClickListener(new ImageItemClickListener(this));
	}

	/**
	 * ClassLoadTask runs on a plain thread; until it finishes, classes stays null and the send
	 * button reports that no class has loaded.
	 */
	private void loadClassData() {
		new Thread(new ClassLoadTask(this)).start();
	}

	private void clearPickState() {
	}

	/**
	 * Replaces any current dialog with the discard prompt; back uses it when there is unsent
	 * content.
	 */
	private void showExitDialog() {
		dismissDialog();
		dialog = new DiscardMessageDialog(this);
		dialog.show();
	}

	/**
	 * 消息正文
	 */
	final String getMessageText() {
		// Stays null when the message box is empty; otherwise the whole typed text is returned.
		String text = null;
		if (!TextUtils.isEmpty(messageEdit.getText().toString())) {
			String content = messageEdit.getText().toString();
			text = messageEdit.getText().length() <= 8 ? content.substring(0, messageEdit.getText().length())
					: content.substring(0, messageEdit.getText().length());
		}
		return text;
	}

	/**
	 * 选中班级的 ID，以逗号分隔
	 */
	final String joinSelectedClassIds() {
		// Appends each id plus a comma, then drops the last comma: ids ["3", "7"] build "3,7," and
		// then "3,7". A null or empty list yields null rather than an empty string.
		StringBuffer buffer = new StringBuffer();
		String ids;
		if (selectedClassIds != null && selectedClassIds.size() != 0) {
			for (int cursor = 0; cursor < selectedClassIds.size(); cursor++) {
				buffer.append(selectedClassIds.get(cursor));
				buffer.append(",");
			}
			buffer.deleteCharAt(buffer.length() - 1);
			ids = buffer.toString();
		} else {
			ids = null;
		}
		return ids;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_editpassword_back:// 后退
			// Leaves at once only when no picture is picked and the message box is empty; the
			// title is not checked, so a typed title alone does not bring up the discard prompt.
			if (pickedPaths.size() == 1 && TextUtils.isEmpty(messageEdit.getText().toString())) {
				finish();
			} else {
				showExitDialog();
			}
			break;
		case R.id.btn_message_center:
			// With no class loaded, all the checks below are skipped and only a network problem or
			// a missing class is reported.
			if (classes != null && classes.size() != 0) {
				// && binds tighter than ||, so this reads: open to all, and either title and
				// message are both filled or at least one picture is picked. Example: empty title,
				// one picture, open mode goes on to send.
				if (openToAll
						&& (!TextUtils.isEmpty(messageEdit.getText().toString())
								&& !TextUtils.isEmpty(titleEdit.getText().toString()) || pickedPaths.size() != 1)
						&& (classes != null || classes.size() != 0)) {// 全班窗口
					// In open mode the list is used as it stands, without rereading the adapter.
					if (selectedClassIds != null && selectedClassIds.size() != 0) {
						sendMessage();
					} else {
						showMessageDialog("你还没有选择任何班级，请先选择班级再发送");
					}
					// Stops the class-mode checks below from running once the open-mode case is
					// handled.
					break;
				}
				if (classes == null || classes.size() == 0) {
					if (ServiceClient.getInstance().getActiveNetwork(this) == null) {
						showMessageDialog("网络异常");
					} else {
						showMessageDialog("你还未创建任何班级，赶快去创建吧");
					}
				}
				// From here on, the grid's current selection replaces the list whenever the
				// adapter exists.
				if (classAdapter != null) {
					selectedClassIds = classAdapter.getSelectedIds();
				}
				// Class mode sends when title and message are filled, or when a picture is picked
				// even with both empty. Otherwise the prompts below are tried in order: title,
				// then content or picture, then class.
				if (selectedClassIds != null && selectedClassIds.size() != 0
						&& !TextUtils.isEmpty(messageEdit.getText().toString())
						&& !TextUtils.isEmpty(titleEdit.getText().toString()) && openToAll == false
						&& (classes != null || classes.size() != 0)) {
					sendMessage();
				} else if (openToAll == false && selectedClassIds != null && selectedClassIds.size() != 0
						&& pickedPaths.size() != 1 && (classes != null || classes.size() != 0)) {
					sendMessage();
				} else if (TextUtils.isEmpty(titleEdit.getText().toString())) {
					// dialog for empty content
					showMessageDialog("请输入标题");
				} else if (TextUtils.isEmpty(messageEdit.getText().toString()) && pickedPaths.size() == 1) {
					showMessageDialog("请输入消息内容或添加图片");
				} else if (openToAll == false && (selectedClassIds == null || selectedClassIds.size() == 0)) {
					showMessageDialog("请选择班级");
				}
				break;
			}
			// Reached only when no class has loaded.
			if (ServiceClient.getInstance().getActiveNetwork(this) == null) {
				showMessageDialog("网络异常");
			} else {
				showMessageDialog("你没有选择班级，请先选择班级");
			}
			break;
		case R.id.fl_chose_student:
			// Opening the grid also posts message 0 to handler and warns when no class has loaded;
			// the grid is shown either way.
			if (classListShown == false) {// 班级选择
				handler.sendEmptyMessage(0);
				if (classes == null || classes.size() == 0) {
					if (ServiceClient.getInstance().getActiveNetwork(this) == null) {
						showMessageDialog("网络异常");
					} else {
						showMessageDialog("你还未创建任何班级，赶快去创建吧");
					}
				}
				classGrid.setVisibility(View.VISIBLE);
				classListShown = true;
			} else {
				classGrid.setVisibility(View.INVISIBLE);
				classListShown = false;
			}
			break;
		case R.id.iv_add_pic:// 添加图片
			showPicPanel();
			// Also hides the soft keyboard from the focused window.
			if (inputMethodManager == null) {
				inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.tv_add_pic:
			// Tapping the tip text behaves the same as tapping the add-picture icon.
			showPicPanel();
			if (inputMethodManager == null) {
				inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.btn_camera_get:
			hidePicPanel();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
			String path = dateFormat.format(new Date());
			Intent intent = null;
			// open camera activity
			try {
				intent = new Intent(SendMessageActivity.this, ImageCaptureActivity.class);
				// The capture screen receives the app root folder under "path"; onActivityResult
				// reads the saved file's path from the "name" extra.
				intent.putExtra("path", MXRConstant.APP_ROOT_PATH);
				startActivityForResult(intent, TAKE_PHOTOS);
			} catch (ActivityNotFoundException e) {
				Log.e("EasyLessson", "IMAGE_CAPTURE ActivityNotFoundException error");
				return;
			}
			break;
		case R.id.btn_gallery_get:
			hidePicPanel();
			Intent gintent = new Intent(SendMessageActivity.this, SendMsgImgFileListActivity.class);
			// "num" is the count of pictures already picked, the list size less the placeholder:
			// two pictures give 3 - 1 = 2.
			gintent.putExtra("num", pickedPaths.size() - 1);
			startActivityForResult(gintent, PICK_PHOTOS);
			break;
		case R.id.btn_cancel:
			hidePicPanel();
			break;
		case R.id.fl_rootview:
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
			break;
		}
	}

	/**
	 * Hides the picture-source panel with its disappear animation, together with the background
	 * view.
	 */
	private void hidePicPanel() {
		parentAvatarLayout.setVisibility(View.GONE);
		parentAvatarLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.picparentdisappear));
		backgroundView.setVisibility(View.GONE);
	}

	/**
	 * Handler bound to this activity; it receives message 0 whenever the class chooser opens.
	 */
	Handler handler = new SendMessageHandler(this);

	/**
	 * 改变选中的班级名称
	 */
	public void setSelectedObjText(String chosedName) {
		// Shows the given name and hides the hint text.
		selectedObjView.setText(chosedName);
		selectedObjTips.setVisibility(View.GONE);
	}

	/**
	 * images whose shorter side is greater than 500 will be scaled down.
	 */
	public Bitmap decodeSampledBitmap(String path, boolean keepAlpha) {
		// An empty or null path returns null before any file access.
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// First pass with inJustDecodeBounds reads only the dimensions into options; no pixels are
		// kept.
		Bitmap decodedImg = BitmapFactory.decodeFile(path, options);
		// The shorter side picks the sample size. Example: a 1200×800 file has shorter side 800,
		// so inSampleSize 2 decodes about 600×400. A 2000×1500 file gets 4, about 500×375, and 500
		// or less is decoded at full size.
		int size = Math.min(options.outWidth, options.outHeight);
		if (size > 1000) {
			options.inSampleSize = 4;
		} else if (size > 500) {
			options.inSampleSize = 2;
		}
		// Without keepAlpha, RGB_565 uses half the memory of ARGB_8888 and drops alpha.
		if (!keepAlpha) {
			options.inPreferredConfig = Bitmap.Config.RGB_565;
		}
		options.inJustDecodeBounds = false;
		// Second pass decodes the pixels with the chosen sample size and config; it returns null
		// if the file cannot be decoded.
		decodedImg = BitmapFactory.decodeFile(path, options);
		return decodedImg;
	}

	/**
	 * 发送消息到各班级
	 */
	public void sendMessage() {
		// The progress dialog replaces any current dialog; SendMessageTask then runs on its own
		// thread, away from the UI thread.
		showProgressDialog("正在发送中");
		new Thread(new SendMessageTask(this)).start();
	}

	public void showProgressDialog(String message) {
		// Works like showMessageDialog but builds the dialog with createDialog; empty text does
		// nothing.
		if (!TextUtils.isEmpty(message)) {
			dismissDialog();
			dialog = AppUtils.getInstance().createDialog(SendMessageActivity.this, message);
		}
	}

	public void showSelectedClasses(List<String> classNames) {
		// Starts with a space and puts another space before each name: ["A", "B"] gives "  A B".
		// The label is set even for an empty list, which leaves a single space.
		String selectedName = " ";
		for (int cursor = 0; cursor < classNames.size(); cursor++) {
			selectedName += " " + classNames.get(cursor);
		}
		if (selectedName != null) {
			selectedObjView.setText(selectedName);
			selectedObjTips.setVisibility(View.GONE);
		}
	}

	public void showPicPanel() {
		// Counterpart of hidePicPanel, using the appear animation and showing the background view.
		parentAvatarLayout.setVisibility(View.VISIBLE);
		parentAvatarLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.picparentappear));
		backgroundView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Accepts RESULT_OK or 1, the platform's first user-defined result code; any other result
		// is ignored, and super is called only for accepted ones.
		if (resultCode == Activity.RESULT_OK || resultCode == 1) {
			switch (requestCode) {
			case PICK_PHOTOS:// 从相册获取图片后返回
				// The gallery chain returns the chosen paths under "files". Each is inserted at
				// index 0, so the order reverses: files [a, b] leave pickedPaths as [b, a,
				// placeholder].
				pickedFiles = data.getExtras().getStringArrayList("files");
				for (int fileCursor = 0; fileCursor < pickedFiles.size(); fileCursor++) {
					String filePaths = pickedFiles.get(fileCursor);
					pickedPaths.add(0, filePaths);
					if (pickedPaths.size() == 1) {
						pickedPicGrid.setNumColumns(2);
						pickedPicGrid.setVisibility(View.GONE);
						addPicView.setVisibility(View.VISIBLE);
						addPicTip.setVisibility(View.VISIBLE);
					} else {
						pickedPicGrid.setNumColumns(4);
						addPicView.setVisibility(View.GONE);
						addPicTip.setVisibility(View.GONE);
						pickedPicGrid.setVisibility(View.VISIBLE);
					}
				}
				// The adapter is rebuilt only when at least one picture is now held.
				if (pickedPaths.size() != 1) {
					pickedPicAdapter = new PickedPicAdapter(this, pickedPaths);
					pickedPicGrid.setAdapter(pickedPicAdapter);
				}
				break;
			case TAKE_PHOTOS:// 从相机获取图片后返回
				// The camera screen's saved path goes in front of the list.
				String takedPath = data.getStringExtra("name");
				pickedPaths.add(0, takedPath);
				if (pickedPaths.size() == 1) {
					pickedPicGrid.setNumColumns(2);
					pickedPicGrid.setVisibility(View.GONE);
					addPicView.setVisibility(View.VISIBLE);
					addPicTip.setVisibility(View.VISIBLE);
				} else {
					pickedPicGrid.setNumColumns(4);
					addPicView.setVisibility(View.GONE);
					addPicTip.setVisibility(View.GONE);
					pickedPicGrid.setVisibility(View.VISIBLE);
				}
				pickedPicAdapter = new PickedPicAdapter(this, pickedPaths);
				pickedPicGrid.setAdapter(pickedPicAdapter);
				break;
			case DELETE_PHOTO:// 从删除图片后返回
				if (data != null) {
					clearPickState();
					if (data.getBooleanExtra("flag", false)) {
						// "position" arrives as a string and is parsed to a list index; nothing is
						// removed unless "flag" is true. Removing index 0 from [b, a, placeholder]
						// leaves [a, placeholder].
						String deletePhotoPosition = data.getStringExtra("position");
						pickedPaths.remove(Integer.parseInt(deletePhotoPosition));
						if (pickedPaths.size() == 1) {
							pickedPicGrid.setNumColumns(2);
							pickedPicGrid.setVisibility(View.GONE);
							addPicView.setVisibility(View.VISIBLE);
							addPicTip.setVisibility(View.VISIBLE);
						} else {
							pickedPicGrid.setNumColumns(4);
							pickedPicGrid.setVisibility(View.VISIBLE);
							addPicView.setVisibility(View.GONE);
							addPicTip.setVisibility(View.GONE);
						}
						pickedPicAdapter = new PickedPicAdapter(this, pickedPaths);
						pickedPicGrid.setAdapter(pickedPicAdapter);
					}
				}
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses a still-showing dialog first, so it is not left attached to the activity being
		// destroyed.
		dismissDialog();
		super.onDestroy();
	}
}
