/*
 * Feeds Baidu location fixes into CommitRecommendActivity's map. Each fix is written into the
 * shared locationData, then the map and locationOverlay are refreshed. The map is also panned to
 * the fix while locationReady or autoLocate is set. Null fixes, and any fix after mapView becomes
 * null, are dropped.
 */
package com.elvomex.wehalal.activity.recommend;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class CommitLocationListener implements BDLocationListener {

	final CommitRecommendActivity activity;

	public CommitLocationListener(CommitRecommendActivity activity) {
		this.activity = activity;
	}

	/**
	 * 接收位置的
	 * 
	 * 监听函数
	 * 
	 * @param location
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		// map view 销毁后不在处理新接收的位置
		if (activity.mapView == null || location == null) {
			return;
		}

		activity.locationData.latitude = location.getLatitude();
		activity.locationData.longitude = location.getLongitude();
		// 如果不显示定位精度圈，将accuracy赋值为0即可
		activity.locationData.accuracy = location.getRadius();
		activity.locationData.direction = location.getDerect();
		// 更新定位数据
		activity.mapView.refresh();
		// 更新图层数据执行刷新后生效
		activity.locationOverlay.setData(activity.locationData);
		// 是否首次定位
		if (activity.locationReady || activity.autoLocate) {
			// 移动地图到定位点
			activity.geoPoint = new GeoPoint((int) (location.getLatitude() * 1e6), (int) (location.getLongitude() * 1e6));
			// The coordinates are scaled to integer microdegrees, so 116.404 becomes 116404000.
			activity.mapController.animateTo(activity.geoPoint);
			activity.locationReady = false;
		}
		// autoLocate is cleared after every fix, and locationReady after each pan, so the map
		// stops following later fixes until one of them is set again.
		activity.autoLocate = false;
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}
}
