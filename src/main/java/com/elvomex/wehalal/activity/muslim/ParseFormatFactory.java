package com.elvomex.wehalal.activity.muslim;

import java.text.SimpleDateFormat;

/**
 * One "yyyy-MM-dd HH:mm:ss" parser per thread, for PrayerTimeFragment.parseDate.
 */
class ParseFormatFactory extends ThreadLocal<SimpleDateFormat> {

	@Override
	protected SimpleDateFormat initialValue() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}
}
