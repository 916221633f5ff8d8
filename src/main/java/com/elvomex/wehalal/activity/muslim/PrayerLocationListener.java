/*
 * Handles location fixes for PrayerTimeFragment. A null fix, no network, or coordinates that fail
 * the range check all lead to the same reset: the weather, city, countdown and alarm views are
 * hidden, the five time labels show "--:--", and "week_lat", "week_lon" and "week_city" are
 * cleared. A valid fix copies the coordinates into the fragment and shows those views. If the
 * stored coordinates are missing or different, it saves the new ones, saves or looks up the city,
 * and requests today's prayer times.
 */
package com.elvomex.wehalal.activity.muslim;

import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.teltetra.common.utils.NetWorkUtils;
import com.elvomex.wehalal.utils.ToastUtils2;

import java.util.Calendar;

/**
 * <ul>
 * <strong>Description</strong>
 * <li>************************************</li>
 * <li>根据定位监听得到的地理经纬度，反查城市信息并请求礼拜时间</li>
 * <li>************************************</li>
 * </ul>
 */
public class PrayerLocationListener implements BDLocationListener {

	final PrayerTimeFragment activity;

	public PrayerLocationListener(PrayerTimeFragment activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceivePoi(BDLocation location) {

	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			// When offline, the network toast is shown as well as the failure toast.
			if (!NetWorkUtils.isNetworkConnected(activity.getActivity())) {
				ToastUtils2.showToastGlobal("请开启网络");
			}
			ToastUtils2.showToastGlobal("请求定位失败！");
			activity.weatherText.setVisibility(View.GONE);
			activity.weatherIcon.setVisibility(View.GONE);
			activity.cityText.setVisibility(View.GONE);
			activity.countdownText.setVisibility(View.GONE);
			activity.morningAlarmButton.setVisibility(View.GONE);
			activity.dhuhrAlarmButton.setVisibility(View.GONE);
			activity.ceremonyAlarmButton.setVisibility(View.GONE);
			activity.maghribAlarmButton.setVisibility(View.GONE);
			activity.ishaAlarmButton.setVisibility(View.GONE);
			activity.morningTimeText.setText("--:--");
			activity.dhuhrTimeText.setText("--:--");
			activity.ceremonyTimeText.setText("--:--");
			activity.maghribTimeText.setText("--:--");
			activity.ishaTimeText.setText("--:--");
			// Clearing the stored coordinates sends the next valid fix down the empty-preferences
			// branch, so prayer times are always requested again.
			Editor edit = activity.preferences.edit();
			edit.putString("week_lat", "");
			edit.putString("week_lon", "");
			edit.putString("week_city", "");
			edit.commit();
		} else {
			if (NetWorkUtils.isNetworkConnected(activity.getActivity())) {
				activity.locationData.latitude = location.getLatitude();
				activity.locationData.longitude = location.getLongitude();
				activity.locationData.accuracy = location.getRadius();
				activity.locationData.direction = location.getDerect();
				// GeoPoint takes integer microdegrees. A latitude of 39.9 becomes 39900000, and
				// the int cast drops any fraction left over.
				activity.geoPoint = new GeoPoint(
						(int) (location.getLatitude() * 1e6),
						(int) (location.getLongitude() * 1e6));
				activity.latitude = location.getLatitude();
				activity.longitude = location.getLongitude();
				activity.cityName = location.getCity();
				// A fix is used only when both coordinates are non-zero, below 1000 and not
				// Double.MIN_VALUE. Anything else is handled as a failed fix.
				if (activity.latitude != 0 && activity.latitude < 1000
						&& activity.longitude != 0
						&& activity.longitude < 1000
						&& activity.latitude != Double.MIN_VALUE
						&& activity.longitude != Double.MIN_VALUE) {
					activity.weatherText.setVisibility(View.VISIBLE);
					activity.weatherIcon.setVisibility(View.VISIBLE);
					activity.cityText.setVisibility(View.VISIBLE);
					activity.countdownText.setVisibility(View.VISIBLE);
					activity.morningAlarmButton.setVisibility(View.VISIBLE);
					activity.dhuhrAlarmButton.setVisibility(View.VISIBLE);
					activity.ceremonyAlarmButton.setVisibility(View.VISIBLE);
					activity.maghribAlarmButton.setVisibility(View.VISIBLE);
					activity.ishaAlarmButton.setVisibility(View.VISIBLE);
					String lat = activity.preferences.getString("week_lat",
							"");
					String lon = activity.preferences.getString("week_lon",
							"");
					// Coordinates are compared as strings, so any change in the printed double
					// counts as a move. Identical coordinates skip both the save and the
					// prayer-time request.
					if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
						if (!lat.equals("" + activity.latitude)
								|| !lon.equals("" + activity.longitude)) {
							Editor edit = activity.preferences.edit();
							edit.putString("week_lat", activity.latitude
									+ "");
							edit.putString("week_lon", activity.longitude
									+ "");
							// Without a city name, a reverse geocode is started and an empty city
							// is stored for now. CityGeocodeListener overwrites it when the result
							// arrives.
							if (TextUtils.isEmpty(activity.cityName)) {
								activity.mapSearch
										.reverseGeocode(activity.geoPoint);
								edit.putString("week_city", "");
							} else {
								edit.putString("week_city",
										activity.cityName);
							}
							edit.commit();
							Calendar calendar = Calendar.getInstance();
							// Calendar.MONTH starts at zero, hence the +1. This path always
							// requests today, not a day chosen in the calendar.
							activity.month = calendar.get(Calendar.MONTH)+1;
							activity.dayOfMonth = calendar
									.get(Calendar.DAY_OF_MONTH);
							activity.requestPrayerTimes(
									activity.longitude + "",
									activity.latitude + "",
									activity.dayOfMonth + "日",
									activity.month + "");
						}
					} else {
						// Empty stored coordinates mean this is the first valid fix since a reset.
						// The save, city and request steps then run with no comparison.
						Editor edit = activity.preferences.edit();
						edit.putString("week_lat", activity.latitude + "");
						edit.putString("week_lon", activity.longitude + "");
						if (TextUtils.isEmpty(activity.cityName)) {
							activity.mapSearch
									.reverseGeocode(activity.geoPoint);
							edit.putString("week_city", "");
						} else {
							edit.putString("week_city", activity.cityName);
						}
						edit.commit();
						Calendar calendar = Calendar.getInstance();
						activity.month = calendar.get(Calendar.MONTH)+1;
						activity.dayOfMonth = calendar
								.get(Calendar.DAY_OF_MONTH);
						activity.requestPrayerTimes(activity.longitude
								+ "", activity.latitude + "",
								activity.dayOfMonth + "日",
								activity.month + "");
					}
				} else {
					ToastUtils2.showToastGlobal("请求定位失败！");
					activity.weatherText.setVisibility(View.GONE);
					activity.weatherIcon.setVisibility(View.GONE);
					activity.cityText.setVisibility(View.GONE);
					activity.countdownText.setVisibility(View.GONE);
					activity.morningAlarmButton.setVisibility(View.GONE);
					activity.dhuhrAlarmButton.setVisibility(View.GONE);
					activity.ceremonyAlarmButton.setVisibility(View.GONE);
					activity.maghribAlarmButton.setVisibility(View.GONE);
					activity.ishaAlarmButton.setVisibility(View.GONE);
					activity.morningTimeText.setText("--:--");
					activity.dhuhrTimeText.setText("--:--");
					activity.ceremonyTimeText.setText("--:--");
					activity.maghribTimeText.setText("--:--");
					activity.ishaTimeText.setText("--:--");
					Editor edit = activity.preferences.edit();
					edit.putString("week_lat", "");
					edit.putString("week_lon", "");
					edit.putString("week_city", "");
					edit.commit();
				}
			} else {
				ToastUtils2.showToastGlobal("请开启网络");
				activity.weatherText.setVisibility(View.GONE);
				activity.weatherIcon.setVisibility(View.GONE);
				activity.cityText.setVisibility(View.GONE);
				activity.countdownText.setVisibility(View.GONE);
				activity.morningAlarmButton.setVisibility(View.GONE);
				activity.dhuhrAlarmButton.setVisibility(View.GONE);
				activity.ceremonyAlarmButton.setVisibility(View.GONE);
				activity.maghribAlarmButton.setVisibility(View.GONE);
				activity.ishaAlarmButton.setVisibility(View.GONE);
				activity.morningTimeText.setText("--:--");
				activity.dhuhrTimeText.setText("--:--");
				activity.ceremonyTimeText.setText("--:--");
				activity.maghribTimeText.setText("--:--");
				activity.ishaTimeText.setText("--:--");
				Editor edit = activity.preferences.edit();
				edit.putString("week_lat", "");
				edit.putString("week_lon", "");
				edit.putString("week_city", "");
				edit.commit();
			}
			// This log line runs for every non-null fix, whether or not it passed the checks.
			Log.e("=========", "X:" + location.getLatitude() + "Y:"
					+ location.getLongitude() + "city:"
					+ location.getCity());
		}
	}

}
