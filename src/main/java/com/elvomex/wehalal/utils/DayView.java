/*
 * Draws one calendar cell by hand: it keeps its CalendarBean, paints the day number in the bean's
 * text colour, and can paint a white strip of leftSpace pixels on its left edge. The background
 * shows state, with the normal grey, a darker grey after getFocus, and green when the bean's date
 * equals the string given to setTodayDate. refreshBackground restores the normal or green colour
 * once the selection moves away.
 */
package com.elvomex.wehalal.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.teltetra.calendar.bean.CalendarBean;

public class DayView extends View {
	private int width = 0;
	private int height = 0;
	private int leftSpace = 0;
	private CalendarBean dayBean;
	private String todayDate;

	public DayView(Context context, CalendarBean dayBean) {
		super(context);
		this.dayBean = dayBean;
		setBackgroundColor(Color.rgb(206, 206, 206));
	}

	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setFlags(1);
		paint.setAntiAlias(true);
		if (this.dayBean != null) {
			paint.setColor(this.dayBean.getText_color());
			// Text size scales with the cell width: a 155 px cell gives 155/3 - 6 = 45, with the
			// baseline at 5 + 51 = 56 px.
			paint.setTextSize(-6 + this.width / 3);
			paint.measureText(String.valueOf(this.dayBean.getDay()));
			canvas.drawText(String.valueOf(this.dayBean.getDay()), (float) (5 + this.leftSpace), (float) (5 + this.width / 3), paint);
			paint.setColor(Color.rgb(247, 176, 59));
			// The strip covers the full height from x = 0, and the text starts 5 px to its right.
			if (this.leftSpace != 0) {
				Paint spacePaint = new Paint();
				spacePaint.setColor(-1);
				canvas.drawRect(0.0F, 0.0F, this.leftSpace, this.height, spacePaint);
			}
		}
	}

	/**
	 * onDraw reads these values, so any drawing before the first layout uses 0.
	 */
	protected void onSizeChanged(int w, int h, int x, int y) {
		super.onSizeChanged(w, h, x, y);
		this.width = w;
		this.height = h;
	}

	public void refreshBackground() {
		setBackgroundColor(Color.rgb(206, 206, 206));
		// When today's cell is deselected, it goes back to green.
		if ((this.todayDate != null) && (this.dayBean != null) && (this.todayDate.equals(this.dayBean.getDate()))) {
			setBackgroundColor(Color.rgb(96, 192, 0));
		}
		invalidate();
	}

	public void getFocus() {
		setBackgroundColor(Color.rgb(179, 179, 179));
		invalidate();
	}

	public void setTodayDate(String todayDate) {
		this.todayDate = todayDate;
		if ((this.todayDate != null) && (this.dayBean != null) && (this.todayDate.equals(this.dayBean.getDate()))) {
			setBackgroundColor(Color.rgb(96, 192, 0));
		}
	}

	public String getSelectDate() {
		return this.dayBean.getDate();
	}

	public void setLeft_space(int left_space) {
		this.leftSpace = left_space;
	}
}
