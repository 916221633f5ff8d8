/*
 * Stand-in for the Baidu map SDK (2.x): the base of the layers held in MapView.getOverlays().
 */
package com.baidu.mapapi.map;

public class Overlay {
}
