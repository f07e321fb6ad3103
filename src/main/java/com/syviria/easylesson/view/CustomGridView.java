/*
 * Grid view for a scrolling parent: it measures itself tall enough for all rows and leaves every
 * touch unhandled. The constructors chain to the three-argument one, which also reads a background
 * bitmap and two sizes from resources.
 */
package com.syviria.easylesson.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import com.syviria.easylesson.R;

public class CustomGridView extends GridView {
    
    // === properties ===
    
    private Bitmap backgroundBitmap = null;
    private int itemWidth = 0;
    private int itemHeight = 0;
    
    
    // === constructors ===

    public CustomGridView(Context context) {
        this(context, null);
    }
    
    
    public CustomGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    
    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.book_shelf_bg);
        itemWidth = getResources().getDimensionPixelSize(R.dimen.login_register_120);
        itemHeight = getResources().getDimensionPixelSize(R.dimen.login_register_164);
    }
    
    
    // === overrides ===
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Let the grid take the full height of all its rows
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size that fits the 30 size bits of a MeasureSpec,
        // whose top two bits hold the mode. AT_MOST with that bound lets GridView measure every
        // row.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning false consumes no touch, so none reaches GridView's own handling and the event
        // goes back to the parent.
        return false;
    }
}
