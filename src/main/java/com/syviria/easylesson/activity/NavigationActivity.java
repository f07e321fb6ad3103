/*
 * Runs a three-page intro in a ViewPager, with a row of dots marking the current page. initViews
 * inflates the three help layouts into pages and builds NavigationPagerAdapter from this activity.
 * onPageSelected then moves the highlighted dot. The begin button on the last page opens
 * LoginActivity and finishes this screen.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syviria.easylesson.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NavigationActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	private ViewPager viewPager;
	private final int pageCount = 3;		/*共有三页*/
	private int currentPage = 0;		/*从0开始计数*/
	private LinearLayout dotLayout = null;
	List<View> pages;
	
	private void initViews() {
		viewPager = (ViewPager) this.findViewById(R.id.viewpager);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		
		View page1 = inflater.inflate(R.layout.helpview1, null);
		View page2 = inflater.inflate(R.layout.helpview2, null);
		View page3 = inflater.inflate(R.layout.helpview3, null);
		
		pages = new ArrayList<View>();
		pages.add(page1);
		pages.add(page2);
		pages.add(page3);
		
		dotLayout = (LinearLayout)this.findViewById(R.id.ll_dot);
		
		View beginButton = page3.findViewById(R.id.btn_begin);
		beginButton.setOnClickListener(this);
	
		NavigationPagerAdapter adapter = new NavigationPagerAdapter(this);
		
		viewPager.setAdapter(adapter);
	}
	
	private void updateDots(int newPage) {
		// Positions outside 0..2, the three pages, are ignored, and so is reselecting the current
		// page.
		if (newPage < 0 || newPage > 2) {
			return ;
		}
		
		if (currentPage == newPage) {
			return ;
		}
		
		// Both dots are restyled only when the child at the new index is an ImageView. For
		// example, going from page 0 to 2 selects dot 2 and resets dot 0. currentPage still
		// advances even when the check fails.
		if (dotLayout.getChildAt(newPage) instanceof ImageView) {
			((ImageView)dotLayout.getChildAt(newPage)).setBackgroundResource(R.drawable.pagination_dot_selected);
			((ImageView)dotLayout.getChildAt(currentPage)).setBackgroundResource(R.drawable.pagination_dot);
		}
		
		currentPage = newPage;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigation_layout);
		
		initViews();
		
		// Reset before the listener is attached, so the first dot counts as the selected one.
		currentPage = 0;
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		updateDots(position);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_begin:
    		Intent intent = new Intent(this, LoginActivity.class);
    		this.startActivity(intent);
    		// Finishing removes the intro from the back stack, so pressing back in LoginActivity
    		// does not return here.
    		NavigationActivity.this.finish();
			break;
		default: {
			break;
		}
		}
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
