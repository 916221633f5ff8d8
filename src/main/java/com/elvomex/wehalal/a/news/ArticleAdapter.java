/*
 * Feeds a list of Shop entries to an AdapterView, one row per entry, using a layout that holds two
 * alternative row designs. getView inflates a row once, caches its child views in an ArticleHolder
 * set as the view's tag, and reads that holder back when a row is reused. It then shows one design
 * by position parity and fills it with the entry's type picture and type name through the shared
 * image loader.
 */
package com.elvomex.wehalal.a.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltetra.utils.ImageSpecialLoader;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.bean.Shop;

import java.util.ArrayList;

public class ArticleAdapter extends BaseAdapter {
	
	/**
	 * Raw list read by position and cast to Shop in getView; it is held by reference as given and
	 * may be null.
	 */
	private ArrayList items;
	private Context context;
	private ImageSpecialLoader imageLoader;

	public ArticleAdapter(Context context, ArrayList items, ImageSpecialLoader imageLoader) {
		this.context = context;
		this.items = items;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getItem and getView, which index the list directly,
		// are not called for it.
		return items==null?0:items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions themselves, so they shift when entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArticleHolder holder;
		if(convertView==null){
			holder = new ArticleHolder(this);
			LayoutInflater inflater = LayoutInflater.from(context);
			// Both designs live in the one inflated layout and only their visibility changes per
			// bind, so a recycled view can serve either parity.
			convertView = inflater.inflate(R.layout.recommend_type_item, null);
			holder.evenRow = (RelativeLayout)convertView.findViewById(R.id.even_row);
			holder.oddRow = (RelativeLayout)convertView.findViewById(R.id.odd_row);
			holder.oddText = (TextView)convertView.findViewById(R.id.odd_title);
			holder.evenText = (TextView)convertView.findViewById(R.id.even_title);
			holder.evenImage = (ImageView)convertView.findViewById(R.id.even_image);
			holder.oddImage = (ImageView)convertView.findViewById(R.id.odd_image);
			
			convertView.setTag(holder);
		}else{
			holder = (ArticleHolder)convertView.getTag();
		}
		
		// Every element must be a Shop, or this cast throws ClassCastException.
		Shop item = (Shop)items.get(position);
		// rows alternate between the two layouts
		if((position%2)==0){
			// Positions 0, 2 and 4 show the even design and set the odd one to GONE so it takes no
			// space; position 3 gives 3 % 2 = 1 and takes the else branch.
			holder.evenRow.setVisibility(View.VISIBLE);
			holder.oddRow.setVisibility(View.GONE);
			// The loader gets the row position, the target view, 800 and 150, and the type picture
			// URL; the odd branch passes the same values.
			imageLoader.loadImage(position,holder.evenImage,800,150,item.getTypePicUrl());
			holder.evenText.setText(item.getTypeName());
		}else{
			holder.evenRow.setVisibility(View.GONE);
			holder.oddRow.setVisibility(View.VISIBLE);
			imageLoader.loadImage(position,holder.oddImage,800,150,item.getTypePicUrl());
			holder.oddText.setText(item.getTypeName());
		}
		return convertView;
	}

}
