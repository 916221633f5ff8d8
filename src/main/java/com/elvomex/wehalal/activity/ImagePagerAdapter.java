/*
 * Feeds a pager one PhotoView page per image string. Each page is built when the pager asks for
 * it, filled by the shared image loader at twice the configured detail dimensions, and removed
 * when the pager discards it.
 */
package com.elvomex.wehalal.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.teltetra.utils.ImageSpecialLoader;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.photoview.PhotoView;

class ImagePagerAdapter extends PagerAdapter {
	final ImageActivity activity;
	/**
	 * Holds one entry per page, and getCount returns its length.
	 */
	private String[] images;
	private ImageSpecialLoader imageLoader;

	

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return createPage(container, position);
	}

	public ImagePagerAdapter(ImageActivity activity,String[] images, ImageSpecialLoader imageLoader) {
		this.activity=activity;
		this.images = images;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	public View createPage(ViewGroup container, int position) {
		PhotoView photoView = new PhotoView(container.getContext());

		// Each dimension resource is truncated to int, then doubled. For example, a 150.7 px width
		// becomes 150 × 2 = 300.
		imageLoader.loadImage(photoView,
				(int) (container.getContext().getResources()
						.getDimension(R.dimen.house_detail_view_width)) * 2,
				(int) (container.getContext().getResources()
						.getDimension(R.dimen.house_detail_view_height)) * 2,
				images[position]);
		// The page must be added to the container here, because destroyItem later removes this
		// same view object.
		container.addView(photoView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		return photoView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object returned by instantiateItem is the view itself, so identity comparison
		// pairs a page with its view.
		return view == object;
	}
};
