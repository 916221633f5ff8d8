/*
 * Dispatches clicks on the prayer-time screen. The back layout finishes the host activity and the
 * countdown layout opens a CalendarDialog, which DateSelectReceiver later dismisses. The weather
 * layout opens WorshipActivity when the device is online. Five buttons toggle per-prayer alarms:
 * each reads a stored time and an "_isApply" flag from preferences, flips the flag, swaps the
 * button background, and cancels or schedules the alarm under a fixed id from 1 to 5.
 */
package com.elvomex.wehalal.activity.muslim;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.teltetra.common.utils.NetWorkUtils;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.utils.PinyinInitials;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.dialog.CalendarDialog;

import java.util.ArrayList;

class PrayerClickListener implements View.OnClickListener {

	final PrayerTimeFragment activity;

	PrayerClickListener(PrayerTimeFragment activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.golden_time_layout_on:
			activity.getActivity().finish();
			break;
		case R.id.golden_time_countdown_layout:
			// Each click builds a new dialog and replaces the one in extraDialog.
			// DateSelectReceiver dismisses whichever one is current when a date arrives.
			activity.extraDialog = new CalendarDialog(
					activity.getActivity());
			activity.extraDialog.show();
			break;
		case R.id.golden_time_weather_layout_on:
			// Without a connection the Qibla screen is not opened and only a toast is shown.
			if (NetWorkUtils.isNetworkConnected(activity.getActivity())) {
				Intent intent = new Intent(activity.getActivity(),
						WorshipActivity.class);
				activity.startActivity(intent);
			} else {
				ToastUtils2.showToast(activity.getActivity(), "需要开启网络才能使用相应的功能");
			}
			break;
		case R.id.golden_time_morning_on:
			boolean isMorningAlarm = activity.preferences.getBoolean(
					"morning_isApply", false);
			// The morning time is read from "morning_gift", while the other four prayers use their
			// bare name as the key.
			String morning = activity.preferences.getString("morning_gift",
					"");
			// With no stored time the click does nothing, so an alarm cannot be turned on before
			// prayer times have been fetched and saved.
			if (!TextUtils.isEmpty(morning)) {
				// The flag is committed before the alarm call. The stored state therefore flips
				// even if the cancel or schedule step after it throws.
				if (isMorningAlarm) {
					// 晨礼 闹钟后台是1,关闭后台闹钟
					activity.preferences.edit()
							.putBoolean("morning_isApply", false).commit();
					activity.morningAlarmButton
							.setBackgroundResource(R.drawable.button_selector);
					activity.cancelAlarm(1);
				} else {
					activity.preferences.edit()
							.putBoolean("morning_isApply", true).commit();
					activity.morningAlarmButton
							.setBackgroundResource(R.drawable.alarm_clock_pressed);
					// Hour is read from index 0 and minute from index 1. Integer.parseInt throws
					// NumberFormatException if either part is not a plain integer.
					ArrayList<String> keyValue = PinyinInitials
							.splitKeyValue(morning);
					int hour = Integer.parseInt(keyValue.get(0));
					int min = Integer.parseInt(keyValue.get(1));
					// Id 1 belongs to the morning alarm, and cancelAlarm must get the same id to
					// remove it.
					activity.scheduleAlarm(hour, min, 1);
				}
			}
			break;

		case R.id.golden_time_dhuhr_on:
			boolean isDhuhrAlarm = activity.preferences.getBoolean(
					"dhuhr_isApply", false);
			String dhuhr = activity.preferences.getString("dhuhr",
					"");
			// Works like the morning toggle, with key "dhuhr", flag "dhuhr_isApply" and alarm id
			// 2.
			if (!TextUtils.isEmpty(dhuhr)) {
				if (isDhuhrAlarm) {
					// 闹钟后台是2,关闭后台闹钟
					activity.preferences.edit()
							.putBoolean("dhuhr_isApply", false).commit();
					activity.dhuhrAlarmButton
							.setBackgroundResource(R.drawable.button_selector);
					activity.cancelAlarm(2);
				} else {
					activity.preferences.edit()
							.putBoolean("dhuhr_isApply", true).commit();
					activity.dhuhrAlarmButton
							.setBackgroundResource(R.drawable.alarm_clock_pressed);
					ArrayList<String> keyValue = PinyinInitials
							.splitKeyValue(dhuhr);
					int hour = Integer.parseInt(keyValue.get(0));
					int min = Integer.parseInt(keyValue.get(1));
					activity.scheduleAlarm(hour, min, 2);
				}
			}
			break;
		case R.id.golden_time_ceremory_on:
			boolean isCeremorryAlarm = activity.preferences.getBoolean(
					"ceremorry_isApply", false);
			String ceremorry = activity.preferences.getString(
					"ceremorry", "");
			// Works like the morning toggle, with key "ceremorry", flag "ceremorry_isApply" and
			// alarm id 3.
			if (!TextUtils.isEmpty(ceremorry)) {
				if (isCeremorryAlarm) {
					// 闹钟后台是3,关闭后台闹钟
					activity.preferences
							.edit()
							.putBoolean("ceremorry_isApply",
									false).commit();
					activity.ceremonyAlarmButton
							.setBackgroundResource(R.drawable.button_selector);
					activity.cancelAlarm(3);
				} else {
					activity.preferences
							.edit()
							.putBoolean("ceremorry_isApply",
									true).commit();
					activity.ceremonyAlarmButton
							.setBackgroundResource(R.drawable.alarm_clock_pressed);
					ArrayList<String> keyValue = PinyinInitials
							.splitKeyValue(ceremorry);
					int hour = Integer.parseInt(keyValue.get(0));
					int min = Integer.parseInt(keyValue.get(1));
					activity.scheduleAlarm(hour, min, 3);
				}
			}
			break;
		case R.id.golden_time_maghrib_on:
			boolean isMaghribAlarm = activity.preferences.getBoolean(
					"maghrib_isApply", false);
			String maghrib = activity.preferences.getString(
					"maghrib", "");
			// Works like the morning toggle, with key "maghrib", flag "maghrib_isApply" and alarm
			// id 4.
			if (!TextUtils.isEmpty(maghrib)) {
				if (isMaghribAlarm) {
					// 闹钟后台是4,关闭后台闹钟
					activity.preferences
							.edit()
							.putBoolean("maghrib_isApply",
									false).commit();
					activity.maghribAlarmButton
							.setBackgroundResource(R.drawable.button_selector);
					activity.cancelAlarm(4);
				} else {
					activity.preferences
							.edit()
							.putBoolean("maghrib_isApply",
									true).commit();
					activity.maghribAlarmButton
							.setBackgroundResource(R.drawable.alarm_clock_pressed);
					ArrayList<String> keyValue = PinyinInitials
							.splitKeyValue(maghrib);
					int hour = Integer.parseInt(keyValue.get(0));
					int min = Integer.parseInt(keyValue.get(1));
					activity.scheduleAlarm(hour, min, 4);
				}
			}
			break;
		case R.id.golden_time_isha_on:
			boolean isIshaAlarm = activity.preferences.getBoolean(
					"isha_isApply", false);
			String isha = activity.preferences.getString("isha",
					"");
			// Works like the morning toggle, with key "isha", flag "isha_isApply" and alarm id 5.
			if (!TextUtils.isEmpty(isha)) {
				if (isIshaAlarm) {
					// 闹钟后台是5,关闭后台闹钟
					activity.preferences
							.edit()
							.putBoolean("isha_isApply",
									false).commit();
					activity.ishaAlarmButton
							.setBackgroundResource(R.drawable.button_selector);
					activity.cancelAlarm(5);
				} else {
					activity.preferences
							.edit()
							.putBoolean("isha_isApply",
									true).commit();
					activity.ishaAlarmButton
							.setBackgroundResource(R.drawable.alarm_clock_pressed);
					ArrayList<String> keyValue = PinyinInitials
							.splitKeyValue(isha);
					int hour = Integer.parseInt(keyValue.get(0));
					int min = Integer.parseInt(keyValue.get(1));
					activity.scheduleAlarm(hour, min, 5);
				}
			}
			break;
		}
	}

}
