/*
 * Pager adapter that shows NavigationActivity's prebuilt page views directly, using each view as
 * its own page key. instantiateItem adds the view at a position to the container and returns it,
 * destroyItem removes it, and isViewFromObject matches by identity. Pages are therefore attached
 * and detached rather than recreated.
 */
package com.syviria.easylesson.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter showing the page views held by NavigationActivity.
 *
 */
class NavigationPagerAdapter extends PagerAdapter {

	final NavigationActivity activity;

	NavigationPagerAdapter(NavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(activity.pages.get(position));
	}

	@Override
	public int getCount() {
		return activity.pages.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// The default returns POSITION_UNCHANGED, so notifyDataSetChanged neither moves nor drops
		// existing pages.
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(activity.pages.get(position));
		return activity.pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
