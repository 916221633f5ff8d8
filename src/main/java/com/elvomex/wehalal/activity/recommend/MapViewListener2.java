/*
 * Map event callbacks for CommitRecommendActivity. Only a tap on a base-map POI does anything: its
 * label is stored as shopDescription, shown in a toast, and the map pans to the POI.
 */
package com.elvomex.wehalal.activity.recommend;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;
import com.elvomex.wehalal.utils.ToastUtils2;

/**
 * mapview监听回调.
 */
class MapViewListener2 implements MKMapViewListener {

	final CommitRecommendActivity activity;

	MapViewListener2(CommitRecommendActivity activity) {
		this.activity = activity;
	}

	/**
	 * 地图移动完成时调用
	 */
	@Override
	public void onMapMoveFinish() {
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
			// A null POI is ignored, and shopDescription keeps its previous value.
			return;
		}
		activity.shopDescription = mapPoiInfo.strText;
		float locationX = (float) mapPoiInfo.geoPt.getLatitudeE6();
		float locationY = (float) mapPoiInfo.geoPt.getLongitudeE6();
		ToastUtils2.showToast(activity, activity.shopDescription);
		// The POI's GeoPoint is already in microdegrees, so it goes to animateTo unchanged.
		activity.mapController.animateTo(mapPoiInfo.geoPt);
	}

	@Override
	public void onGetCurrentMap(Bitmap bitmap) {
	}

	@Override
	public void onMapLoadFinish() {
	}
}
