/*
 * Keeps the paints, colours and drawing rectangle for a CircleProgress. Three anti-aliased paints,
 * for main progress, sub progress and background, share one stroke width and one fill style.
 * bounds is recomputed from the view size so that a stroke stays inside the view.
 */
package com.syviria.easylesson.view;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;

class CircleProgressPainter {

	final CircleProgress progress;

	public Paint fillPaint, lightPaint, backgroundPaint;
	public int strokeWidth, padding, startAngle, color;
	public boolean filled;
	public RectF bounds;

	public CircleProgressPainter(CircleProgress p) {
		progress = p;
		bounds = new RectF();

		// default attributes
		filled = true;
		padding = 0;
		strokeWidth = 0;
		// Fully opaque default colour, applied to both the main and sub progress paints until
		// setColor is called.
		color = 0xffffcc00;
		startAngle = -90;

		// main progress paint
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Style.FILL);
		fillPaint.setStrokeWidth(strokeWidth);
		fillPaint.setColor(color);

		// sub progress paint
		lightPaint = new Paint();
		lightPaint.setAntiAlias(true);
		lightPaint.setStyle(Style.FILL);
		lightPaint.setStrokeWidth(strokeWidth);
		lightPaint.setColor(color);

		// background paint
		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setStyle(Style.FILL);
		backgroundPaint.setStrokeWidth(strokeWidth);
		// The background is a fixed semi-transparent grey with alpha 150 of 255; setColor leaves
		// it unchanged.
		backgroundPaint.setColor(Color.argb(150, 222, 219, 219));
	}

	/**
	 * Updates the paints and the strokeWidth field that updateBounds uses.
	 */
	public void setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
		fillPaint.setStrokeWidth(strokeWidth);
		lightPaint.setStrokeWidth(strokeWidth);
		backgroundPaint.setStrokeWidth(strokeWidth);
	}

	/**
	 * Insets the rectangle by half the stroke so that a stroke centred on the path stays inside
	 * the view. Example: width 200, strokeWidth 10 and padding 5 give left 10 and right 190.
	 * Integer division drops the half pixel for odd stroke widths.
	 */
	public void updateBounds(int width, int height) {
		if (padding != 0) {
			bounds.set((padding + strokeWidth / 2), (padding + strokeWidth / 2), width - (strokeWidth / 2 + padding),
					height - (strokeWidth / 2 + padding));
		} else {
			int left = progress.getPaddingLeft();
			int right = progress.getPaddingRight();
			int top = progress.getPaddingTop();
			int bottom = progress.getPaddingBottom();
			bounds.set(left + strokeWidth / 2, top + strokeWidth / 2, width - right - strokeWidth / 2, height - bottom - strokeWidth / 2);
		}
	}

	/**
	 * Switches all three paints together between filled shapes and stroked outlines.
	 */
	public void setFilled(boolean filled) {
		this.filled = filled;
		if (filled) {
			fillPaint.setStyle(Style.FILL);
			lightPaint.setStyle(Style.FILL);
			backgroundPaint.setStyle(Style.FILL);
		} else {
			fillPaint.setStyle(Style.STROKE);
			lightPaint.setStyle(Style.STROKE);
			backgroundPaint.setStyle(Style.STROKE);
		}
	}

	/**
	 * The sub-progress paint keeps the colour's RGB but forces alpha to 0x66 for a fainter shade;
	 * for example, 0xffffcc00 becomes 0x66ffcc00. The color field is left as it was.
	 */
	public void setColor(int color) {
		fillPaint.setColor(color);
		lightPaint.setColor(0x66000000 | (color & 0xffffff));
	}
}
