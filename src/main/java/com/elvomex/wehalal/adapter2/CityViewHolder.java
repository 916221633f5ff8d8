/*
 * Caches the header and city-name text views of a city_item row for CityAdapter's recycling.
 */
package com.elvomex.wehalal.adapter2;

import android.widget.TextView;

class CityViewHolder {

    TextView titleView;
    TextView subtitleView;
    
	final CityAdapter adapter;
	
	CityViewHolder( CityAdapter cityAdapter ){
		this.adapter = cityAdapter;
	}
}
