/*
 * Rebuilds the calendar grid when any message arrives, which DateLoaderThread sends once it has
 * filled dates, so fillGrid runs on this handler's thread.
 */
package com.elvomex.wehalal.utils;

import android.os.Handler;
import android.os.Message;

class CalendarRefreshHandler extends Handler {
	final CalendarView calendarView;

	CalendarRefreshHandler(CalendarView calendarView) {
		this.calendarView = calendarView;
	}

	public void handleMessage(Message msg) {
		this.calendarView.fillGrid();
	}
}
