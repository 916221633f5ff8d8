/*
 * Shows a drawable through two matrices: baseMatrix fits the image centered in the view, and
 * userMatrix holds pinch, double-tap and drag changes on top of it. Each gesture callback changes
 * userMatrix and then calls showMatrix, which pulls the image back inside the view and applies
 * base followed by user as the image matrix. A new image, or a layout that changes the view's
 * size, rebuilds the base and clears the user part. Touch handling also decides when a parent
 * pager may take over the gesture.
 */
package com.elvomex.wehalal.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片控件:双指捏合缩放,双击在原大与两倍之间切换,放大后可拖动.
 * 图片先按控件大小居中缩放显示(原大),缩放倍数在1到3之间.
 */
public class PhotoView extends ImageView {

	private static final float MIN_SCALE = 1.0f;
	private static final float DOUBLE_TAP_SCALE = 2.0f;
	private static final float MAX_SCALE = 3.0f;

	/** 图片居中适配控件的矩阵 */
	private final Matrix baseMatrix = new Matrix();
	/** 用户缩放、拖动的矩阵 */
	private final Matrix userMatrix = new Matrix();
	/**
	 * Scratch matrix reused both to compute the display rectangle and to hold the final image
	 * matrix.
	 */
	private final Matrix drawMatrix = new Matrix();
	/**
	 * Scratch array for getScale, reused on each call.
	 */
	private final float[] values = new float[9];

	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The MATRIX scale type is required for setImageMatrix to have any effect.
		super.setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = getScale();
				// The resulting scale is clamped to 1..3 and zoom receives the ratio: at scale 2.5
				// with factor 1.5, the target of 3.75 is clamped to 3, so zoom gets 1.2.
				float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
				zoom(target / scale, detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Below 2x, zoom to exactly 2x around the tap point (factor 2.0 from 1.0, about
				// 1.33 from 1.5); at 2x or above, return to the fitted size.
				if (getScale() < DOUBLE_TAP_SCALE) {
					zoom(DOUBLE_TAP_SCALE / getScale(), e.getX(), e.getY());
				} else {
					userMatrix.reset();
					showMatrix();
				}
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// While a pinch is in progress, the movement of its focus must not also pan the
				// image.
				if (scaleDetector.isInProgress()) {
					return false;
				}
				RectF rect = getDisplayRect();
				// 图片左右边已到控件边上再往外拖时,交还给ViewPager翻页
				if (rect != null && (distanceX < 0 && rect.left >= 0 || distanceX > 0 && rect.right <= getWidth())) {
					getParent().requestDisallowInterceptTouchEvent(false);
				}
				// distanceX and distanceY give how far the finger moved backwards, so negating
				// them gives the pan; showMatrix then clamps the result to the view edges.
				userMatrix.postTranslate(-distanceX, -distanceY);
				showMatrix();
				return true;
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Every new drawable refits the image and drops the user's zoom and pan.
		updateBaseMatrix();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		updateBaseMatrix();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Only a change in size needs a new fit; refitting on every layout pass would throw away
		// the user's zoom.
		if (changed) {
			updateBaseMatrix();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 已放大或多指操作时,不让ViewPager拦截手势
		if (event.getAction() == MotionEvent.ACTION_DOWN && getScale() > MIN_SCALE || event.getPointerCount() > 1) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// Always consuming the event keeps the following move and up events coming to this view,
		// so both detectors see complete gestures.
		return true;
	}

	/** 当前缩放倍数(相对于原大) */
	private float getScale() {
		// Reads only the x scale of userMatrix, so 1.0 means the fitted size. This holds because
		// zoom applies uniform scaling and every other change is a translation.
		userMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	private void zoom(float factor, float focusX, float focusY) {
		// Scaling about the focus point keeps that point of the image under the finger.
		userMatrix.postScale(factor, factor, focusX, focusY);
		showMatrix();
	}

	/** 图片居中适配控件,并清除用户的缩放、拖动 */
	private void updateBaseMatrix() {
		Drawable drawable = getDrawable();
		// Without an image, or before the first layout, there is nothing to fit; onLayout or the
		// next setImage call tries again.
		if (drawable == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		userMatrix.reset();
		showMatrix();
	}

	/** 图片在控件中的显示区域 */
	private RectF getDisplayRect() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return null;
		}
		// The displayed position is the base fit followed by the user changes, applied to the
		// drawable's own bounds.
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(userMatrix);
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawMatrix.mapRect(rect);
		return rect;
	}

	/** 把图片拉回控件内(比控件小的一边居中),再显示 */
	private void showMatrix() {
		RectF rect = getDisplayRect();
		if (rect == null) {
			return;
		}
		float dx = 0, dy = 0;
		// On each axis, an image no larger than the view is centered, and a larger one is moved
		// only when an edge has left a gap: a left edge at 40 gives a dx of -40.
		if (rect.width() <= getWidth()) {
			dx = (getWidth() - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < getWidth()) {
			dx = getWidth() - rect.right;
		}
		if (rect.height() <= getHeight()) {
			dy = (getHeight() - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < getHeight()) {
			dy = getHeight() - rect.bottom;
		}
		// The correction is folded into userMatrix so that later gestures start from the clamped
		// position.
		userMatrix.postTranslate(dx, dy);
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(userMatrix);
		setImageMatrix(drawMatrix);
	}
}
