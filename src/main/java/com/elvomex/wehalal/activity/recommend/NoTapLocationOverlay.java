/*
 * A location overlay for ChooseAddressActivity's map. Its dispatchTap returns true for every tap,
 * which marks the tap as consumed.
 */
package com.elvomex.wehalal.activity.recommend;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;

/**
 * 定位图层，点击事件直接消费
 */
public class NoTapLocationOverlay extends MyLocationOverlay {

	final ChooseAddressActivity activity;

	public NoTapLocationOverlay(ChooseAddressActivity activity, MapView mapView) {
		super(mapView);
		this.activity = activity;
	}

	@Override
	protected boolean dispatchTap() {
		return true;
	}
}
