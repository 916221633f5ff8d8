/*
 * Pin overlay for the map screen that feeds map taps into the shared state of its OpenMapActivity.
 * Tapping a pin stores that item in the activity's shopItem, then starts a ShopDetailThread with
 * this overlay. Tapping elsewhere hides any open popup and removes the popup button from the map
 * view.
 */
package com.elvomex.wehalal.activity.map;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 地图图钉地址点击监听类
 * 
 */
public class MarkerOverlay2 extends ItemizedOverlay
{
	final OpenMapActivity activity;

    /**
     * 构造函数，设置图钉图标
     * @param marker 图钉图标
     * @param mapView 地图容器
     */
	public MarkerOverlay2(OpenMapActivity activity, Drawable marker, MapView mapView)
	{
		super(marker, mapView);
		this.activity = activity;
	}

    /**
     * 点击事件
     */
	@Override
    public boolean onTap(int index)
	{
		// 保存数据
		activity.shopItem = getItem(index);
		// 创建线程并且启动
		new ShopDetailThread(this).start();
		// Returning true marks the pin tap as handled.
		return true;
	}

    /**
     * 用户点击地图时的回调
     * @param p 点击经纬度
     * @param mapView 地图容器
     */
	@Override
	public boolean onTap(GeoPoint p, MapView mapView)
	{
		if (activity.popupOverlay != null) {
			activity.popupOverlay.hidePop();
			mapView.removeView(activity.popupButton);
		}
		// Returning false leaves a plain map tap unhandled, even after the popup has been closed.
		return false;
	}
}
