/*
 * Stand-in for the Baidu map SDK (2.x): a search result type the app only names in MKSearchListener. The
 * stand-in makes no such search, so the class is empty.
 */
package com.baidu.mapapi.search;

public class MKBusLineResult {
}
