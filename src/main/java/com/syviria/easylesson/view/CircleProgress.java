/*
 * Draws a circular progress indicator with a main arc and a lighter sub arc. Each arc's sweep is
 * 360 times its progress divided by max. A CircleProgressPainter holds the paints, the arc bounds,
 * the start angle and the fill flag; onSizeChanged keeps its bounds in step with the view size.
 * When no background drawable is set, onDraw first draws a full background circle. The setters
 * clamp progress to 0..max and invalidate; they share the object lock with the getters.
 */
package com.syviria.easylesson.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.syviria.easylesson.R;

public class CircleProgress extends View {
	
	private CircleProgressPainter painter;	
	private CircleProgressController ringRenderer;
	/**
	 * Captured in onMeasure and read in onDraw to decide whether the background circle is drawn.
	 */
	private Drawable backgroundDrawable;
	private int mainProgress;
	private int subProgress;
	/**
	 * Divisor for both sweeps; 100 unless the max attribute sets it.
	 */
	int max;		

	
	/*================================================================
	 * 						构造方法
	 *================================================================*/

	public CircleProgress(Context context) {
		super(context);
		initDrawing();
	}	
    
	/**
	 * Reads max, fill, stroke width, colour and padding from the CircleProgressBar styleable, then
	 * recycles the TypedArray.
	 */
	public CircleProgress(Context context, AttributeSet attributes) {
		super (context, attributes);

		initDrawing();

		// Load extra settings from attributes
		TypedArray extraAttributes = context.obtainStyledAttributes(attributes, R.styleable.CircleProgressBar);	        		
		
		//max progress
		max = extraAttributes.getInteger(R.styleable.CircleProgressBar_max, 100);
		
		//fill or no fill
		boolean fill = extraAttributes.getBoolean(R.styleable.CircleProgressBar_fill, true);
		
		//width of stroke
		int stroke = (int) extraAttributes.getDimension(R.styleable.CircleProgressBar_Paint_Width, 10);
		
		painter.setFilled(fill);
		// Stroke width matters only for an unfilled ring, so it is applied only then.
		if (!fill)
		{
			painter.setStrokeWidth(stroke);
		}
		
		//color of the fill
		int color = extraAttributes.getColor(R.styleable.CircleProgressBar_Paint_Color, 0xffffcc00);
		painter.setColor(color);
		
		//padding of the round
		painter.padding = (int) extraAttributes.getDimension(R.styleable.CircleProgressBar_Inside_Interval, 0);						
		extraAttributes.recycle();
	}	
	
	/**
	 * Shared by both constructors; it creates the painter before any attribute is applied to it.
	 */
	private void initDrawing()
	{
		painter = new CircleProgressPainter(this);
		ringRenderer = new CircleProgressController(this);

		max = 100;
		mainProgress = 0;
		subProgress = 0;
	}
	
	
	/*================================================================
	 * 						获取加载进度
	 *================================================================*/

	public synchronized int getMainProgress() {
		return mainProgress;
	}

	public synchronized int getSubProgress() 
	{
		return subProgress;
	}
	
	
	/*================================================================
	 * 						画图标
	 *================================================================*/

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// Without a background drawable, a full 360-degree arc stands in as the track.
		if (backgroundDrawable == null)
		{	
			canvas.drawArc(painter.bounds, 0, 360, painter.filled, painter.backgroundPaint);
		}
		
		//draw sub progress
		float subAngle = 360 * ((float) subProgress / max);
		canvas.drawArc(painter.bounds, painter.startAngle, subAngle, painter.filled, painter.lightPaint);

		//draw main progress
		float mainAngle = 360 * ((float) mainProgress / max);
		canvas.drawArc(painter.bounds, painter.startAngle, mainAngle, painter.filled, painter.fillPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The width spec sets the size unless a background drawable supplies its minimum width;
		// the same value is used for both axes, so e.g. width 200 asks for 200 x 200 before
		// resolveSize applies.
		int chosenDimension = MeasureSpec.getSize(widthMeasureSpec);
		MeasureSpec.getSize(heightMeasureSpec);
		backgroundDrawable = getBackground();
		if (backgroundDrawable != null)
		{
			chosenDimension = backgroundDrawable.getMinimumWidth();
			backgroundDrawable.getMinimumHeight();
		}
		setMeasuredDimension(resolveSize(chosenDimension, widthMeasureSpec), resolveSize(chosenDimension, heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
	{
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		// Arc bounds follow the new size so the circle fills the resized view.
		painter.updateBounds(width, height);
	}
	
	
	/*================================================================
	 * 						设置加载进度
	 *================================================================*/

	public synchronized void setMainProgress(int i) 
	{
		// Clamped to 0..max; e.g. -5 becomes 0, and 150 with max 100 becomes 100.
		mainProgress = i;
		if (mainProgress < 0)
		{
			mainProgress = 0;
		}
		if (mainProgress > max)
		{
			mainProgress = max;
		}
		invalidate();
	}
	
	/**
	 * 设置控件主题色
	 * @param paintColor
	 */
	public void setPaintColor(int paintColor)
	{
		painter.setColor(paintColor);
	}


	public synchronized void setSubProgress(int i) 
	{
		// Same clamping as the main progress, then a redraw.
		subProgress = i;
		if (subProgress < 0)
		{
			subProgress = 0;
		}		
		if (subProgress > max)
		{
			subProgress = max;
		}
		invalidate();
	}
}
