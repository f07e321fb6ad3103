/*
 * A title bar for the scan screen that inflates scan_title_view into itself. Its left button,
 * right button and title all start invisible but still take their space. Callers reveal parts
 * through setRightButton, setTitle and setbackground. Clicks on either button reach that button's
 * listener only when one is set.
 */
package com.syviria.easylesson.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syviria.easylesson.R;

//布局为scan_title_view.xml
public class TitleViewScan extends FrameLayout implements View.OnClickListener {
	/**左边按钮*/
	private Button leftButton = null;
	/**右边按钮*/
	private Button rightButton = null;
	/**标题*/
	private TextView titleView;
	/**左边按钮监听器*/
	private ViewCallback leftListener = null;
	/**右边按钮监听器*/
	private ViewAction rightListener = null;

	public TitleViewScan(Context context, AttributeSet attrs) {
		// Delegates with a default style of 0 so both constructors share one setup.
		this(context, attrs, 0);
	}

	public TitleViewScan(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		LayoutInflater li = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to this view makes the inflated children its own, which is why findViewById on
		// this view finds them below.
		li.inflate(R.layout.scan_title_view, this, true);

		leftButton = (Button) findViewById(R.id.scan_left_btn);//回退键
		leftButton.setVisibility(View.INVISIBLE);//不可见，但是仍然存在于布局
		leftButton.setOnClickListener(this);

		rightButton = (Button) findViewById(R.id.scan_right_btn);//保存
		rightButton.setVisibility(View.INVISIBLE);
		rightButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.scan_title_text);
		titleView.setVisibility(View.INVISIBLE);//不可见，但是仍然存在于布局
	}

	@Override
	public void onClick(View view) {
		// A button whose listener is still null swallows the click.
		switch (view.getId()) {
		case R.id.scan_left_btn:
			if (leftListener != null)
				leftListener.handleView(view);
			break;
		case R.id.scan_right_btn:
			if (rightListener != null)
				rightListener.handleView(view);
		default:
			break;
		}
	}

	public void setRightButton(int drawableId) {
		// The drawable replaces the button background, and the button becomes visible in the same
		// call.
		rightButton.setBackgroundResource(drawableId);
		rightButton.setVisibility(View.VISIBLE);
	}

	public void setRightListener(ViewAction listener) {
		rightListener = listener;
	}

	public void setTitle(int textId) {
		titleView.setVisibility(View.VISIBLE);
		// Only the resource-id overload forces black text; the String overload keeps whatever
		// color the view already has.
		titleView.setTextColor(Color.rgb(0, 0, 0));//黑色
		titleView.setText(textId);
	}

	public void setTitle(String title) {
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(title);
	}

	public void setbackground(int id) {
		titleView.setVisibility(View.VISIBLE);
		// Sets the background on the title text view alone, not on the whole bar, and makes it
		// visible.
		titleView.setBackgroundResource(id);
	}

}
