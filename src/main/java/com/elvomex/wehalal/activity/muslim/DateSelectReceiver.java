/*
 * Handles the calendar's date-selected broadcast for PrayerTimeFragment. It closes the calendar
 * dialog and compares the chosen date with the fragment's current day. It then shows or hides the
 * countdown and requests prayer times for the chosen day, using the coordinates stored under
 * "week_lat" and "week_lon". Without a network connection only a toast is shown.
 */
package com.elvomex.wehalal.activity.muslim;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.teltetra.common.utils.NetWorkUtils;
import com.elvomex.wehalal.utils.ToastUtils2;

/**
 * <ul>
 * <strong>Description</strong>
 * <li>************************************</li>
 * <li>根据用户在日历界面选定的日期请求相应的礼拜时间，</li>
 * <li>选定今日时显示倒计时，其他日期则隐藏倒计时</li>
 * <li>************************************</li>
 * </ul>
 */
public class DateSelectReceiver extends BroadcastReceiver {

	final PrayerTimeFragment activity;

	public DateSelectReceiver(PrayerTimeFragment activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.elvomex.wehalal.utils.selectDate")) {
			activity.extraDialog.dismiss();
			String date = intent.getStringExtra("Date");
			String year = Integer.toString(activity.year);
			// Today's key is year, month and dayText joined with no separator. The chosen date is
			// dash-separated, with the month at index 1 and the day at index 2, so the dashes are
			// removed before comparing.
			String dayNow = year + activity.month + activity.dayText;
			String changeDate = date.replaceAll("-", "");
			Log.e("======================", dayNow + "---------------"
					+ changeDate);
			if (changeDate.equals(dayNow)) {
				String dateTemp[] = date.split("-");
				activity.countdownText.setVisibility(View.VISIBLE);
				activity.clockText.setVisibility(View.VISIBLE);
				if (NetWorkUtils.isNetworkConnected(activity.getActivity())) {
					String currentLat = activity.preferences.getString(
							"week_lat", "");
					String currentLon = activity.preferences.getString(
							"week_lon", "");
					// Longitude is passed before latitude. The day carries the "日" suffix while
					// the month goes bare, the same as the call in PrayerLocationListener.
					activity.requestPrayerTimes(currentLon + "", currentLat + ""
							, dateTemp[2] + "日", dateTemp[1]);
				} else {
					ToastUtils2.showToast(activity.getActivity(), "开启网络才能查看相应内容");
				}
			} else {
				String dateTemp[] = date.split("-");
				// For any other day only the countdown is hidden, and clockText keeps whatever
				// visibility it had.
				activity.countdownText.setVisibility(View.GONE);
				if (NetWorkUtils.isNetworkConnected(activity.getActivity())) {
					String currentLat = activity.preferences.getString(
							"week_lat", "");
					String currentLon = activity.preferences.getString(
							"week_lon", "");
					activity.requestPrayerTimes(currentLon + "", currentLat + ""
							, dateTemp[2] + "日", dateTemp[1]);
				} else {
					ToastUtils2.showToast(activity.getActivity(), "开启网络才能查看相应内容");
				}
			}
		}
	}

}
