/*
 * Shows a swipeable set of images passed as the "data" string array extra, opening at the
 * "position" extra (default 0). Pages come from ImagePagerAdapter, which loads through an
 * ImageSpecialLoader caching under MuslimHomeApplication.getCachePath(2). A row of dot ImageViews,
 * one per image, is built under the pager. Page changes go to ImagePageChangeListener and taps on
 * the container go to ImageBackClickListener, each given this activity.
 */
package com.elvomex.wehalal.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welmedor.android.ActivityBase;
import com.teltetra.utils.ImageSpecialLoader;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.photoview.HackyViewPager;

public class ImageActivity extends ActivityBase {

	private LinearLayout container;
	private HackyViewPager pager;
	private ImageSpecialLoader imageLoader;

	/**
	 * Package-visible and sized to the image count; the first dot starts with the selected
	 * drawable.
	 */
	ImageView[] dots;
	private LinearLayout dotsContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_layout);

		container = (LinearLayout) this.findViewById(R.id.form);
		pager = (HackyViewPager) this.findViewById(R.id.pager);
		dotsContainer = (LinearLayout) this.findViewById(R.id.ll_dots);

		// getExtras() must be non-null and carry "data"; otherwise this line or the length reads
		// below throw.
		String[] imgs = this.getIntent().getExtras().getStringArray("data");
		int index = this.getIntent().getExtras().getInt("position", 0);
		imageLoader = new ImageSpecialLoader(this, MuslimHomeApplication.getCachePath(2));
		pager.setAdapter(new ImagePagerAdapter(this, imgs, imageLoader));
		pager.setOnPageChangeListener(pageListener);
		dots = new ImageView[imgs.length];
		for (int i = 0; i < imgs.length; i++) {
			ImageView iv = new ImageView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Only dots after the first get a left margin, so the spacing sits between dots rather
			// than before the row.
			if (i != 0) {
				int padding = (int) this.getResources().getDimension(
						R.dimen.padding_large);
				lp.setMargins(padding, 0, 0, 0);
			}
			iv.setLayoutParams(lp);
			dots[i] = iv;
			if (i == 0) {
				dots[i].setBackgroundResource(R.drawable.image_dot_selected);
			} else {
				dots[i].setBackgroundResource(R.drawable.image_dot);
			}
			dotsContainer.addView(iv);
		}
		// Set after the adapter and dots exist, so the pager jumps straight to the requested
		// image.
		pager.setCurrentItem(index);
		container.setOnClickListener(new ImageBackClickListener(this));
	}

	private OnPageChangeListener pageListener = new ImagePageChangeListener(this);
}
