/*
 * Month calendar widget: a header view sits above six rows of seven DayView cells. The first
 * onSizeChanged copies the date from setDate into year, month and day, builds the header and row
 * container, and starts a DateLoaderThread. That thread fills dates and posts to handler, which
 * calls fillGrid on the view's thread to create the cells. Tapping the left or right edge of the
 * header steps one month and reloads, and loaded blocks such taps until a grid has been built.
 */
package com.elvomex.wehalal.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.teltetra.calendar.bean.CalendarBean;
import com.teltetra.common.utils.WindowUtils;

import java.util.ArrayList;

public class CalendarView extends LinearLayout implements View.OnTouchListener,AdapterView.OnItemClickListener {
	CalendarWeekView header = null;
	Context context = null;
	private int width = 0;
	private int height = 0;
	
	private int initYear = 0;
	private int initMonth = 0;
	private int initDay = 0;
	
	int year = 0;
	int month = 0;
	private int day = 0;
	
	/**
	 * DateLoaderThread fills this with 42 CalendarBean entries, and fillGrid reads them at
	 * row*7+column.
	 */
	ArrayList dates;

	public String selectedDate;

	DayView selectedView;
	
	
	public CalendarView(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		dates = new ArrayList();
		
	}
	
	public CalendarView(Context context) {
		super(context);
		this.context = context;
		dates = new ArrayList();
	}

	// 点击标题左右两侧切换上一月/下一月
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// During a load the touch is consumed and ignored, so month cannot change under the
		// loader.
		if(loaded){
			// Touches in the lowest 30 dp of the 80 dp header are consumed without any month
			// change.
			if (event.getY() > WindowUtils.dip2px(context, 80) - WindowUtils.dip2px(context, 30)) {
				return true;
			}
			// The left 80 px steps back, with January wrapping to December of the prior year; the
			// right 80 px steps forward in the same way.
			if (event.getX() < 80) {
				if(month==1){
					month = 12;
					year-=1;
				}else{
					month-=1;
				}
				loadDates();
				header.setDate(year, month, 1);
			} else if (event.getX() > width-80) {
				if(month==12){
					month = 1;
					year+=1;
				}else{
					month+=1;
				}
				loadDates();
				header.setDate(year, month, 1);
			}
			return false;
		}
		return true;
	}

	boolean loaded;
	@Override
	protected void onSizeChanged(int w, int h, int ow, int oh) {
		super.onSizeChanged(w, h, ow, oh);
		width = w;
		height = h;
		// Later size changes only rebuild the grid at the new size, and only if dates are ready.
		if (header != null) {
			if (loaded) {
				fillGrid();
			}
			return;
		}
		
		year = initYear;
		month = initMonth;
		day=initDay;
		
		header = new CalendarWeekView(context, year, month, day);
		header.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, WindowUtils.dip2px(context, 80)));
		GradientDrawable grad = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] { 0xffd3d2d8,0xfff0f0f0 });
		header.setBackgroundDrawable(grad);

		addView(header);
		header.setOnTouchListener(this);
		
		rowContainer = new LinearLayout(context);
		rowContainer.setOrientation(VERTICAL);
		addView(rowContainer);
		loadDates();
	}

	private LinearLayout rowContainer;
	
	private void loadDates(){
		loaded = false;
		(new DateLoaderThread(this)).start();
	}
	
	/**
	 * It is created on the thread that builds the view, so the loader thread's message runs
	 * fillGrid there.
	 */
	Handler handler = new CalendarRefreshHandler(this);
	final void fillGrid() {
		if(rowContainer != null){
			rowContainer.removeAllViews();
		}
		// Each row gets a sixth of the height below the 80 dp header, less 2 px of margin; a
		// height of 900 with a 240 px header gives 660/6 - 2 = 108.
		int bodyHeight = (height - WindowUtils.dip2px(context, 80)) / 6 - 2;
		for (int i = 0; i < 6; i++) {
			LinearLayout week = new LinearLayout(context);
			week.setOrientation(LinearLayout.HORIZONTAL);
			week.setGravity(Gravity.CENTER_HORIZONTAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 2, 2, 0);
			week.setLayoutParams(params);
			for(int j=0;j<7; j++){
				DayView weekText = new DayView(context,(CalendarBean)dates.get(i*7+j));
				// Each cell is a seventh of the width plus 1 px, so a width of 1080 gives 155.
				weekText.setLayoutParams(new AbsListView.LayoutParams(width / 7 + 1, bodyHeight));
				weekText.setLeft_space(2);
				// Today is written with the day padded like each bean's getDate(), which it is
				// matched against by equals.
				weekText.setTodayDate(String.valueOf(initYear)+"-"+initMonth+"-"+(initDay<10?"0":"")+initDay);
				weekText.setTag(dates.get(i*7+j));
				weekText.setOnClickListener(new DayClickListener(this));
				week.addView(weekText);
			}
			rowContainer.addView(week);
			loaded = true;
		}
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {}
	int daysInMonth = 0;
	int prevDaysInMonth = 0;
	/**
	 * Only stores the start date, which is read at the first onSizeChanged, so this must be called
	 * before layout.
	 */
	public void setDate(int year2, int month2, int day2) {
		initYear = year2;
		initMonth = month2;
		initDay = day2;
	}
}
