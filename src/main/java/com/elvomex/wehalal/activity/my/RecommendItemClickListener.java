/*
 * Opens the map detail screen for a tapped recommended shop, passing its shop id as "flag", its
 * phone, and its type name as the title.
 */
package com.elvomex.wehalal.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvomex.wehalal.activity.map.MapDetailsActivity;

class RecommendItemClickListener implements AdapterView.OnItemClickListener {

	final MyRecommendActivity activity;
	
	RecommendItemClickListener(MyRecommendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only shops whose status is "1" open; a tap on any other shop does nothing.
		if (activity.shops.get(position).getStatus().equals("1")) {
			Intent intent2 = new Intent(activity, MapDetailsActivity.class);
			intent2.putExtra("flag", activity.shops.get(position).getShopId());// 标示
			intent2.putExtra("phone", activity.shops.get(position).getPhone());// 电话
			intent2.putExtra("title_name", activity.shops.get(position).getTypeName());
			activity.startActivity(intent2);			
		}
	}
	
}
