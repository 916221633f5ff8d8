/*
 * Holds one Gregorian calendar day with its display colors. It derives the matching Islamic date
 * on demand through DateUtils and caches it in islam_date.
 */
package com.teltetra.calendar.bean;

import com.teltetra.common.utils.DateUtils;

public class CalendarBean {
	//公历日期
	private String date;
	private int year;//公历年
	private int month;//公历月
	private int day;//公历日

	//回历日期
	private String islam_date;
	//底色颜色
	private int bg_color;
	//字体颜色
	private int text_color;
	
	
	public CalendarBean() {
		this.islam_date="";
		this.bg_color=0x00000000;
		this.text_color=0x00000000;
	}
	
	public String getDate() {
		// Without an explicit date string, one is built with only the day padded: year 1000, month
		// 3, day 5 gives 1000-3-05.
		if (date == null || date.equals("")) {
			return day < 10 ? (year + "-" + month + "-0" + day)
					: (year + "-" + month + "-" + day);
		}
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getBg_color() {
		return bg_color;
	}

	public void setBg_color(int bg_color) {
		this.bg_color = bg_color;
	}

	public int getText_color() {
		return text_color;
	}

	public void setText_color(int text_color) {
		this.text_color = text_color;
	}

	public String getIslam_date() {
		// Converted only while the field is null or empty, then reused on later calls.
		if(islam_date==null||islam_date.equals("")){
			if(getDate()!=null){
				islam_date=DateUtils.parseISLAM_CALENDAR(getDate());
			}else {
				islam_date="";
			}
		}
		return islam_date;
	}

	public int getIslam_year() {
		// The Islamic date is expected as year-month-day separated by hyphens, and each getter
		// parses one part. An empty conversion hands an empty string to parseInt, which throws
		// NumberFormatException.
		String dates=getIslam_date()==null||getIslam_date().equals("")?"":getIslam_date();
		return Integer.parseInt(dates.split("-")[0]);
	}
	public int getIslam_month() {
		String dates=getIslam_date()==null||getIslam_date().equals("")?"":getIslam_date().split("-")[1];
		return Integer.parseInt(dates);
	}
	public int getIslam_day() {
		String dates=getIslam_date()==null||getIslam_date().equals("")?"":getIslam_date().split("-")[2];
		return Integer.parseInt(dates);
	}

}
