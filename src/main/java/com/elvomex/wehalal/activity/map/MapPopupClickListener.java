/*
 * Popup click listener for the map screen that holds its OpenMapActivity, and ignores clicks on
 * any popup index.
 */
package com.elvomex.wehalal.activity.map;

import com.baidu.mapapi.map.PopupClickListener;

/**
 * 地图弹窗点击监听类
 * 
 */
class MapPopupClickListener implements PopupClickListener
{
	final OpenMapActivity activity;
	
	MapPopupClickListener(OpenMapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClickedPopup(int index)
	{
		// 点击弹窗时不做处理
	}
}
