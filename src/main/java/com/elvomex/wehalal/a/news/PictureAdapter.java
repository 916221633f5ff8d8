/*
 * Shows pictures given as file path strings, each row with a thumbnail and a second clickable
 * view. getView inflates a row once and keeps its two views in a PictureHolder tag. On each bind
 * it asks ImageUtils2 for a 150 by 150 thumbnail from the path, tags the clickable view with the
 * row position and gives it the caller's listener.
 */
package com.elvomex.wehalal.a.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvomex.wehalal.R;
import com.elvomex.wehalal.utils.ImageUtils2;

import java.util.ArrayList;

public class PictureAdapter extends BaseAdapter {
	
	private ArrayList items;
	/**
	 * One listener shared by every row; it receives the clicked view, whose tag holds the row
	 * position.
	 */
	private View.OnClickListener clickListener;
	private Context context;

	public PictureAdapter(ArrayList items, Context context, View.OnClickListener clickListener) {
		this.items = items;
		this.context = context;
		this.clickListener = clickListener;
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
		PictureHolder holder;
		if(convertView==null){
			holder = new PictureHolder(this);
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.image_layout, null);
			
			holder.imageView = (ImageView)convertView.findViewById(R.id.picture);
			holder.titleView = (TextView)convertView.findViewById(R.id.img_delete);
			
			convertView.setTag(holder);
		}else{
			holder = (PictureHolder)convertView.getTag();
		}
		// Elements must be String paths; the bitmap is produced on every bind on the calling
		// thread, including when a row is reused.
		Bitmap bitmap = ImageUtils2.decodeThumbnailFromFile((String)items.get(position), 150, 150);
		holder.imageView.setImageBitmap(bitmap);
		// The tag is rewritten on every bind so a recycled view reports its current position; a
		// view first built for row 0 and reused for row 7 reports 7.
		holder.titleView.setTag(position);
		holder.titleView.setOnClickListener(clickListener);
		return convertView;
	}

}
