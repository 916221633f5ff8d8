package com.elvomex.wehalal.activity.muslim;

import java.text.SimpleDateFormat;

/**
 * One day-only formatter ("yyyy-MM-dd") per thread, for PrayerTimeFragment's same-day test.
 */
class DateFormatFactory extends ThreadLocal<SimpleDateFormat> {

	@Override
	protected SimpleDateFormat initialValue() {
		return new SimpleDateFormat("yyyy-MM-dd");
	}
}
