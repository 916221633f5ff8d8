/*
 * Baidu map general listener whose network and permission callbacks ignore their error codes.
 */
package com.elvomex.wehalal;

import com.baidu.mapapi.MKGeneralListener;

public class MapGeneralListener implements MKGeneralListener 
{	
	@Override
	public void onGetNetworkState(int iError) {
	}
	@Override
	public void onGetPermissionState(int iError) {
	}
}
