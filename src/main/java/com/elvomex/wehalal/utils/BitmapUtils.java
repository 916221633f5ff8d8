/*
 * Renders a view into a new bitmap by measuring it without size limits, laying it out at that size
 * and drawing it onto a canvas.
 */
package com.elvomex.wehalal.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.View.MeasureSpec;

/**
 * 图片工具类
 */
public class BitmapUtils {

	/**
	 * 把一个View(可以未加入界面)按其自身大小画成图片
	 */
	public static Bitmap viewToBitmap(View view) {
		// UNSPECIFIED lets the view take the size it wants; if it measures 0 in either direction,
		// createBitmap throws.
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
