/*
 * Stand-in for the Baidu map SDK (2.x): MapView events. The stand-in calls onMapLoadFinish once after the
 * listener is registered and the view attached, onMapAnimationFinish after animateTo, and onMapMoveFinish
 * after the user drags the map.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public interface MKMapViewListener {

	void onMapMoveFinish();

	void onMapAnimationFinish();

	void onClickMapPoi(MapPoi mapPoi);

	void onGetCurrentMap(Bitmap bitmap);

	void onMapLoadFinish();
}
