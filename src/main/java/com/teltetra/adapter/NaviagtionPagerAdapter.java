/*
 * Serves a fixed list of page views to a ViewPager. Each page object is its own view: it is added
 * to the container when the page is created and removed when it is destroyed.
 */
package com.teltetra.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以给定的页面 View 列表为内容的 ViewPager 适配器。
 */
public class NaviagtionPagerAdapter extends PagerAdapter {

	private List<View> pages;

	public NaviagtionPagerAdapter(List<View> pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This works because instantiateItem returns the view itself as the page object.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = pages.get(position);
		// addView throws if the view still has a parent, so a page must have gone through
		// destroyItem before it is shown again.
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
