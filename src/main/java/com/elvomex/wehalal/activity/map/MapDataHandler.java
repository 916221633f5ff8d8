/*
 * A Handler bound to an OpenMapActivity that reads each message's obj as a string-to-object result
 * map. The cast is unchecked, so a non-null obj of another type fails at that line with a
 * ClassCastException.
 */
package com.elvomex.wehalal.activity.map;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

/**
 * 地图数据结果 Handler
 * 
 */
class MapDataHandler extends Handler
{
	final OpenMapActivity activity;
	
	MapDataHandler(OpenMapActivity activity)
	{
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		
		// 获取结果
		Map<String, Object> resultMap = (Map<String, Object>) msg.obj;
	}
}
