/*
 * Adds a pull-down header above a list or scroll view. The header is inflated in the constructor,
 * added as child 0, and hidden by a negative top margin equal to its measured height. After
 * inflation, findContentView locates the AdapterView or ScrollView among the children.
 * onInterceptTouchEvent watches downward moves and, once canPull finds the content at its top,
 * takes the gesture. onTouchEvent then moves the header by 0.3 of the finger's motion and flips
 * the arrow when the header is fully shown. Releasing at that point calls startRefreshing, which
 * notifies the listener. The view stays in the refreshing state until resetHeader is called.
 */
package com.syviria.easylesson.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syviria.easylesson.R;

public class PullToRefreshView extends LinearLayout {

    /**
     * The state starts at 0, which matches none of these until the first resetHeader. It becomes
     * PULL_TO_REFRESH after a reset, PULL_TO_RELEASE once the header is fully pulled down, and
     * REFRESHING from startRefreshing until resetHeader.
     */
    private static final int PULL_TO_REFRESH = 2;
    private static final int PULL_TO_RELEASE = 3;
    private static final int REFRESHING = 4;
    private Context context = null;

    private int headerHeight;
    private View headerView;
    private TextView lastUpdatedText;
    private TextView statusText;

    private ImageView arrowImage;
    private ImageView progressImage;

    /**
     * When true, onTouchEvent consumes every event without moving the header.
     */
    private boolean disabled;
    /**
     * This is a raw screen Y, so moving the header does not change the coordinates being compared.
     */
    private int lastTouchY;
    private int state;
    // 为1时表示内容已到顶部，可以下拉
    private int pullReady;

    private RotateAnimation flipUp;
    private RotateAnimation flipDown;
    private LayoutInflater inflater;

    private PullToRefreshCallback refreshListener;

    private AdapterView<?> adapterView;
    private ScrollView scrollView;

    public PullToRefreshView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Both flips rotate the arrow 180° about its center over 250 ms. setFillAfter keeps the
        // final angle after the animation ends.
        flipUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUp.setInterpolator(new LinearInterpolator());
        flipUp.setDuration(250);
        flipUp.setFillAfter(true);
        flipDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDown.setInterpolator(new LinearInterpolator());
        flipDown.setDuration(250);
        flipDown.setFillAfter(true);
        inflater = LayoutInflater.from(getContext());
        addHeaderView();
    }

    private void addHeaderView() {
        // The header is measured by hand because no layout pass has run yet inside the
        // constructor, and its height is needed for the hiding margin.
        headerView = inflater.inflate(R.layout.refresh_header, this, false);
        arrowImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
        statusText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
        lastUpdatedText = (TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at);
        progressImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_progress);
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        // For example, a 120 px header gets a margin of -120 and sits just above the visible area.
        params.topMargin = -headerHeight;
        // Added in the constructor, the header becomes child 0, so children from XML follow it.
        addView(headerView, params);
    }

    private void measureView(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Only a positive fixed height is forced; otherwise the height is measured unspecified,
        // which yields the header's natural content height.
        int childMatchParent = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int height = params.height;
        int childMeasureHeight;
        if (height > 0) {
            childMeasureHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            childMeasureHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childMatchParent, childMeasureHeight);
    }

    private void findContentView() {
        int count = getChildCount();
        // At least two children are needed: the header plus the content.
        if (count < 2) {
            throw new IllegalArgumentException(
                    "this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
        }
        // Every child is checked, so if several AdapterViews or ScrollViews exist, the last of
        // each kind wins.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof AdapterView<?>) {
                adapterView = (AdapterView<?>) child;
            }
            if (child instanceof ScrollView) {
                scrollView = (ScrollView) child;
            }
        }
        if (adapterView == null && scrollView == null) {
            throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
        }
    }

    private void startRefreshing() {
        state = REFRESHING;
        // A margin of 0 pins the header fully visible while the arrow is swapped for a spinning
        // progress image. The listener is called synchronously, and while state stays REFRESHING,
        // canPull refuses new pulls.
        setHeaderTopMargin(0);
        arrowImage.setVisibility(View.GONE);
        arrowImage.clearAnimation();
        arrowImage.setImageDrawable(null);
        progressImage.setVisibility(View.VISIBLE);
        Animation rotation = AnimationUtils.loadAnimation(context, R.anim.rotateloading);
        progressImage.startAnimation(rotation);
        statusText.setVisibility(View.GONE);
        if (refreshListener != null) {
            refreshListener.onHeaderRefresh(this);
        }
    }

    private int getHeaderTopMargin() {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        return params.topMargin;
    }

    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.topMargin = topMargin;
        headerView.setLayoutParams(params);
        // Changing layout params requests a new layout, so the margin change shows on screen.
        invalidate();
    }

    // 重置
    public void resetHeader() {
        // Returns the header to hidden and PULL_TO_REFRESH. This is the only way out of
        // REFRESHING, so the listener must call it once loading finishes.
        setHeaderTopMargin(-headerHeight);
        arrowImage.setVisibility(View.VISIBLE);
        arrowImage.setImageResource(R.drawable.ic_pulltorefresh_arrow);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(R.string.pull_to_refresh_pull_label);
        progressImage.setVisibility(View.GONE);
        progressImage.clearAnimation();
        state = PULL_TO_REFRESH;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookup runs here because the XML children exist only once inflation has finished.
        findContentView();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the starting Y is recorded; the gesture itself stays with the child.
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - lastTouchY;
                // Once a downward move qualifies, returning true sends the rest of the gesture to
                // onTouchEvent. Otherwise the child keeps scrolling normally.
                if (canPull(deltaY)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return false;
    }

    private boolean canPull(int deltaY) {
        // A new pull is blocked until resetHeader ends the current refresh.
        if (state == REFRESHING)
            return false;
        if (adapterView != null) {
            if (deltaY > 0) {
                View child = adapterView.getChildAt(0);
                // An empty adapter view has no first child and never allows a pull.
                if (child == null) {
                    return false;
                }
                if (adapterView.getFirstVisiblePosition() == 0 && child.getTop() == 0) {
                    pullReady = 1;
                    return true;
                }
                int top = child.getTop();
                int padding = adapterView.getPaddingTop();
                // This allows for top padding with 8 px of slack. For example, with paddingTop 10
                // and a first-child top of 14, |14 − 10| = 4 ≤ 8, so the pull is allowed.
                if (adapterView.getFirstVisiblePosition() == 0 && Math.abs(top - padding) <= 8) {
                    pullReady = 1;
                    return true;
                }
            }
        }
        // A ScrollView qualifies only when scrolled fully to the top and the finger is moving
        // down.
        if (scrollView != null && deltaY > 0 && scrollView.getScrollY() == 0) {
            pullReady = 1;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (disabled) {
            return true;
        }
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int topMargin = getHeaderTopMargin();
                if (pullReady == 1) {
                    // A header pulled to margin 0 or beyond starts a refresh; anything less snaps
                    // back to hidden.
                    if (topMargin >= 0) {
                        startRefreshing();
                    } else {
                        setHeaderTopMargin(-headerHeight);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is measured from the previous move event, and lastTouchY is updated
                // each time, so the header moves step by step.
                int deltaY = y - lastTouchY;
                if (pullReady == 1) {
                    updateHeader(deltaY);
                }
                lastTouchY = y;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void updateHeader(int deltaY) {
        int topMargin = moveHeaderBy(deltaY);
        // Reaching margin 0 enters the release state once, so the flip does not replay on every
        // move. Dropping back into the range (−headerHeight, 0) flips the arrow back.
        if (topMargin >= 0 && state != PULL_TO_RELEASE) {
            statusText.setText(R.string.pull_to_refresh_release_label);
            lastUpdatedText.setVisibility(View.VISIBLE);
            arrowImage.clearAnimation();
            arrowImage.startAnimation(flipUp);
            state = PULL_TO_RELEASE;
        } else if (topMargin < 0 && topMargin > -headerHeight && state == PULL_TO_RELEASE) {
            arrowImage.clearAnimation();
            arrowImage.startAnimation(flipDown);
            statusText.setText(R.string.pull_to_refresh_pull_label);
            state = PULL_TO_REFRESH;
        }
    }

    private int moveHeaderBy(int deltaY) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        float factor = 0.3f;
        // The motion is damped. A 100 px finger move shifts the margin by 30, so a 120 px header
        // needs 400 px of drag to go from −120 to 0. The int cast truncates toward zero.
        float topMargin = params.topMargin + deltaY * factor;
        // An upward move is ignored whenever the margin's magnitude is already at least
        // headerHeight. With a 120 px header at −120, the header cannot be dragged higher.
        if (deltaY < 0 && pullReady == 1 && Math.abs(params.topMargin) >= headerHeight) {
            return params.topMargin;
        }
        params.topMargin = (int) topMargin;
        headerView.setLayoutParams(params);
        invalidate();
        return params.topMargin;
    }

    public void setLastUpdated(CharSequence lastUpdated) {
        // Null hides the timestamp line; any other text shows it.
        if (lastUpdated != null) {
            lastUpdatedText.setVisibility(View.VISIBLE);
            lastUpdatedText.setText(lastUpdated);
        } else {
            lastUpdatedText.setVisibility(View.GONE);
        }
    }

    public void setOnHeaderRefreshListener(PullToRefreshCallback refreshListener) {
        this.refreshListener = refreshListener;
    }

}
