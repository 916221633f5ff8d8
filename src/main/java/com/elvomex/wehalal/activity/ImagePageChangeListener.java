/*
 * Keeps the image viewer's indicator dots in step with the ViewPager. On each page selection the
 * dot at the new index gets the selected drawable and every other dot gets the normal one.
 */
package com.elvomex.wehalal.activity;

import android.support.v4.view.ViewPager;

import com.elvomex.wehalal.R;

class ImagePageChangeListener
  implements ViewPager.OnPageChangeListener {
	final ImageActivity imageActivity;

	ImagePageChangeListener(ImageActivity activity) {
		this.imageActivity = activity;
	}

	/**
	 * Scroll callbacks play no part in the dots.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < this.imageActivity.dots.length; i++) {
			if (i == position)
				this.imageActivity.dots[i]
						.setBackgroundResource(R.drawable.dot_point_selected);
			else
				this.imageActivity.dots[i]
						.setBackgroundResource(R.drawable.dot_point_normal);
		}
	}
}
