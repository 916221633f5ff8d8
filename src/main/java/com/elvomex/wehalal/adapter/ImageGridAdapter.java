/*
 * Shows a grid of thumbnails decoded from a list of file path strings, reusing row views through
 * an ImageViewHolder kept in each row's tag. The caller passes the paths through setItems and one
 * click listener that every row's label shares. Each label carries its row position as its tag, so
 * the listener can tell the rows apart.
 */
package com.elvomex.wehalal.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvomex.wehalal.utils.ImageUtils2;
import com.elvomex.wehalal.R;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

	private ArrayList items;
	private int selectedPosition = -100;
	private Context context;
	private View.OnClickListener clickListener;

	public ImageGridAdapter(Context context,
			View.OnClickListener clickListener) {
		this.context = context;
		this.clickListener = clickListener;
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		// Returns the position itself rather than the path, so callers that need the path read it
		// from the list they passed to setItems.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder;
		if (convertView == null) {
			holder = new ImageViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.comment_photo_item, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.photo_item);
			holder.label = (TextView) convertView
					.findViewById(R.id.photo_delete_item);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}
		// Each item is cast to String, so the list must hold only path strings; a 100 by 100
		// thumbnail is decoded on every call, recycled rows included.
		Bitmap bm = ImageUtils2.decodeThumbnailFromFile(((String) items.get(position)),
				100, 100);
		holder.image.setImageBitmap(bm);
		holder.label.setTag(position);
		holder.label.setOnClickListener(clickListener);
		return convertView;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

}
