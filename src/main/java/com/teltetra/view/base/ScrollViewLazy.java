/*
 * Classifies each scroll change by the new top offset: 0 or less is the top, reaching the
 * content's measured height is the bottom, and anything else is mid-scroll. Without a listener,
 * changes are ignored.
 */
package com.teltetra.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 滚动时回调 OnScrollListener：滚到顶部 onTop，滚到底部 onBottom，其余位置 onScroll。
 */
public class ScrollViewLazy extends ScrollView {

	private OnScrollListener onScrollListener;

	public ScrollViewLazy(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 返回包含的内容 View（ScrollView 只有一个子 View）。
	 */
	public View getView() {
		return getChildAt(0);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener == null) {
			return;
		}
		// With no child, any positive offset reports onScroll.
		View content = getView();
		if (t <= 0) {
			onScrollListener.onTop();
		} else if (content != null && t + getHeight() >= content.getMeasuredHeight()) {
			onScrollListener.onBottom();
		} else {
			onScrollListener.onScroll();
		}
	}

	public interface OnScrollListener {

		/** 滚动到顶部 */
		void onTop();

		/** 滚动中（不在顶部也不在底部） */
		void onScroll();

		/** 滚动到底部 */
		void onBottom();
	}
}
