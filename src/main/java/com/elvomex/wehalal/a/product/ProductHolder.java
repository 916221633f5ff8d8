/*
 * Caches a product row's picture, name and price views so recycled rows rebind without lookups.
 */
package com.elvomex.wehalal.a.product;

import android.widget.TextView;

import com.teltetra.view.base.TouchImageToDarkView;

class ProductHolder {
	TouchImageToDarkView image;
	TextView titleView;
	TextView priceView;
	final ProductAdapter adapter;
	ProductHolder(ProductAdapter adapter){
		this.adapter = adapter;
	}
}
