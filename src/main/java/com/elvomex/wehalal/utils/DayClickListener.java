/*
 * Handles a tap on a day cell. The previously selected cell gets its normal background back, the
 * tapped cell is highlighted, and its date is stored in selectedDate. A date that the comparison
 * reports as before today only shows a toast. Any other date is broadcast with action
 * com.elvomex.wehalal.utils.selectDate and extra Date, becomes selectedView, and is passed to the
 * header.
 */
package com.elvomex.wehalal.utils;

import android.content.Intent;
import android.view.View;

import com.teltetra.calendar.bean.CalendarBean;

class DayClickListener implements View.OnClickListener {
	final CalendarView calendarView;

	DayClickListener(CalendarView calendarView) {
		this.calendarView = calendarView;
	}

	public void onClick(View view) {
		DayView dayView = (DayView) view;
		if (this.calendarView.selectedView != null) {
			this.calendarView.selectedView.refreshBackground();
		}
		dayView.getFocus();
		this.calendarView.selectedDate = dayView.getSelectDate();
		Intent intent = new Intent();
		intent.setAction("com.elvomex.wehalal.utils.selectDate");
		intent.putExtra("Date", this.calendarView.selectedDate);
		 String  comparison = PinyinInitials.compareDateWithToday(this.calendarView.selectedDate);
         if( comparison.equals("小于")){
             ToastUtils2.showToastGlobal("日期不能小于当前日期");
         } else{
        	 this.calendarView.context.sendBroadcast(intent);
 			this.calendarView.selectedView = dayView;
 			CalendarBean dayBean = (CalendarBean) view.getTag();
 			this.calendarView.header.setDate(dayBean.getYear(), dayBean.getMonth(), dayBean.getDay());
         }
	}
}
