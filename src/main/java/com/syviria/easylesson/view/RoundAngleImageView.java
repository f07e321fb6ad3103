package com.syviria.easylesson.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syviria.easylesson.R;

/**
 * 圆角ImageView<br>
 * The corner radii come from the roundWidth and roundHeight attributes (5 px when not set).
 */
public class RoundAngleImageView extends ImageView {

	private int roundWidth = 5;
	private int roundHeight = 5;
	private Path clipPath = new Path();
	private RectF bounds = new RectF();

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
		roundWidth = a.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundWidth, roundWidth);
		roundHeight = a.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundHeight, roundHeight);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The image is drawn through a rounded-rectangle clip, so its four corners are cut off.
		clipPath.reset();
		bounds.set(0, 0, getWidth(), getHeight());
		clipPath.addRoundRect(bounds, roundWidth, roundHeight, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
