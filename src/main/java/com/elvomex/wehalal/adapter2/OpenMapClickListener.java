/*
 * Opens OpenMapActivity for one shop when the map icon of its row is tapped. The listener keeps
 * the row position from bind time and reads the Shop from the adapter's list only at click time.
 * It passes a comma-joined location string and the shop's type name as intent extras.
 */
package com.elvomex.wehalal.adapter2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvomex.wehalal.activity.map.OpenMapActivity;
import com.elvomex.wehalal.bean.Shop;

class OpenMapClickListener implements View.OnClickListener{
	final MapCollectionAdapter adapter;

	OpenMapClickListener(MapCollectionAdapter adapter,int position) {
		this.adapter = adapter;
		this.position =position;
	}
	
	/**
	 * Index into adapter.items fixed at construction. If the list is swapped before the click, it
	 * indexes the new list.
	 */
	private  final int position ;
	private String location;
	
	@Override
	public void onClick(View v) {
		  Intent intent=new Intent(adapter.context,OpenMapActivity.class);
		  String longitude=((Shop) adapter.items.get(position)).getLongitude();
		  String latitude=((Shop) adapter.items.get(position)).getLatitude();
		  
		  String title=((Shop) adapter.items.get(position)).getShopName();
		  String subtitle=((Shop) adapter.items.get(position)).getSite();
		  String footer=((Shop) adapter.items.get(position)).getPhone();
		  String iconUrl=((Shop) adapter.items.get(position)).getShopPic();
		  // Fields are joined as longitude,latitude,name,site,phone. The picture URL is added as a
		  // sixth part only when it is non-empty. A null field is appended as the text null.
		  if(TextUtils.isEmpty(iconUrl))
		  {
			  location=new StringBuilder(String.valueOf(longitude)).append(",")
				  .append(latitude).append(",").append(title).append(",").append(subtitle)
				  .append(",").append(footer).toString();
		  }else{
			  location=new StringBuilder(String.valueOf(longitude)).append(",")
			  .append(latitude).append(",").append(title).append(",").append(subtitle)
			  .append(",").append(footer).append(",").append(iconUrl).toString();
		  }
		
		  intent.putExtra("location", location);
		  intent.putExtra("title", ((Shop) adapter.items.get(position)).getTypeName());
		  adapter.context.startActivity(intent);	
	}
	
}
