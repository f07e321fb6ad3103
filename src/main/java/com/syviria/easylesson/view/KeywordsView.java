/*
 * Scatters keywords as coloured text over a three-by-four grid of cells inside this frame. The
 * view listens for global layout, and when its size changes it stores the new size and calls
 * layoutKeywords. layoutKeywords clears all children, builds the twelve cell origins, shuffles
 * them, and places one keyword per cell with a text size by rank and a shuffled colour. setData
 * only stores the keywords, sizes and colours, so it must come before the first layout or be
 * followed by a call to layoutKeywords.
 */
package com.syviria.easylesson.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

public class KeywordsView extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {
	
	// === properties ===

	private OnClickListener itemClickListener = null;
	/**
	 * Size seen at the last layout pass. It stays zero until the first pass, which keeps
	 * layoutKeywords from running before the view is measured.
	 */
	private int lastWidth = 0;
	private int lastHeight = 0;
	/**
	 * Pixel inset on every side of the grid. setMargin takes effect at the next layoutKeywords.
	 */
	private int margin = 20;
	/**
	 * Default palette of three colours that setData replaces. layoutKeywords reads only indices 0
	 * to 2.
	 */
	public int[] colors = { 0xff00adcf, 0xffe51837, 0xfff78f2c };
	/**
	 * Three text sizes in dip, chosen by keyword rank. Null until setData.
	 */
	private float[] textSizes = null;
    private List<String> keywords = null;
    /**
     * Cell origins, rebuilt on each layout. The same index in both vectors is one cell.
     */
    private Vector<Integer> xPositions = new Vector<Integer>();
    private Vector<Integer> yPositions = new Vector<Integer>();
    /**
     * Set after the first layoutKeywords that places views, and never reset, not even by
     * clearKeywords.
     */
    private boolean laidOut = false;
    
	
	// === overrides ===

	public KeywordsView(Context context) {
		super(context);
        // Each constructor registers the listener, so every instance lays itself out on size
        // changes.
        registerLayoutListener();
	}

	
	public KeywordsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerLayoutListener();
	}

	
	public KeywordsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		registerLayoutListener();
	}
	

	@Override
	public void onGlobalLayout() {
		int w = getWidth();
		int h = getHeight();
		// Only a size change lays the view out again. Repeated passes at the same size keep the
		// current arrangement.
		if (w == 0 || w == 0 || (lastWidth == w && lastHeight == h)) {
			return;
		}
		lastWidth = w;
		lastHeight = h;
		layoutKeywords();
	}

	
	// === methods ===
	
	private void shufflePositions(Vector<Integer> positionXArray,
			Vector<Integer> positionYArray) {
		// Draws one random permutation of the twelve cells and applies it to both vectors alike,
		// so each x stays paired with its y. Both vectors must hold at least twelve entries.
		int[] indexs = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 };
		List<Integer> indexList = new ArrayList<Integer>();
		for (int i : indexs) {
		    indexList.add(i);
		}
        Collections.shuffle(indexList);
		Vector<Integer> shuffledPositionXArray = new Vector<Integer>();
		Vector<Integer> shuffledPositionYArray = new Vector<Integer>();
		for (int i = 0; i < indexList.size(); i++) {
			shuffledPositionXArray.add(positionXArray.get(indexList.get(i)));
			shuffledPositionYArray.add(positionYArray.get(indexList.get(i)));
		}
		// The caller's vectors are refilled in place, because layoutKeywords keeps reading the
		// fields it passed in.
		positionXArray.clear();
		positionYArray.clear();
		positionXArray.addAll(shuffledPositionXArray);
		positionYArray.addAll(shuffledPositionYArray);
	}

	
	private void registerLayoutListener() {
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}
	
	
	private List<Integer> getRandomColorIndexList() {
		// Ten colour slots, three of colour 0, three of colour 1 and four of colour 2, shuffled so
		// that each keyword index picks one.
		int[] colorIndexArray = new int[] { 0, 0, 0, 1, 1, 1, 2, 2, 2, 2 };
		List<Integer> colorIndexList = new ArrayList<Integer>();
		for (int i : colorIndexArray) {
		    colorIndexList.add(i);
		}
		Collections.shuffle(colorIndexList);
		return colorIndexList;
	}

	
	/**
	 * 显示关键字视图
	 */
	@SuppressWarnings("deprecation")
	public void layoutKeywords() {
		if (lastWidth == 0 || lastHeight == 0) {
			return;
		}
		if (keywords == null) {
			return;
		}
		int keywordsCount = keywords.size();
		// Example: a 320 by 440 view with margin 20 gives cells 93 wide and 100 high, at x 20,
		// 113, 206 and y 20, 120, 220, 320.
		int sliceWidth = (lastWidth - 2 * margin) / 3;
		int sliceHeight = (lastHeight - 2 * margin) / 4;
		xPositions.clear();
		yPositions.clear();
		// Old keyword views are removed before new ones are added, so each layout shows a single
		// set.
		removeAllViews();
		// Origins are added column by column and then shuffled, so keyword 0 lands in a random
		// cell.
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 4; j++) {
				xPositions.add(margin + i * sliceWidth);
				yPositions.add(margin + j * sliceHeight);
			}
		}
		shufflePositions(xPositions, yPositions);
		List<Integer> colorIndexList = getRandomColorIndexList();
		for (int index = 0; index < keywordsCount; index++) {
			RelativeLayout relativeLayout = new RelativeLayout(getContext());
			FrameLayout.LayoutParams relativeLayoutParams = new FrameLayout.LayoutParams(sliceWidth, sliceHeight);
			relativeLayoutParams.gravity = Gravity.LEFT|Gravity.TOP;
			relativeLayoutParams.leftMargin = xPositions.get(index);
			relativeLayoutParams.topMargin = yPositions.get(index);
			addView(relativeLayout, relativeLayoutParams);
			float textSize = 11.0f;
			// Keywords 0 to 3 take textSizes[0], 4 to 6 take textSizes[1], and the rest take
			// textSizes[2]. textSizes must therefore have three entries.
			if (index < 4) {
				textSize = textSizes[0];
			} else if (index < 7) {
				textSize = textSizes[1];
			} else {
				textSize = textSizes[2];
			}
			int color_index = colorIndexList.get(index);
			int color = colors[color_index];
			TextView textView = new TextView(getContext());
			textView.setText(keywords.get(index));
            textView.setSingleLine(true);
			textView.setTextColor(color);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSize);
			textView.setGravity(Gravity.CENTER);
			textView.setOnClickListener(itemClickListener);
			RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Alignment inside the cell cycles with the index: centred, then left, then right.
			if (index % 3 == 0) {
				textViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			} else if (index % 3 == 1) {
				textViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			} else if (index % 3 == 2) {
				textViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}

			relativeLayout.addView(textView, textViewParams);
		}
        laidOut = true;
	}


	/**
	 * Only stores the data. Nothing is redrawn until layoutKeywords runs, either when called
	 * directly or after a size change.
	 */
	public void setData(List<String> keywords, float[] textSizeArray, int[] colors) {
		this.keywords = keywords;
		this.textSizes = textSizeArray;
		this.colors = colors;
	}
	
	
	public void clearKeywords() {
		// Keeps keywords and laidOut, so a later size change lays the same keywords out again.
		removeAllViews();
	}
	
	
	// === getters & setters ===

	/**
	 * @param margin the margin to set
	 */
	public void setMargin(int margin) {
		this.margin = margin;
	}

	
	public void setOnItemClickListener(OnClickListener onItemClickListener) {
		this.itemClickListener = onItemClickListener;
	}

	
	public boolean hasLaidOutKeywords() {
	    return laidOut;
	}
	
}
