/*
 * A ViewPager for image browsing whose touch interception absorbs the IllegalArgumentException
 * that the base class can raise during multi-finger zooming.
 */
package com.elvomex.wehalal.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片浏览用的ViewPager:多指缩放时ViewPager.onInterceptTouchEvent可能抛出
 * IllegalArgumentException(触点序号无效),这里吞掉它,当作不拦截
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return false;
		}
	}
}
