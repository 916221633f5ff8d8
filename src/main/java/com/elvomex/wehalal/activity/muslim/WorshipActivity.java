/*
 * Shows a compass that points toward Mecca. onCreate sets up the shared map manager, the views,
 * the orientation sensor and a location client that asks for a position every 10 s. onResume
 * registers the sensor listener and posts the CompassAnimator task, onPause marks the screen
 * paused and unregisters the sensor, and onDestroy stops location updates. qiblaDirection turns a
 * position into the angle between the east–west line and the direct line to Mecca.
 */
package com.elvomex.wehalal.activity.muslim;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.teltetra.common.utils.MathUtils;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.MapGeneralListener;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.view.base.CompassView;

public class WorshipActivity extends BaseActivity {
	private LinearLayout backLayout;
	private QiblaClickListener clickListener = new QiblaClickListener(this);
	LocationClient locationClient;
	LocationData locationData = null;
	MKSearch search;
	private QiblaLocationListener locationListener = new QiblaLocationListener(
			this);
	private MuslimHomeApplication app;
	/**
	 * These start at 0, and while either is 0, qiblaDirection returns 0.
	 */
	double latitude = 0;
	double longitude = 0;
	GeoPoint location;
	/**
	 * Mecca's position is in degrees; GeoPoint takes microdegrees, so 21.422463 becomes 21422463.
	 */
	private double meccaLatitude = 21.422463;
	private double meccaLongitude = 39.826164;
	private final float scale = 1.0f;

	TextView angleText;
	private SensorManager sensorManager;
	private Sensor compassSensor;

	float rotation, targetRotation;
	AccelerateInterpolator interpolator;

	boolean paused;
	CompassView compassView;
	protected final Handler handler = new Handler();
	protected Runnable updateTask = new CompassAnimator(this);
	private SensorEventListener sensorListener = new CompassSensorListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		app = (MuslimHomeApplication) getApplication();
		// The map manager lives on the application and is created and initialised once, by the
		// first screen that finds it null; search.init below depends on it.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplicationContext());
			app.mapManager.init(new MapGeneralListener());
		}

		this.setContentView(R.layout.shiam_info);
		// 获取页面标题对象等组件对象
		backLayout = (LinearLayout) this.findViewById(R.id.common_back);
		angleText = (TextView) this.findViewById(R.id.shiam_info_angle);

		// 初始化传感器
		initViews();
		initSensors();
		// 设置返回按钮点击事件
		backLayout.setOnClickListener(clickListener);

		locationClient = new LocationClient(getApplicationContext());
		locationData = new LocationData();

		search = new MKSearch();
		locationClient.registerLocationListener(locationListener);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度,默认值gcj02
		option.setScanSpan(10000);// 设置发起定位请求的间隔时间为10000ms
		locationClient.setLocOption(option);
		locationClient.start();
		search.init(app.mapManager, new QiblaGeocodeListener(this));
	}

	/**
	 * 添加传感器监听器
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Without an orientation sensor no listener is registered and no toast shows, but the
		// animation task is still posted.
		if (compassSensor != null) {
			boolean support = sensorManager.registerListener(sensorListener,
					compassSensor, SensorManager.SENSOR_DELAY_GAME);
			if (!support) {
				ToastUtils2.showToast(this, "该设备不支持此功能！");
			}
		}
		paused = false;
		handler.postDelayed(updateTask, 20);
	}

	/**
	 * 删除传感器监听器
	 */
	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
		if (compassSensor != null) {
			sensorManager.unregisterListener(sensorListener);
		}
	}

	@Override
	protected void onDestroy() {
		// Location updates stop here rather than in onPause, so they keep arriving while the
		// screen is paused.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		super.onDestroy();
	}

	/**
	 * 初始化页面
	 */
	private void initViews() {
		rotation = 0.0f;
		targetRotation = 0.0f;

		interpolator = new AccelerateInterpolator();

		paused = true;

		compassView = (CompassView) findViewById(R.id.compass);
		compassView.setImageResource(R.drawable.compass_bg_ordinary);
	}

	/**
	 * 初始化传感器
	 */
	private void initSensors() {
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		compassSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
	}

	/**
	 * Adds 720 before the remainder so that negative angles map into 0–360: -30 gives 690 % 360 =
	 * 330. Java's % keeps the sign of the dividend, so angles below -720 still come out negative.
	 */
	final float normalizeAngle(float angle) {
		return (360 * 2 + angle) % 360;
	}

	/**
	 * 计算角度值
	 */
	final float qiblaDirection(double latitude, double longitude) {
		// The guard reads the latitude and longitude fields, while the geometry uses the
		// parameters. The result stays 0 when a field is 0 or at least 1000, or when the given
		// latitude equals Mecca's.
		float direction = 0f;
		if (this.latitude != 0 && this.latitude < 1000 && this.longitude != 0
				&& this.longitude < 1000 && meccaLatitude != latitude) {
			GeoPoint mecca = new GeoPoint((int) (meccaLatitude * 1E6),
					(int) (meccaLongitude * 1E6));
			GeoPoint point = new GeoPoint((int) (latitude * 1E6),
					(int) (longitude * 1E6));
			// 计算当前位置到麦加的距离
			double distance1 = DistanceUtil.getDistance(point, mecca);
			// 当前纬度与麦加经度处的点
			GeoPoint point3 = new GeoPoint((int) (latitude * 1E6),
					(int) (meccaLongitude * 1E6));
			double distance2 = DistanceUtil.getDistance(point, point3);

			// distance2 runs along the current latitude to Mecca's longitude, so the ratio is the
			// cosine of the angle at the current point between the east–west line and the direct
			// line; a ratio of 0.5 gives 60°.
			double sinV = distance2 / distance1;
			float offsetAngle = (float) MathUtils.reserved2Decimals1(Math
					.toDegrees((Math.acos(sinV))));

			// Mecca to the north gives a positive angle, and Mecca to the south gives a negative
			// one.
			if (meccaLatitude > latitude) {
				direction = offsetAngle;
			} else if (meccaLatitude < latitude) {
				direction = -offsetAngle;
			}
		}
		return direction;
	}
}
