/*
 * Shows an offline lesson document in a PdfView and lays per-page buttons over it, read from a
 * JSON marker file, so that in edit mode the user can add, drag and delete custom buttons. The
 * PdfView reports page changes to onValuesChanged, which loads that page's marker in openPage and
 * then rebuilds the button layers in refreshButtons. placeButtonView turns a button's stored page
 * position into margins inside one of two centered containers, and onTouch turns a dragged
 * button's margins back into a stored position. Placement, dragging and saving all read
 * pageLayoutSize, which fitPageToView sets, so it must have run before any of them. editType,
 * actionType, jsonMarker and the pose counter are shared across these paths.
 */
package com.syviria.easylesson.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.MXRARActivity;
import com.syviria.easylesson.constant.MXRConstant;
import com.syviria.easylesson.constant.MXRConstant.ACTION_TYPE;
import com.syviria.easylesson.constant.MXRConstant.EDIT_TYPE;
import com.syviria.easylesson.model.Button3D;
import com.syviria.easylesson.model.CustomBitmap;
import com.syviria.easylesson.model.JSONMarker;
import com.syviria.easylesson.model.Marker;
import com.syviria.easylesson.model.Office;
import com.syviria.easylesson.model.Size;
import com.syviria.easylesson.model.User;
import com.syviria.easylesson.model.Vector2D;
import com.syviria.easylesson.model.Vector3D;
import com.syviria.easylesson.util.AppHelper;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.FileUtils;
import com.syviria.easylesson.util.JsonBuilder;
import com.syviria.easylesson.util.JsonParser;
import com.syviria.easylesson.util.LessonParser;
import com.syviria.easylesson.util.UsageStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OffLineReadFragment extends Fragment implements
		View.OnClickListener, View.OnTouchListener, PairValueCallback {
	/**
	 * Set in onAttach by casting the host activity; almost every method calls into it without a
	 * null check.
	 */
	MXRARActivity activity = null;
	private List<CustomBitmap> photos = null;
	private ArrayList<TextView> pageTextViews = null;
	private Size pdfSize = null;
	/**
	 * The 1-based page last shown; -1 means none yet, so setCurrentPage's first call with any
	 * valid page reaches the PdfView.
	 */
	private int currentPage = -1;
	/**
	 * Marker index of the page opened by openPage; used for the JSON path when addUgcButton
	 * creates a marker file and for the recording directory.
	 */
	private int pageIndex = 0;
	private String markerId = null;
	/**
	 * Raw coordinates of the previous drag event, so each move applies only the delta since that
	 * event.
	 */
	private int lastRawX = 0;
	private int lastRawY = 0;
	/**
	 * Raw coordinates of ACTION_DOWN, kept to tell a tap from a drag (3 px threshold) on
	 * ACTION_UP.
	 */
	private int startRawX = 0;
	private int startRawY = 0;
	/**
	 * On-screen size of the fitted page; null until fitPageToView runs and reset in onDestroyView.
	 */
	private Size pageLayoutSize = null;
	FrameLayout defaultParent = null;
	FrameLayout customParent = null;
	private View rubbishView = null;
	private PdfView pdfView = null;
	View tooltipParent = null;
	View addOpenCloseView = null;
	private View addLinkView = null;
	private View addVideoView = null;
	private View askQuestionView = null;
	private View addPictureView = null;
	private View addRecordView = null;
	private View closeTooltipParent = null;
	private View rootView = null;

	/**
	 * Toggled by the open/close button; it decides whether the rubbish bin shows and whether
	 * onTouch drags buttons.
	 */
	private MXRConstant.EDIT_TYPE editType = MXRConstant.EDIT_TYPE.UN_EDIT;
	/**
	 * Action type of the newest custom button still drawn in its "new" look; UN_KNOW means no such
	 * button.
	 */
	private ACTION_TYPE actionType = ACTION_TYPE.UN_KNOW;

	/**
	 * Side length in pixels of every custom button, used both when placing and when clamping
	 * drags.
	 */
	private int buttonSize = 0;
	/**
	 * Time of the last accepted click, for onClick's 400 ms guard.
	 */
	long lastClickTime = 0;

	/**
	 * Index passed to responseTrackedEventByIndex; starts from the fragment arguments and follows
	 * page changes afterwards.
	 */
	int currentIndex = 0;

	private boolean moved = false;

	/**
	 * While true, onTouch consumes every event and nothing moves.
	 */
	private boolean touchLocked = false;

	/**
	 * poseStep is the position in nextPoseOffset's cycle; poseCount 7 covers the center plus six
	 * ring positions.
	 */
	private int poseStep = 0, poseCount = 7;

	/**
	 * Parsed marker of the open page, or null when that page has no marker file yet.
	 */
	private JSONMarker jsonMarker = null;
	private int rubbishSize = 0;
	View footerParent = null;
	private View backgroundView = null;
	private View showPageView = null;
	private View shareView = null;
	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host is not an MXRARActivity.
		this.activity = (MXRARActivity) activity;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires arguments to have been set on the fragment; getArguments() returning null would
		// throw here.
		currentIndex = getArguments().getInt("current_index",
				0);
	}
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		// A null container means no parent to inflate into, so no view is built and none of the
		// view fields get bound.
		if (container == null) {
			return null;
		}
		rootView = inflater.inflate(R.layout.fragment_offline_layout,
				container, false);
		rubbishSize = (int) activity.getResources().getDimension(
				R.dimen.btn_rubbish_width);
		bindViews(rootView);
		// Must follow bindViews, since loadPdf uses pdfView.
		loadPdf();
		photos = activity.getPhotos();
		buttonSize = (int) activity.getResources().getDimension(
				R.dimen.model_3d_normal);
		pdfSize = LessonParser.getInstance().getMediaSize();
		// A fallback so fitPageToView and placement always have a media size to divide by.
		if (pdfSize == null) {
			pdfSize = new Size(400, 400);
		}

		return rootView;
	}

	/**
	 * Opens the page at the given marker index and loads its marker data.
	 */
	private void openPage(int index, boolean isFullPage) {

		// Recorded first so later adds and recordings target this page, and the pose cycle
		// restarts at the page center.
		pageIndex = index;
		resetPoseStep();

		String jsonPath = activity.getJSONPath(index);
		String bookPath = activity.getBookPath();

		// The marker is parsed only when its file exists and a book path is known; otherwise
		// jsonMarker is null and addUgcButton creates the file on demand.
		if (FileUtils.fileExists(jsonPath) && !TextUtils.isEmpty(bookPath)) {
			jsonMarker = JsonParser.getInstance().loadMarker(jsonPath, bookPath);
		} else {
			jsonMarker = null;
		}

		if (closeTooltipParent.getVisibility() == View.GONE)
			closeTooltipParent.setVisibility(View.VISIBLE);
		Marker marker = activity.getMarkerByIndex(index);
		// If no marker is found, markerId keeps the previous page's value.
		if (marker != null)
			markerId = marker.getMarkerID();

		switch (editType) {
		case EDIT:
			rubbishView.setVisibility(View.VISIBLE);
			break;
		case UN_EDIT:
			rubbishView.setVisibility(View.GONE);

			break;
		default:
			break;
		}

		activity.setPageNavByMarkerIndex(index, false);
	}
	
	public View getShowPageView() {
		return showPageView;
	}
	/**
	 * bindViews
	 * 
	 * @param view
	 */
	private void bindViews(View view) {
		pdfView = (PdfView) view.findViewById(R.id.pdfview);
		footerParent = view.findViewById(R.id.ll_footer_parent);
		backgroundView = view.findViewById(R.id.fl_offline_bg);
		rubbishView = view.findViewById(R.id.iv_rubbish);
		addOpenCloseView = view.findViewById(R.id.iv_add_open_close);
		addLinkView = view.findViewById(R.id.iv_add_link);
		addVideoView = view.findViewById(R.id.iv_add_video);
		askQuestionView = view.findViewById(R.id.iv_ask_question);
		addPictureView = view.findViewById(R.id.iv_add_picture);
		addRecordView = view.findViewById(R.id.iv_add_record);
		closeTooltipParent = view.findViewById(R.id.fl_close_tooltip_parent);
		tooltipParent = view.findViewById(R.id.ll_tooltip_parent);

		// Page changes from the PdfView come back to onValuesChanged.
		pdfView.setPageChangedListener(this);
		addOpenCloseView.setOnClickListener(this);
		addLinkView.setOnClickListener(this);
		addVideoView.setOnClickListener(this);
		askQuestionView.setOnClickListener(this);
		addPictureView.setOnClickListener(this);
		addRecordView.setOnClickListener(this);
		defaultParent = (FrameLayout) view.findViewById(R.id.fl_default_parent);
		customParent = (FrameLayout) view.findViewById(R.id.fl_custom_parent);

		if (pageTextViews == null) {
			pageTextViews = new ArrayList<TextView>(5);
		}
		// The list outlives the view, so it is cleared before refilling; without this a recreated
		// view would append five more labels.
		pageTextViews.clear();
		TextView textView1 = (TextView) view.findViewById(R.id.tx_page1);
		TextView textView2 = (TextView) view.findViewById(R.id.tx_page2);
		TextView textView3 = (TextView) view.findViewById(R.id.tx_page3);
		TextView textView4 = (TextView) view.findViewById(R.id.tx_page4);
		TextView textView5 = (TextView) view.findViewById(R.id.tx_page5);
		pageTextViews.add(textView1);
		pageTextViews.add(textView2);
		pageTextViews.add(textView3);
		pageTextViews.add(textView4);
		pageTextViews.add(textView5);

		// Back and share clicks go to the activity's listener, not to this fragment's onClick.
		view.findViewById(R.id.iv_back).setOnClickListener(activity);
		showPageView = view.findViewById(R.id.iv_show_page);
		showPageView.setVisibility(View.GONE);
		shareView = view.findViewById(R.id.iv_share);
		shareView.setVisibility(View.VISIBLE);
		shareView.setOnClickListener(activity);
	}

	/**
	 * Saves the edited button to the current marker file.
	 * 
	 * @param button3d
	 */
	private void saveButton3D(final Button3D button3d) {
		// Without a loaded marker there is no file to write, so the edit stays only in memory.
		if (button3d != null && jsonMarker != null) {
			final JsonBuilder builder = JsonBuilder.getInstance();
			builder.editButton3D(jsonMarker.getJSONPath(), button3d);
		}
	}

	/**
	 * Scales the page to fit the pdf view.
	 */
	final void fitPageToView() {
		if (pageLayoutSize == null) {
			pageLayoutSize = new Size();
		}
		// Uses the smaller scale so the whole page fits. Example: view 1080x1600, page 400x400
		// gives scaleX 2.7 and scaleY 4.0, so the page becomes 1080x1080 (2.7*400+.5 truncated),
		// is centered vertically, and the rubbish margin is deferred with -1.
		float scaleX = (float) pdfView.getWidth() / (float) pdfSize.getWidth();
		float scaleY = (float) pdfView.getHeight()
				/ (float) pdfSize.getHeight();

		if (scaleX < scaleY) {
			activity.setScaleFactor(scaleX);
			int height = (int) (scaleX * pdfSize.getHeight() + .5);
			pageLayoutSize.setWidth(pdfView.getWidth());
			pageLayoutSize.setHeight(height);
			setPageLayoutSize(pageLayoutSize);
			updateRubbishMargin(-1);
		} else {
			// Height-bound case. Example: view 1600x1080, page 400x400 gives width 1080, leaving
			// (1600-1080)/2 = 260 px on each side as the rubbish and tooltip margins.
			activity.setScaleFactor(scaleY);
			int width = (int) (pdfSize.getWidth() * scaleY + .5);
			pageLayoutSize.setWidth(width);
			pageLayoutSize.setHeight(pdfView.getHeight());
			setPageLayoutSize(pageLayoutSize);
			updateRubbishMargin((pdfView.getWidth() - width) / 2);
		}
	}

	/**
	 * Resizes the button containers to the page size.
	 * 
	 * @param size
	 */
	private void setPageLayoutSize(Size size) {

		if (size != null) {
			// Both containers share one centered LayoutParams, so default and custom buttons use
			// the same page-sized coordinate frame.
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					size.getWidth(), size.getHeight());
			layoutParams.gravity = Gravity.CENTER;
			defaultParent.setLayoutParams(layoutParams);
			customParent.setLayoutParams(layoutParams);
		}
	}

	/**
	 * A non-negative margin pushes the rubbish bin in from the left and the close-tooltip group in
	 * from the right by the same amount, lining both up with the page edges; -1 defers the work to
	 * a task posted after layout, and other negative values do nothing.
	 */
	void updateRubbishMargin(int margin) {
		if (margin >= 0) {
			FrameLayout.LayoutParams rubbishViewLayoutParams = (FrameLayout.LayoutParams) rubbishView
					.getLayoutParams();
			rubbishViewLayoutParams.leftMargin = margin;
			rubbishView.setLayoutParams(rubbishViewLayoutParams);
			rubbishViewLayoutParams = (FrameLayout.LayoutParams) closeTooltipParent
					.getLayoutParams();
			rubbishViewLayoutParams.rightMargin = margin;
			closeTooltipParent.setLayoutParams(rubbishViewLayoutParams);
		} else if (margin == -1) {
			// margin is computed once the layout is done
			rootView.post(new RubbishMarginUpdater(this));
		}
	}

	final int getBottomMargin() {
		// Returns the larger of half the open/close bottom margin and half the gap below the
		// centered page plus 10% of the rubbish width. Example: background 1600, page 1080,
		// rubbish 100 gives 260 + 10 = 270.
		int marginBottom = (int) activity.getResources().getDimension(
				R.dimen.btn_ugc_open_close_margin_bottom) / 2;
		int rubBottom = (int) activity.getResources().getDimension(
				R.dimen.btn_rubbish_width);
		if (defaultParent != null) {
			int heightToHide = backgroundView.getHeight()
					- defaultParent.getHeight();
			heightToHide = heightToHide / 2 + (int) (rubBottom * 0.1f);
			if (heightToHide >= marginBottom) {
				marginBottom = heightToHide;
			}
		}

		return marginBottom;
	}

	/**
	 * Turns the newest custom button from its "new" look into the normal one.
	 */
	private void clearNewUgcState() {
		// Looks only at the last child because addUgcButton adds the newest button last; for an
		// empty container getChildAt(-1) returns null and nothing happens.
		ImageView button = (ImageView) customParent.getChildAt(customParent
				.getChildCount() - 1);

		if (button != null && button.getTag() != null) {
			Button3D button3d = null;
			if (button.getTag() instanceof Button3D) {
				button3d = (Button3D) button.getTag();
				// A button that is no longer new is left alone, and actionType is not reset.
				if (!button3d.isNewUGC()) {
					return;
				}
			}

			// addUgcButton set the "new" drawable as the background; the normal drawable is set
			// here as the image, drawn over it.
			switch (actionType) {
			case DE_ACTION_AUDIO:
				button.setImageResource(R.drawable.select_btn_custom_audio);
				break;
			case DE_ACTION_2D_IMAGE:
				button.setImageResource(R.drawable.select_btn_custom_image);
				break;
			case DE_ACTION_2D_VIDEO:
				button.setImageResource(R.drawable.select_btn_custom_video);
				break;
			case DE_ACTION_WEBSITE:
				button.setImageResource(R.drawable.select_btn_custom_link);
				break;
			default:
				break;
			}
			if (button3d != null) {
				button3d.setIsNewUGC(false);
			}
			// Cleared so later calls do not restyle a button again.
			actionType = ACTION_TYPE.UN_KNOW;
		}
	}

	/**
	 * loadPdf
	 */
	private void loadPdf() {
		// Only the first office entry is opened, its path appended to the book path; an empty list
		// leaves the PdfView empty.
		List<Office> list = LessonParser.getInstance().getOffices();
		if (list.size() > 0) {
			String path = activity.getBookPath() + list.get(0).getPath();
			pdfView.loadDocument(path);
		}
	}

	private void animateToggleButtons() {
		// Entering edit mode fades the tooltip in and starts the five add buttons with staggered
		// animations whose last argument steps by 100 from 0 to 400.
		switch (editType) {
		case EDIT:
			addOpenCloseView.setBackgroundResource(R.drawable.btn_ugc_close);
			rubbishView.setVisibility(View.VISIBLE);
			tooltipParent.clearAnimation();
			tooltipParent.setAnimation(AnimationUtils.loadAnimation(activity,
					R.anim.alpha_in));
			tooltipParent.setVisibility(View.VISIBLE);
			addLinkView.startAnimation(AppUtils.getInstance()
					.createRotateTranslateAnimation(5, 0, 900, 600, 0));
			askQuestionView.startAnimation(AppUtils.getInstance()
					.createRotateTranslateAnimation(4, 0, 720, 600, 100));
			addVideoView.startAnimation(AppUtils.getInstance()
					.createRotateTranslateAnimation(3, 0, 540, 600, 200));
			addPictureView.startAnimation(AppUtils.getInstance()
					.createRotateTranslateAnimation(2, 0, 360, 600, 300));
			addRecordView.startAnimation(AppUtils.getInstance()
					.createRotateTranslateAnimation(1, 0, 180, 600, 400));
			break;
		case UN_EDIT:
			// In UN_EDIT, tooltipParent's visibility is not changed here; the listener goes on the
			// link button's animation.
			rubbishView.setVisibility(View.GONE);
			Animation lastAnimation = AppUtils.getInstance()
					.createRotateTranslateAnimation(0, 5, -1800, 600, 0);
			lastAnimation.setAnimationListener(new ButtonAnimationListener(
					this));
			addLinkView.startAnimation(lastAnimation);
			askQuestionView.startAnimation(AppUtils.getInstance()
					.createRotateTranslateAnimation(0, 4, -1440, 600, 100));
			addVideoView.startAnimation(AppUtils.getInstance()
					.createRotateTranslateAnimation(0, 3, -1080, 600, 200));
			addPictureView.startAnimation(AppUtils.getInstance()
					.createRotateTranslateAnimation(0, 2, -720, 600, 300));
			addRecordView.startAnimation(AppUtils.getInstance()
					.createRotateTranslateAnimation(0, 1, -360, 600, 400));
			tooltipParent.setAnimation(AnimationUtils.loadAnimation(activity,
					R.anim.alpha_out));
			break;
		default:
			break;
		}

	}

	/**
	 * clearButtonViews
	 */
	private void clearButtonViews() {
		if (defaultParent != null)
			defaultParent.removeAllViews();
		if (customParent != null)
			customParent.removeAllViews();
	}

	/**
	 * Returns the next offset around the page center for a new button.
	 * 
	 * @return
	 */
	private Vector3D nextPoseOffset() {
		// Step 0 gives the center, steps 1 to 6 give points with length about 0.25 (0.125 and
		// 0.2165 combined), with Y always equal to Z. Trace: calls one to seven return steps 0 to
		// 6; the eighth call sees poseStep 7, returns the zero offset and sets poseStep to 1, so
		// the ninth returns step 1.
		Vector3D offset = new Vector3D(0, 0, 0);
		if (poseStep < poseCount) {
			switch (poseStep) {
			case 1:
				offset.setX(-0.25f);
				break;
			case 2:
				offset.setX(-0.125f);
				offset.setY(-0.2165f);
				offset.setZ(-0.2165f);
				break;
			case 3:
				offset.setX(0.125f);
				offset.setY(-0.2165f);
				offset.setZ(-0.2165f);
				break;
			case 4:
				offset.setX(0.25f);
				break;
			case 5:
				offset.setX(0.125f);
				offset.setY(0.2165f);
				offset.setZ(0.2165f);
				break;
			case 6:
				offset.setX(-0.125f);
				offset.setY(0.2165f);
				offset.setZ(0.2165f);
				break;

			}
			poseStep++;
		} else {
			poseStep = 1;
		}
		return offset;
	}

	private void resetPoseStep() {
		poseStep = 0;
	}

	/**
	 * Hands each Button3D in the marker's map to the activity in HashMap order, which is
	 * unspecified.
	 */
	private void addButtonViews() {
		if (jsonMarker != null) {
			HashMap<String, Button3D> button3dMap = jsonMarker.getButton3Ds();
			if (button3dMap != null && button3dMap.size() > 0) {

				Iterator<Map.Entry<String, Button3D>> iterator = button3dMap
						.entrySet().iterator();
				if (iterator != null) {

					while (iterator.hasNext()) {
						Map.Entry<String, Button3D> next = iterator.next();
						if (next != null) {
							if (next.getValue() instanceof Button3D) {
								activity.addView(next.getValue());
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Takes a 1-based page and shows the 0-based page in the PdfView; an unchanged page is not
	 * reloaded.
	 */
	public void setCurrentPage(int currentPage) {
		if (this.currentPage != currentPage) {
			this.currentPage = currentPage;
			pdfView.showPage(currentPage - 1);
		}
	}

	@Override
	public void onValuesChanged(int currentPage, int maxPage) {
		ArrayList<Integer> pages = LessonParser.getInstance()
				.getSelectedPages();
		if (pages.isEmpty()) {
			for (int i = 0; i < maxPage; i++) {
				pages.add(i);
			}
		} 
		this.currentPage = currentPage;
		currentIndex = currentPage;
		activity.stopAudio(false);
		openPage(currentPage, false);
		refreshButtons();
	}

	/**
	 * updatePageLabels
	 * 
	 * @param currentIndex
	 * @param pageNumbers
	 */
	public void updatePageLabels(int currentIndex,
			ArrayList<Integer> pageNumbers) {
		// Slot i shows pageNumbers[currentIndex + i - 2], so the five slots center on
		// currentIndex. Example: currentIndex 2 with 10 entries gives steps 0 to 4; step 0 shows
		// "..", since any step below 1 or past the end shows "..", so entry 0 is never shown.
		if (pageNumbers != null && pageNumbers.size() != 0) {
			for (int i = 0; i < pageTextViews.size(); i++) {
				int step = currentIndex + i - 2;
				if (step < 1 || step >= pageNumbers.size()) {
					pageTextViews.get(i).setText("..");
				} else {
					pageTextViews.get(i).setText(
							String.valueOf(pageNumbers.get(step)));
				}
			}
		}
	}

	/**
	 * placeButtonView
	 * 
	 * @param button3d
	 * @param view
	 * @param targetSize
	 */
	public void placeButtonView(Button3D button3d, ImageView view,
			final Size targetSize) {

		// Reads pageLayoutSize, so fitPageToView must have run first.
		if (button3d == null || view == null || targetSize == null)
			return;

		FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(
				targetSize.getWidth(), targetSize.getHeight());
		Vector3D vector3D = button3d.getPosition();
		// The stored X and Z act as the 2D page point; AppHelper maps it from media to screen
		// coordinates.
		Vector2D vector2D = new Vector2D(vector3D.getX(), vector3D.getZ());
		vector2D = AppHelper.getInstance().convertToScreenPoint(pageLayoutSize,
				pdfSize, vector2D);
		// Centers the button on the point, then clamps it inside the page. Example: page
		// 1080x1080, button 100, point (1050, 40) gives left 1000, clamped to 980, and top -10,
		// clamped to 0.
		int marginLeft = (int) (vector2D.getX() + .5) - targetSize.getWidth()
				/ 2;
		int marginTop = (int) (vector2D.getY() + .5) - targetSize.getHeight()
				/ 2;
		if (marginLeft < 0) {
			marginLeft = 0;
		} else if (marginLeft > pageLayoutSize.getWidth()
				- targetSize.getWidth()) {
			marginLeft = pageLayoutSize.getWidth() - targetSize.getWidth();
		}
		if (marginTop < 0) {
			marginTop = 0;
		} else if (marginTop > pageLayoutSize.getHeight()
				- targetSize.getHeight()) {
			marginTop = pageLayoutSize.getHeight() - targetSize.getHeight();
		}
		layout.setMargins(marginLeft, marginTop, 0, 0);

		// Only custom buttons get the drag listener and the top container; the layout tasks are
		// posted so they run after the view is laid out.
		if (button3d.isCustom()) {
			view.setOnTouchListener(this);
			if (customParent != null) {
				customParent.addView(view, layout);
				view.post(new FloatingImageLayoutTask(this, view,layout));
			}
		} else {
			if (defaultParent != null) {
				defaultParent.addView(view, layout);
				view.post(new FloatingImageLayoutUpdater(this, view, layout));
			}
		}

	}

	public PdfView getPdfView() {
		return pdfView;
	}

	/**
	 * addUgcButton
	 * 
	 * @param path
	 * @param type
	 */
	public void addUgcButton(String path, int type) {
		if (TextUtils.isEmpty(path)) {
			return;
		}
		// Restores the previous newest button's normal look before a new button takes its place as
		// the last child.
		clearNewUgcState();
		Button3D button3d = new Button3D();
		// IDs come from the current time in milliseconds, so two buttons made in the same
		// millisecond would share an ID.
		button3d.setID(String.valueOf(System.currentTimeMillis()));
		button3d.setActionType(type);
		Vector3D nextPoseOffset2 = nextPoseOffset();
		button3d.setPosition(nextPoseOffset2);
		button3d.setUrl(path);
		button3d.setIsNewUGC(true);
		button3d.setIsCustom(true);
		actionType = button3d.getActionType();

		// A page with no marker gets a new file before the button is added; if either path is
		// empty the button is neither saved nor shown.
		if (jsonMarker == null) {
			String jsonPath = activity.getJSONPath(this.pageIndex);
			String bookPath = activity.getBookPath();
			if (!TextUtils.isEmpty(jsonPath) && !TextUtils.isEmpty(bookPath)) {
				JsonBuilder.getInstance().createMarkerFile(jsonPath,
						this.pageIndex);
				jsonMarker = JsonParser.getInstance()
						.loadMarker(jsonPath, bookPath);
			}
		}

		if (jsonMarker != null) {
			// The button is written to the marker file before its view is created.
			JsonBuilder.getInstance().addButton3D(jsonMarker.getJSONPath(),
					jsonMarker.getResourcePath(), button3d);
			ImageView imageView = new ImageView(activity);
			switch (actionType) {
			case DE_ACTION_AUDIO:
				imageView
						.setBackgroundResource(R.drawable.select_btn_custom_audio_new);
				break;
			case DE_ACTION_2D_IMAGE:
				imageView
						.setBackgroundResource(R.drawable.select_btn_custom_image_new);
				break;
			case DE_ACTION_2D_VIDEO:
				imageView
						.setBackgroundResource(R.drawable.select_btn_custom_video_new);
				break;
			case DE_ACTION_WEBSITE:
				imageView
						.setBackgroundResource(R.drawable.select_btn_custom_link_new);
				break;
			default:
				break;
			}
			// The tag is how clearNewUgcState, onTouch and the rubbish bin find the button's
			// model.
			imageView.setTag(button3d);
			imageView.setOnClickListener(new Button3DClickListener(this,
					button3d));
			placeButtonView(button3d, imageView, new Size(buttonSize,
					buttonSize));
		}
	}

	public void clearNewUgcIfEditing() {
		if (editType == EDIT_TYPE.EDIT) {
			clearNewUgcState();
		}
	}

	/**
	 * Returns the marker index opened by openPage, not the currentIndex field.
	 */
	public int getCurrentIndex() {
		return pageIndex;
	}

	public String getMarkerId() {
		return markerId;
	}

	public void refreshButtons() {
		// Both containers are emptied first so that re-adding does not duplicate buttons.
		clearButtonViews();
		if (activity instanceof MXRARActivity) {
			activity.responseTrackedEventByIndex(currentIndex);
			addButtonViews();
		}
	}

	public void resetPageLabels() {
		if (pageTextViews != null) {
			for (int i = 0; i < pageTextViews.size(); i++) {
				pageTextViews.get(i).setText("..");
			}
		}
	}

	public void resetAndDismissDialog() {
		clearNewUgcState();
		resetPoseStep();
		activity.dismissCurrentDialog();
	}

	public View getShareView() {
		return shareView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only result code 1 with a non-empty "name" extra adds a button: request 1 adds type 5,
		// request 2 adds type 1. Any other result code clears actionType, while an empty name
		// leaves it as it is.
		if (resultCode == 1 && intent != null) {
			String filePath = intent.getStringExtra("name");
			if (!TextUtils.isEmpty(filePath)) {
				switch (requestCode) {
				case 1:
					addUgcButton(filePath, 5);
					break;
				case 2:
					addUgcButton(filePath, 1);
					break;
				default:
					break;
				}
			}
		} else {
			actionType = ACTION_TYPE.UN_KNOW;
		}
	}

	@Override
	public void onClick(View view) {
		if (view == null) {
			return;
		}
		// lastClickTime moves only on accepted clicks. Example: clicks at 0, 300 and 500 ms: 0 is
		// accepted, 300 is dropped, and 500 is accepted because 500 - 0 >= 400.
		if (System.currentTimeMillis() - lastClickTime < 400L) {
			return;
		}

		lastClickTime = System.currentTimeMillis();
		switch (view.getId()) {
		case R.id.iv_add_open_close:
			// Leaving edit mode first gives the newest button its normal look; both directions
			// restart the pose cycle.
			resetPoseStep();
			switch (editType) {
			case EDIT:
				clearNewUgcState();
				editType = MXRConstant.EDIT_TYPE.UN_EDIT;
				break;
			case UN_EDIT:
				UsageStatistics.getInstance(activity).trackPressUgc();
				actionType = ACTION_TYPE.UN_KNOW;
				editType = MXRConstant.EDIT_TYPE.EDIT;
				break;
			default:
				break;
			}
			animateToggleButtons();
			break;
		case R.id.iv_add_link:
			UsageStatistics.getInstance(activity).trackUgcWeb();
			activity.resetState();
			activity.showWebsiteCaptureDialog();
			break;
		case R.id.iv_add_video:
			UsageStatistics.getInstance(activity).trackUgcVideo();
			activity.resetState();
			activity.showAddVideoAppearAni();
			break;

		case R.id.iv_add_picture:
			UsageStatistics.getInstance(activity).trackUgcImage();
			activity.resetState();
			activity.showAddImageAppearAni();
			break;
		case R.id.iv_add_record:
			UsageStatistics.getInstance(activity).trackUgcRecording();
			activity.resetState();
			// The directory is created before the dialog opens; with no marker path, no dialog
			// opens.
			String parent = activity.getMarkerPathByIndex(pageIndex);
			if (!TextUtils.isEmpty(parent)) {
				FileUtils.createDirectory(parent);
				activity.showAudioCaptureDialog(parent);
			}
			break;
		case R.id.iv_ask_question: {
			UsageStatistics.getInstance(activity).trackUgcQuestion();
			// A missing user goes to login, and account type 1 with no class ID gets a toast; both
			// return at once, and only the remaining case resets state.
			User user = DatabaseHelper.getInstance(activity).getLoginUser();
			if (user == null) {
				activity.goLoginActivity();
				return;
			} else if (user.getAccountType() == 1
					&& TextUtils.isEmpty(user.getClassID())) {
				activity.showToastDialog(getString(R.string.not_join_class));
				return;
			} else {
				activity.resetState();
				activity.goSquaresActivity();
			}
			break;
		}
		}
	}

	@Override
	public void onDestroyView() {
		// Dropped so the next view recomputes it through fitPageToView.
		pageLayoutSize = null;
		super.onDestroyView();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {

		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public boolean onTouch(final View view, MotionEvent motionEvent) {
		// && binds tighter than ||, so the event goes on to the view whenever the mode is UN_EDIT,
		// or when an iv_content view is touched in EDIT mode.
		if (touchLocked) {
			return true;
		} else if (view.getId() == R.id.iv_content
				&& editType == EDIT_TYPE.EDIT || editType == EDIT_TYPE.UN_EDIT) {
			return false;
		}

		boolean result = false;

		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// ACTION_DOWN returns false, so the button's click handling still sees the press.
			moved = false;
			lastRawX = (int) motionEvent.getRawX();
			lastRawY = (int) motionEvent.getRawY();
			startRawX = lastRawX;
			startRawY = lastRawY;
			break;
		case MotionEvent.ACTION_MOVE:
			resetPoseStep();
			moved = true;

			// Delta since the previous event, not since the press.
			int deltaX = (int) motionEvent.getRawX() - lastRawX;
			int deltaY = (int) motionEvent.getRawY() - lastRawY;

			int left = view.getLeft() + deltaX;
			int top = view.getTop() + deltaY;
			int right = view.getRight() + deltaX;
			int bottom = view.getBottom() + deltaY;
			// keep the dragged button inside the page
			if (left < 0) {
				left = 0;
				right = buttonSize;
			}
			if (right > pageLayoutSize.getWidth()) {
				left = pageLayoutSize.getWidth() - buttonSize;
			}

			if (top < 0) {
				top = 0;
				bottom = buttonSize;
			}
			if (bottom > pageLayoutSize.getHeight()) {
				top = pageLayoutSize.getHeight() - buttonSize;
			}

			// Fresh params carry only the left and top margins, the same frame placeButtonView
			// uses.
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					buttonSize, buttonSize);
			layoutParams.setMargins(left, top, 0, 0);
			view.setLayoutParams(layoutParams);

			lastRawX = (int) motionEvent.getRawX();
			lastRawY = (int) motionEvent.getRawY();
			// Highlights the bin while the dragged button is over it.
			if (isOverRubbish(view)) {
				rubbishView.setBackgroundResource(R.drawable.btn_rubbish_press);
			} else {
				rubbishView.setBackgroundResource(R.drawable.btn_rubbish);
			}
			break;
		case MotionEvent.ACTION_UP: {
			FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) view
					.getLayoutParams();
			// Dropping on the bin stops the button's audio if it is playing, deletes it from the
			// marker, and clears actionType when it was the newest button.
			boolean overRubbish = isOverRubbish(view);
			if (overRubbish) {
				rubbishView.setBackgroundResource(R.drawable.btn_rubbish);
				if (view.getTag() instanceof Button3D) {
					if (view == activity.getCurrentAudioView()) {
						activity.stopAudio(true);
					}
					deleteButton3D((Button3D) view.getTag());
				}

				if (view == customParent.getChildAt(customParent
						.getChildCount() - 1)) {
					actionType = ACTION_TYPE.UN_KNOW;
				}
				customParent.removeView(view);
			} else {
				if (view.getTag() instanceof Button3D) {
					Button3D button3d = (Button3D) view.getTag();

					// button center mapped to [-1, 1]
					float x = (layoutParams2.leftMargin + buttonSize / 2)
							* 2.0f / pageLayoutSize.getWidth() - 1.0f;
					float z = (layoutParams2.topMargin + buttonSize / 2)
							* 2.0f / pageLayoutSize.getHeight() - 1.0f;
					button3d.getPosition().setX(x);
					button3d.getPosition().setY(z);
					button3d.getPosition().setZ(z);

					saveButton3D(button3d);
				}
			}

			// Movement over 3 px clears the pressed state; otherwise moved is reset so ACTION_UP
			// returns false and the click can go through.
			int dX = (int) motionEvent.getRawX() - startRawX;
			int dY = (int) motionEvent.getRawY() - startRawY;
			if (Math.abs(dX) > 3 || Math.abs(dY) > 3) {
				view.setPressed(false);
			} else {
				moved = false;
			}
		}
			break;
		default:
			break;
		}
		// True after any drag, so the listener consumes those events.
		result = moved;
		return result;
	}

	/**
	 * Hit when the button's left edge is left of the bin's right edge and its vertical center lies
	 * within the bin, treated as a square of rubbishSize. Example: bin at (0, 1500), size 100; a
	 * button with left 80 and top 1460 (center 1510) is a hit.
	 */
	private boolean isOverRubbish(View target) {
		boolean result = false;
		if (rubbishView != null) {
			int[] destLocations = new int[2];
			rubbishView.getLocationOnScreen(destLocations);
			final int[] location = new int[2];
			target.getLocationOnScreen(location);
			int viewCenterY = location[1] + buttonSize / 2;
			if (location[0] < destLocations[0] + rubbishSize
					&& viewCenterY > destLocations[1]
					&& viewCenterY < destLocations[1] + rubbishSize) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * deleteButton3D
	 * 
	 * @param button3d
	 */
	private void deleteButton3D(Button3D button3d) {
		// Removes the button from the in-memory marker and its file; for non-website buttons with
		// a URL, a background thread runs Button3DUrlTask. Without a loaded marker nothing is
		// removed.
		if (button3d != null) {
			if (jsonMarker != null) {
				jsonMarker.popButton3D(button3d.getID());
				JsonBuilder.getInstance().removeButton3D(
						jsonMarker.getJSONPath(), button3d);
				if (button3d.getActionType() != ACTION_TYPE.DE_ACTION_WEBSITE) {
					String url = button3d.getUrl();
					if (!TextUtils.isEmpty(url)) {
						Thread thread = new Thread(new Button3DUrlTask(this,
								button3d));
						thread.start();
					}
				}

			}

		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The init task is posted so it runs after the first layout pass, when view sizes are
		// known.
		rootView.setVisibility(View.VISIBLE);
		rootView.post(new OffLineReadInitTask(this));
		activity.dismissCurrentDialog();
	}
}
