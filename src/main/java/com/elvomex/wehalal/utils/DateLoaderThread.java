/*
 * Builds the 42-cell list (six weeks of seven days) for calendarView.year and month on a
 * background thread. The list holds grey trailing days of the previous month, then black days of
 * the month itself, then grey leading days of the next month until there are 42. The thread writes
 * the view's shared fields dates, daysInMonth, prevDaysInMonth and loaded directly. It then sends
 * an empty message to the view's handler so that the grid is rebuilt on that handler's thread.
 */
package com.elvomex.wehalal.utils;

import android.graphics.Color;

import com.teltetra.calendar.bean.CalendarBean;
import com.teltetra.common.utils.DateUtils;

import java.util.Calendar;

class DateLoaderThread extends Thread {
	final CalendarView calendarView;
	DateLoaderThread(CalendarView calendarView) {
		this.calendarView = calendarView;
	}

	public void run() {
		this.calendarView.loaded = false;
		this.calendarView.dates.clear();
		// startWeek is the weekday of the 1st as getDay reports it, and it equals the number of
		// leading previous-month cells; 0 means the month starts in the first column.
		int startWeek = DateUtils.parseDate(this.calendarView.year+"-"+this.calendarView.month+"-"+String.valueOf(1)).getDay();
		if (startWeek != 0) {
			Calendar calendar = Calendar.getInstance();
			// The day is set to 1 before the month so that a current day such as 31 cannot roll
			// the date into the following month.
			calendar.set(Calendar.DATE, 1);
			calendar.set(Calendar.YEAR, this.calendarView.year);
			// Calendar months count from 0, so month 1 becomes 0.
			calendar.set(Calendar.MONTH, -1 + this.calendarView.month);
			this.calendarView.daysInMonth = calendar.getActualMaximum(Calendar.DATE);
			int prevYear = this.calendarView.year;
			int prevMonth = this.calendarView.month;
			if (prevMonth == 1) {
				prevYear--;
				prevMonth = 12;
			} else {
				prevMonth--;
			}
			calendar.set(Calendar.YEAR, prevYear);
			calendar.set(Calendar.MONTH, -1 + prevMonth);
			this.calendarView.prevDaysInMonth = calendar.getActualMaximum(Calendar.DATE);
			for (int index = 0; index < startWeek; index++) {
				CalendarBean calendarBean = new CalendarBean();
				calendarBean.setText_color(Color.GRAY);
				calendarBean.setYear(prevYear);
				calendarBean.setMonth(prevMonth);
				// Counts back from the last day of the previous month: with startWeek 3 and a
				// 30-day month, index 0 to 2 gives 28, 29 and 30.
				calendarBean.setDay(1 + (-startWeek + (index + this.calendarView.prevDaysInMonth)));
				this.calendarView.dates.add(calendarBean);
			}
			for (int index = 0; index < this.calendarView.daysInMonth; index++) {
				CalendarBean calendarBean = new CalendarBean();
				calendarBean.setText_color(Color.BLACK);
				calendarBean.setYear(this.calendarView.year);
				calendarBean.setMonth(this.calendarView.month);
				calendarBean.setDay(index + 1);
				this.calendarView.dates.add(calendarBean);
			}
			// Pads the list up to 42, so startWeek 3 and a 31-day month leave 8 days of the next
			// month.
			int remaining = 42 - startWeek - this.calendarView.daysInMonth;
			if (remaining > 0) {
				int nextYear = this.calendarView.year;
				int nextMonth = this.calendarView.month;
				if (nextMonth == 12) {
					nextMonth = 1;
					nextYear++;
				} else {
					nextMonth++;
				}
				for (int index = 0; index < remaining; index++) {
					CalendarBean calendarBean = new CalendarBean();
					calendarBean.setText_color(Color.GRAY);
					calendarBean.setYear(nextYear);
					calendarBean.setMonth(nextMonth);
					calendarBean.setDay(index + 1);
					this.calendarView.dates.add(calendarBean);
				}
			}
		} else {
			// The 1st is in the first column, so there is no previous-month padding and all 42 -
			// daysInMonth remaining cells come from the next month, for example 14 after a 28-day
			// February.
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.DATE, 1);
			calendar.set(Calendar.YEAR, this.calendarView.year);
			calendar.set(Calendar.MONTH, -1 + this.calendarView.month);
			this.calendarView.daysInMonth = calendar.getActualMaximum(Calendar.DATE);
			for (int index = 0; index < this.calendarView.daysInMonth; index++) {
				CalendarBean calendarBean = new CalendarBean();
				calendarBean.setText_color(Color.BLACK);
				calendarBean.setYear(this.calendarView.year);
				calendarBean.setMonth(this.calendarView.month);
				calendarBean.setDay(index + 1);

				this.calendarView.dates.add(calendarBean);
			}
			int nextYear = this.calendarView.year;
			int nextMonth = this.calendarView.month;
			if (this.calendarView.month == 12) {
				nextYear++;
				nextMonth = 1;
			} else {
				nextMonth++;
			}
			for (int index = 0; index < 42 - this.calendarView.daysInMonth; index++) {
				CalendarBean calendarBean = new CalendarBean();
				calendarBean.setText_color(Color.GRAY);
				calendarBean.setYear(nextYear);
				calendarBean.setMonth(nextMonth);
				calendarBean.setDay(index + 1);
				this.calendarView.dates.add(calendarBean);
			}
		}
		// Sent only after dates is complete, and the handler then calls fillGrid.
		this.calendarView.handler.sendEmptyMessage(0);
	}
}
