/*
 * Stand-in for the Baidu map SDK (2.x): told which bitmap of a shown PopupOverlay was tapped.
 */
package com.baidu.mapapi.map;

public interface PopupClickListener {

	void onClickedPopup(int index);
}
