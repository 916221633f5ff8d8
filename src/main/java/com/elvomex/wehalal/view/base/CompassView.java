/*
 * An image view that draws its drawable rotated about the view's centre by an angle set from
 * outside, and redraws on each change.
 */
package com.elvomex.wehalal.view.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CompassView extends ImageView {

	private float angle = 0;

	private Drawable drawable = null;

	public CompassView(Context context) {
		super(context);
	}

	public CompassView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CompassView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The drawable and its bounds are fetched only once, on the first draw, and sized to the
		// view as it is at that moment.
		if (drawable == null) {
			drawable = getDrawable();
			drawable.setBounds(0, 0, getWidth(), getHeight());
		}

		canvas.save();
		// The angle is in degrees, and a positive value turns clockwise.
		canvas.rotate(angle, getWidth() / 2, getHeight() / 2);
		drawable.draw(canvas);
		canvas.restore();
	}

	public void setCompassAngle(float angle) {
		this.angle = angle;
		this.invalidate();
	}

}
