/*
 * Shows a list of Shop records in map_cannel_row rows and adds the distance from the current
 * position to each shop. getView reuses row views through a MapCollectionHolder tag, fills the
 * shop fields and requests the shop photo at 120 by 120. It then attaches a new
 * OpenMapClickListener to the map icon that carries the row's position. The context and items
 * fields are package-private because that listener reads the shop and starts an activity through
 * them. Checkbox visibility follows the static MyCollectionMapActivity.currentTab value.
 */
package com.elvomex.wehalal.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.teltetra.utils.ImageSpecialLoader;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.activity.WelcomeActivity;
import com.elvomex.wehalal.activity.my.MyCollectionMapActivity;
import com.elvomex.wehalal.bean.Shop;

import java.util.ArrayList;

public class MapCollectionAdapter extends BaseAdapter {
	Context context;

	/**
	 * Raw list of Shop objects, read in place by both getView and OpenMapClickListener. It is null
	 * until setItems is called.
	 */
	ArrayList items;

	private LayoutInflater inflater;

	private ImageSpecialLoader imageLoader;

	public MapCollectionAdapter(Context context, ImageSpecialLoader imageLoader) {
		this.context = context;
		this.imageLoader = imageLoader;
		inflater = LayoutInflater.from(this.context);

	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MapCollectionHolder holder = null;
		if (convertView == null) {
			holder = new MapCollectionHolder(this);
			convertView = inflater.inflate(R.layout.map_cannel_row, null);

			holder.titleView = (TextView) convertView.findViewById(R.id.shop_name_view);
			holder.distanceView = (TextView) convertView.findViewById(R.id.distance_view);
			holder.addressView = (TextView) convertView.findViewById(R.id.address_view);
			holder.phoneView = (TextView) convertView.findViewById(R.id.phone_view);
			// Several holder fields map to ids with other names, such as categoryView to
			// date_view, timeView to source_view and sourceView to tag_view. Change these pairs
			// together with the layout.
			holder.categoryView = (TextView) convertView.findViewById(R.id.date_view);
			holder.timeView = (TextView) convertView.findViewById(R.id.source_view);
			holder.sourceView = (TextView) convertView.findViewById(R.id.tag_view);
			holder.photoView = (ImageView) convertView.findViewById(R.id.shop_photo_view);
			holder.mapIcon = (ImageView) convertView.findViewById(R.id.map_icon);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);

			convertView.setTag(holder);

		} else {
			holder = (MapCollectionHolder) convertView.getTag();
		}
		holder.checkBox.setTag(Integer.valueOf(position));

		// Tab 1 hides the checkbox and tab 2 shows it. Any other value leaves the recycled row's
		// previous visibility.
		if (MyCollectionMapActivity.currentTab == 1) {
			holder.checkBox.setVisibility(View.GONE);
		} else if (MyCollectionMapActivity.currentTab == 2) {
			holder.checkBox.setVisibility(View.VISIBLE);
		}
		if (items.size() > 0) {
			holder.titleView.setText(((Shop) items.get(position)).getShopName());
			holder.addressView.setText(((Shop) items.get(position)).getSite());
			holder.phoneView.setText(((Shop) items.get(position)).getPhone());
			holder.categoryView.setText(((Shop) items.get(position)).getTypeName());
			holder.timeView.setText(((Shop) items.get(position)).getTime());
			holder.sourceView.setText(((Shop) items.get(position)).getSource());
			imageLoader.loadImage(position, holder.photoView, 60 * 2, 60 * 2,
					((Shop) items.get(position)).getShopPic());
			// A distance needs both a known current position and non-empty coordinates on the
			// shop. Otherwise the text is cleared so a recycled row does not keep another shop's
			// distance. Double.parseDouble throws NumberFormatException for text that is not a
			// number.
			if (WelcomeActivity.currentGeoPoint != null
					&& !TextUtils.isEmpty(((Shop) items.get(position)).getLatitude())
					&& !TextUtils.isEmpty(((Shop) items.get(position)).getLongitude())) {
				double lat = Double.parseDouble(((Shop) items.get(position)).getLatitude());
				double lng = Double.parseDouble(((Shop) items.get(position)).getLongitude());
				// GeoPoint takes whole microdegrees, so 39.915 degrees becomes 39915000.
				GeoPoint 	p = new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
				double distance = DistanceUtil.getDistance(WelcomeActivity.currentGeoPoint, p);
				// metres to kilometres, rounded to one decimal, then truncated
				int intDistance = (int) (Math.round(distance / 100.0) / 10.0);
				// For 1460 m the steps give 14.6, then 15, then 1.5, then 1, shown as 1km. For 940
				// m they give 9.4, then 9, then 0.9, then 0, which selects the under-one-kilometre
				// text.
				if (intDistance == 0) {
					holder.distanceView.setText("小于1km");
				} else {
					holder.distanceView.setText(intDistance + "km");
				}
			} else {
				holder.distanceView.setText("");
			}
		}

		// New listeners are created on each bind so the map icon's listener holds the current
		// position rather than the one this recycled row first showed.
		holder.photoView.setOnClickListener(new MapItemClickListener(this));
		holder.mapIcon.setOnClickListener(new OpenMapClickListener(this, position));
		return convertView;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

}
