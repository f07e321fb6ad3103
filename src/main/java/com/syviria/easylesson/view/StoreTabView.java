package com.syviria.easylesson.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.syviria.easylesson.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 书店分类标签栏<br>
 * Each tab is a RadioButton whose id is its position, so the id handed to the listener is the
 * index of the tag in the store's tag list. The first tab added is checked, which loads it.
 */
public class StoreTabView extends RadioGroup {

	private OnCheckedChangeListener tagChangeListener = null;

	public StoreTabView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public StoreTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/**
	 * 设置标签切换监听
	 */
	public void setTagChangeListener(OnCheckedChangeListener listener) {
		tagChangeListener = listener;
		setOnCheckedChangeListener(listener);
	}

	/**
	 * 添加一个标签
	 */
	public void addTab(String tagName) {
		RadioButton tab = new RadioButton(getContext());
		tab.setId(getChildCount());
		tab.setText(tagName);
		tab.setGravity(Gravity.CENTER);
		tab.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		tab.setTextColor(new ColorStateList(new int[][] { { android.R.attr.state_checked }, {} },
				new int[] { getResources().getColor(R.color.ayk_green),
						getResources().getColor(R.color.gray) }));
		addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		if (getChildCount() == 1) {
			// The group may still remember a checked id from tabs removed earlier; it is cleared
			// quietly so that checking the first tab reports it once.
			setOnCheckedChangeListener(null);
			clearCheck();
			setOnCheckedChangeListener(tagChangeListener);
			tab.setChecked(true);
		}
	}

	/**
	 * 按分类数据（ResultData中的classificationsName）重建标签
	 */
	public void setTabs(String response) {
		removeAllViews();
		try {
			JSONArray tags = new JSONObject(response).optJSONArray("ResultData");
			for (int i = 0; tags != null && i < tags.length(); i++) {
				addTab(tags.getJSONObject(i).optString("classificationsName", "Book"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
