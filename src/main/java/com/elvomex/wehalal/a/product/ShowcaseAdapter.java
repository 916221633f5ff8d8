/*
 * Binds a list of ProductType entries to rows whose layout holds two alternative designs, chosen
 * by position parity. getView inflates a row once and keeps its six child views in a
 * ShowcaseHolder tag. On reuse both images are reset to a placeholder. The visible design then
 * gets the type's image path through the shared loader, along with its name.
 */
package com.elvomex.wehalal.a.product;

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
import com.elvomex.wehalal.model.ProductType;

import java.util.ArrayList;

public class ShowcaseAdapter extends BaseAdapter {
	
	/**
	 * Elements must be ProductType; the list may be null, which gives zero rows.
	 */
	private ArrayList items;
	private Context context;
	private ImageSpecialLoader imageLoader;

	public ShowcaseAdapter(Context context, ArrayList items, ImageSpecialLoader imageLoader) {
		this.context = context;
		this.items = items;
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
		ShowcaseHolder holder;
		if(convertView==null){
			holder = new ShowcaseHolder(this);
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.big_shopping_type_item, null);
			holder.evenRow = (RelativeLayout)convertView.findViewById(R.id.even_row);
			holder.oddRow = (RelativeLayout)convertView.findViewById(R.id.odd_row);
			holder.oddText = (TextView)convertView.findViewById(R.id.odd_title);
			holder.evenText = (TextView)convertView.findViewById(R.id.even_title);
			holder.evenImage = (ImageView)convertView.findViewById(R.id.even_image);
			holder.oddImage = (ImageView)convertView.findViewById(R.id.odd_image);
			
			convertView.setTag(holder);
		}else{
			holder = (ShowcaseHolder)convertView.getTag();
			// Both images are reset because a reused view may have been bound at either parity, so
			// the hidden one could still hold an old picture when the parity flips back.
			holder.evenImage.setImageResource(R.drawable.img_none);
			holder.oddImage.setImageResource(R.drawable.img_none);
		}
		
		ProductType item = (ProductType)items.get(position);
		// rows alternate between the two layouts
		if((position%2)==0){
			// Positions 0, 2 and 4 show the even design and hide the odd one with GONE; position 5
			// gives 5 % 2 = 1 and takes the else branch.
			holder.evenRow.setVisibility(View.VISIBLE);
			holder.oddRow.setVisibility(View.GONE);
			// The loader is given the position, the target view, 800, 150 and the type's image
			// path.
			imageLoader.loadImage(position,holder.evenImage,800,150,item.getImagePath());
			holder.evenText.setText(item.getName());
		}else{
			holder.evenRow.setVisibility(View.GONE);
			holder.oddRow.setVisibility(View.VISIBLE);
			imageLoader.loadImage(position,holder.oddImage,800,150,item.getImagePath());
			holder.oddText.setText(item.getName());
		}
		return convertView;
	}

}
