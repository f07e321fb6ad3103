/*
 * Follows each touch gesture that begins at, or reaches, the top of the list and moves the
 * header's top padding with the damped drag distance. As the pull grows the state goes from DONE
 * through PULL_TO_REFRESH to RELEASE_TO_REFRESH. Lifting in RELEASE_TO_REFRESH starts the refresh
 * and calls the listener, while lifting in PULL_TO_REFRESH collapses the header. onScroll keeps
 * firstItemIndex current for the top test.
 */
package com.syviria.easylesson.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syviria.easylesson.R;

/**
 * 下拉刷新的ListView<br>
 * The refresh header is list position 0, so the rows of the adapter start at position 1. Pulling
 * down at the top of the list shows the header; releasing once it is fully shown calls the
 * refresh listener, and the header stays open until onRefreshComplete.
 */
public class RTPullListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * DONE: header collapsed; PULL_TO_REFRESH: partly shown; RELEASE_TO_REFRESH: pulled its full
	 * height or more; REFRESHING: open until onRefreshComplete.
	 */
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;

	private View headerView;
	private ImageView arrowImage;
	private ImageView progressImage;
	private TextView statusText;
	private int headerHeight;

	private int state = DONE;
	/**
	 * True once the current gesture has been at the top; startY is the y at that moment, the zero
	 * point of the pull.
	 */
	private boolean recording = false;
	private int startY;
	private int firstItemIndex = 0;

	private SimpleCallback refreshListener = null;

	public RTPullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		headerView = LayoutInflater.from(context).inflate(R.layout.refresh_header, this, false);
		arrowImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
		progressImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_progress);
		statusText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
		headerView.findViewById(R.id.pull_to_refresh_updated_at).setVisibility(View.GONE);
		// The header is not laid out yet, so it is measured by hand to know how far to hide it.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		// Hidden above the list by a negative top padding equal to its height.
		headerView.setPadding(0, -headerHeight, 0, 0);
		// Not selectable, and it takes list position 0.
		addHeaderView(headerView, null, false);
		setOnScrollListener(this);
		resetHeader();
	}

	private void measureView(View child) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		// A fixed layout height is measured exactly; otherwise the spec is unspecified, so the
		// header takes its natural height.
		int heightSpec = params.height > 0
				? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(widthSpec, heightSpec);
	}

	/**
	 * 设置刷新监听
	 */
	public void setonRefreshListener(SimpleCallback refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * 刷新完成，收起头部
	 */
	public void onRefreshComplete() {
		state = DONE;
		resetHeader();
	}

	private void resetHeader() {
		headerView.setPadding(0, -headerHeight, 0, 0);
		arrowImage.setVisibility(View.VISIBLE);
		arrowImage.setImageResource(R.drawable.ic_pulltorefresh_arrow);
		statusText.setVisibility(View.VISIBLE);
		statusText.setText(R.string.pull_to_refresh_pull_label);
		progressImage.clearAnimation();
		progressImage.setVisibility(View.GONE);
	}

	private void startRefreshing() {
		state = REFRESHING;
		// Zero top padding shows the whole header while refreshing.
		headerView.setPadding(0, 0, 0, 0);
		arrowImage.setVisibility(View.GONE);
		statusText.setVisibility(View.GONE);
		progressImage.setVisibility(View.VISIBLE);
		progressImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotateloading));
		if (refreshListener != null) {
			refreshListener.onCallback();
		}
	}

	/**
	 * The hidden header has no height, so a list at its top may be laid out from its first row,
	 * without the header: that counts as the top too.
	 */
	private boolean atTop() {
		return firstItemIndex == 0 || firstItemIndex == 1 && getChildCount() > 0 && getChildAt(0).getTop() >= 0;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		firstItemIndex = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (atTop()) {
				recording = true;
				startY = y;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A gesture that started lower down starts recording when the list reaches the top,
			// counting the pull from there.
			if (!recording && atTop()) {
				recording = true;
				startY = y;
			}
			// While refreshing, moves leave the header as it is.
			if (recording && state != REFRESHING) {
				// The drag is damped to 30%, as in PullToRefreshView.
				int offset = (int) ((y - startY) * 0.3f);
				if (offset >= headerHeight) {
					// The label changes only on entering a state, not on every move.
					if (state != RELEASE_TO_REFRESH) {
						statusText.setText(R.string.pull_to_refresh_release_label);
					}
					state = RELEASE_TO_REFRESH;
				} else if (offset > 0) {
					if (state != PULL_TO_REFRESH) {
						statusText.setText(R.string.pull_to_refresh_pull_label);
					}
					state = PULL_TO_REFRESH;
				} else {
					state = DONE;
				}
				headerView.setPadding(0, Math.max(offset, 0) - headerHeight, 0, 0);
				if (state != DONE) {
					// Scrolls to position 0 so the header stays in view while pulling.
					setSelection(0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// ACTION_CANCEL counts as lifting the finger; DONE and REFRESHING are left as they
			// are.
			if (state == RELEASE_TO_REFRESH) {
				startRefreshing();
			} else if (state == PULL_TO_REFRESH) {
				onRefreshComplete();
			}
			// The next gesture must reach the top again before it can pull.
			recording = false;
			break;
		default:
			break;
		}
		// The event always goes on to ListView, so the list still scrolls as usual during a pull.
		return super.onTouchEvent(ev);
	}
}
