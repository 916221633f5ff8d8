package com.elvomex.wehalal.activity.recommend;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;

/**
 * mapview监听回调(选择地址).
 * Once the map has loaded, and again after each drag, the map centre is reverse-geocoded every
 * 3 s by LocationPollThread; onPause stops the polling.
 */
class MapViewListener implements MKMapViewListener {

	final ChooseAddressActivity activity;

	MapViewListener(ChooseAddressActivity activity) {
		this.activity = activity;
	}

	/**
	 * 地图移动完成时调用
	 */
	@Override
	public void onMapMoveFinish() {
		activity.startLocateThread();
	}

	/**
	 * 地图动画完成时调用
	 */
	@Override
	public void onMapAnimationFinish() {
	}

	/**
	 * 地图Poi事件回调
	 */
	@Override
	public void onClickMapPoi(MapPoi mapPoiInfo) {
		// 点击底图标注后回调此函数
		if (mapPoiInfo == null) {
			return;
		}
		// The map recentres on the tapped point, whose address the next poll fills in.
		activity.mapController.animateTo(mapPoiInfo.geoPt);
	}

	@Override
	public void onGetCurrentMap(Bitmap bitmap) {
	}

	@Override
	public void onMapLoadFinish() {
		activity.startLocateThread();
	}
}
