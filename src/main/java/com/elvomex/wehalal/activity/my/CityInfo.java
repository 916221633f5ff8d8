/*
 * Holds one city list entry (its name, short name and pinyin) together with the CitySelectActivity
 * it was created for.
 */
package com.elvomex.wehalal.activity.my;

import java.io.Serializable;

/**
 * 城市列表bean
 * @ClassName: CityInfo
 */
public class CityInfo implements Serializable {

	public String cityName; // 名称
	public String abbreviation; // 简称
	public String pinyin; // 拼音

    final CitySelectActivity activity;
    public CityInfo(CitySelectActivity activity) {
        this.activity = activity;
    }
}
