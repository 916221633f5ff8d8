/*
 * Receives fixes from the client started in WelcomeActivity and publishes them. Coordinates go
 * into the activity's locationData and its static fields, and province and city go into the
 * Database preferences. A "longitude,latitude" gps string goes into the application preferences. A
 * null fix, or one with both coordinates nonzero, stops the client; otherwise polling continues.
 */
package com.elvomex.wehalal.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.elvomex.wehalal.MuslimHomeApplication;

public class WelcomeLocationListener
  implements BDLocationListener
{
  final WelcomeActivity welcomeActivity;

  public WelcomeLocationListener(WelcomeActivity activity)
  {
    this.welcomeActivity = activity;
  }

  @Override
  public void onReceiveLocation(BDLocation location)
  {
    if (location == null)
    {
      this.welcomeActivity.locationClient.stop();
    }
    else
    {
      this.welcomeActivity.locationData.latitude = location.getLatitude();
      this.welcomeActivity.locationData.longitude = location.getLongitude();
      this.welcomeActivity.locationData.accuracy = location.getRadius();
      this.welcomeActivity.locationData.direction = location.getDerect();
      // GeoPoint takes integer microdegrees: 39.915 times 1,000,000 gives 39915000, and the cast
      // drops any fraction.
      WelcomeActivity.currentGeoPoint = new GeoPoint((int)(1000000.0D * location.getLatitude()), (int)(1000000.0D * location.getLongitude()));
      Log.e("=========", "X:" + location.getLatitude() + "Y:" + location.getLongitude() + location.getProvince() + location.getCity());
      WelcomeActivity.currentLatitude = location.getLatitude();
      WelcomeActivity.currentLongitude = location.getLongitude();
      WelcomeActivity.currentCity = location.getCity();
      SharedPreferences.Editor preferences = this.welcomeActivity.getSharedPreferences("Database", Context.MODE_PRIVATE).edit();
      // The province is written on every fix. The city is written only when non-empty, so an empty
      // city keeps the last stored value.
      preferences.putString("province", location.getProvince());
      preferences.commit();
      if (!TextUtils.isEmpty(WelcomeActivity.currentCity))
      {
        preferences.putString("city", WelcomeActivity.currentCity);
        preferences.commit();
      }
      // A zero in either coordinate counts as no fix and polling continues. For example, longitude
      // 116.4 and latitude 39.9 store "116.4,39.9".
      if ((WelcomeActivity.currentLatitude != 0.0D) && (WelcomeActivity.currentLongitude != 0.0D))
      {
        SharedPreferences.Editor preferencs = MuslimHomeApplication.preferences.edit();
        preferencs.putString("gps", new StringBuilder(String.valueOf(WelcomeActivity.currentLongitude)).append(",").append(WelcomeActivity.currentLatitude).toString());
        preferencs.commit();
        this.welcomeActivity.locationClient.stop();
      }
    }
  }

  @Override
  public void onReceivePoi(BDLocation location)
  {
    // Only a null POI result stops the client.
    if (location == null)
      this.welcomeActivity.locationClient.stop();
  }
}
