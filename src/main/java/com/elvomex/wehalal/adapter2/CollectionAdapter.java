/*
 * Binds a list of CollectionItem entries to rows with a checkbox, names, an intro, a praise count
 * and a status icon. How the checkbox appears depends on MyCollectionMuslimActivity.currentTab, a
 * static field read on every bind, so rows drawn after the tab changes follow the new value.
 * getView inflates a row once, keeps its views in a CollectionHolder tag and tags the checkbox
 * with the position. It picks the status icon by matching the item's type text.
 */
package com.elvomex.wehalal.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvomex.wehalal.R;
import com.elvomex.wehalal.activity.my.MyCollectionMuslimActivity;
import com.elvomex.wehalal.bean.CollectionItem;

import java.util.ArrayList;

public class CollectionAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Null until setItems is called; getCount then reports zero rows.
	 */
	private ArrayList items;
	
	public CollectionAdapter(Context context) {
		this.context = context;
		// The inflater is created once here and reused for every new row.
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return items==null?0:items.size();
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
		CollectionHolder holder;
		if(convertView==null){
			holder = new CollectionHolder(this);
			convertView = inflater.inflate(R.layout.my_ingredients_item_layout, null);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkbox);
			holder.nameView = (TextView)convertView.findViewById(R.id.name);
			holder.subtitleView = (TextView)convertView.findViewById(R.id.englist_txt);
			holder.detailView = (TextView)convertView.findViewById(R.id.detail);
			holder.statusIcon = (ImageView)convertView.findViewById(R.id.status_icon);
			holder.extraView = (TextView)convertView.findViewById(R.id.extra);
			holder.footerView = (TextView)convertView.findViewById(R.id.praise_txt);
			holder.iconView = (ImageView)convertView.findViewById(R.id.icon);
			
			convertView.setTag(holder);
		}else{
			holder = (CollectionHolder)convertView.getTag();
		}
		// The checkbox carries its row position so code handling it can map it back to an item; it
		// is rewritten on each bind because rows are recycled.
		holder.checkBox.setTag(position);
		// Tab 1 hides the checkbox, and tab 2 shows it and paints the icon background white; any
		// other value leaves the reused row's previous checkbox and icon state.
		if(MyCollectionMuslimActivity.currentTab==1){
			holder.checkBox.setVisibility(View.GONE);
		}else if(MyCollectionMuslimActivity.currentTab==2){
			// Unchecking on every bind in tab 2 stops a recycled row from showing the check of the
			// row it held before.
			holder.checkBox.setChecked(false);
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.iconView.setBackgroundResource(R.color.white);
		}
		
		if(items!=null){
			CollectionItem collectionItem = (CollectionItem)items.get(position);
			holder.nameView.setText(collectionItem.getChineseName());
			holder.subtitleView.setText(collectionItem.getEnglishName());
			holder.detailView.setText(collectionItem.getIntro());
			holder.footerView.setText(collectionItem.getPraiseCount());
			// status icon chosen by the item's halal status text
			if(collectionItem.getTypeName()!=null){
				// Only these four exact texts set an icon; for example "清真" gives sort_green and
				// "存疑" sort_yellow, while other text or a null type keeps the background left by
				// the previous binding.
				if(collectionItem.getTypeName().equals("清真")){
					holder.statusIcon.setBackgroundResource(R.drawable.sort_green);
				}else if(collectionItem.getTypeName().equals("非清真")){
					holder.statusIcon.setBackgroundResource(R.drawable.sort_gray);
				}else if(collectionItem.getTypeName().equals("不一定")){
					holder.statusIcon.setBackgroundResource(R.drawable.sort_orange);
				}else if(collectionItem.getTypeName().equals("存疑")){
					holder.statusIcon.setBackgroundResource(R.drawable.sort_yellow);
				}
			}
		}
		return convertView;
	}

	/**
	 * Returns the held list itself, so changes made through it reach the adapter directly.
	 */
	public ArrayList getItems() {
		return items;
	}

	/**
	 * Does not notify observers; call notifyDataSetChanged afterward for the list to refresh.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}
	
	
}
