// Stand-in for MuPDF's ReaderView (the page-flipping document view): shows the adapter's page view
// for the current page, turns pages with moveToNext/moveToPrevious or setDisplayedViewIndex and
// reports each page turned to onMoveToChild (setting the adapter reports none); single taps go to
// onSingleTapUp.
package com.artifex.mupdf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class ReaderView extends FrameLayout {

	private Adapter adapter;
	private int current;
	private final GestureDetector gestures;

	public ReaderView(Context context) {
		this(context, null, 0);
	}

	public ReaderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ReaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return ReaderView.this.onSingleTapUp(e);
			}
		});
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		current = 0;
		removeAllViews();
	}

	public void setDisplayedViewIndex(int i) {
		if (adapter != null && i >= 0 && i < adapter.getCount()) {
			current = i;
			showPage();
		}
	}

	public void moveToNext() {
		setDisplayedViewIndex(current + 1);
	}

	public void moveToPrevious() {
		setDisplayedViewIndex(current - 1);
	}

	protected void onMoveToChild(int i) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestures.onTouchEvent(event);
	}

	private void showPage() {
		View old = getChildCount() > 0 ? getChildAt(0) : null;
		removeAllViews();
		if (adapter != null && current < adapter.getCount()) {
			addView(adapter.getView(current, old, this));
			onMoveToChild(current);
		}
	}
}
