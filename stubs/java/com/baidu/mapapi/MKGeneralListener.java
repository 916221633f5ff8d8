/*
 * Stand-in for the Baidu map SDK (2.x): network and permission state callbacks of BMapManager. The
 * stand-in needs no network or key, so it never calls them.
 */
package com.baidu.mapapi;

public interface MKGeneralListener {

	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
