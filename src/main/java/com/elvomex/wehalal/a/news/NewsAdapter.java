/*
 * Binds a list of Shop entries to rows showing an image, the shop name, phone and site, and a
 * status tag. The list arrives through setItems after construction. getView inflates a row once,
 * keeps its child views in a NewsHolder set as the view's tag, and fills the row from the entry at
 * that position.
 */
package com.elvomex.wehalal.a.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltetra.utils.ImageSpecialLoader;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.bean.Shop;

import java.util.ArrayList;

/**
 * Rows are Shop entries set through setItems. A null list counts as zero rows, so getView is
 * not asked for any.
 */
public class NewsAdapter extends BaseAdapter {
	
	/**
	 * Null until setItems is called; held by reference, not copied.
	 */
	private ArrayList items;
	private Context context;
	private ImageSpecialLoader imageLoader;

	public NewsAdapter(Context context, ImageSpecialLoader imageLoader) {
		this.context = context;
		this.imageLoader = imageLoader;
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
		
		NewsHolder holder;
		if(convertView==null){
			holder = new NewsHolder(this);
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.my_recommend_item, null);
			holder.imageView = (ImageView)convertView.findViewById(R.id.image);
			holder.titleView = (TextView)convertView.findViewById(R.id.recommend_name);
			holder.subtitleView = (TextView)convertView.findViewById(R.id.recommend_phone);
			holder.dateView = (TextView)convertView.findViewById(R.id.date);
			holder.tagView = (TextView)convertView.findViewById(R.id.recommend_status);
			
			convertView.setTag(holder);
		}else{
			holder = (NewsHolder)convertView.getTag();
			// A reused row still shows the previous entry's picture, so it is reset to the
			// placeholder before the loader is asked for the new one.
			holder.imageView.setImageResource(R.drawable.img_none);
		}
		
		Shop item = (Shop)items.get(position);
		holder.titleView.setText(item.getShopName());
		holder.subtitleView.setText(item.getPhone());
		holder.dateView.setText(item.getSite());
		// The loader receives the position, the image view, 100, 100 and the shop picture URL.
		imageLoader.loadImage(position,holder.imageView,100,100,item.getShopPic());
		// tag background chosen by the item's status code
		if(item.getStatus().equals("0")){
			// Status "0" gives the waiting background, "1" the pass one and "-1" the no-pass one;
			// any other value leaves the background the reused tag view already had, and a null
			// status makes equals throw NullPointerException.
			holder.tagView.setBackgroundResource(R.drawable.audit_waiting);
		}else if(item.getStatus().equals("1")){
			holder.tagView.setBackgroundResource(R.drawable.audit_pass);
		}else if(item.getStatus().equals("-1")){
			holder.tagView.setBackgroundResource(R.drawable.audit_nopass);
		}
		return convertView;
	}

	/**
	 * Replaces the list reference without notifying observers, so the caller must call
	 * notifyDataSetChanged for the list view to redraw.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}

}
