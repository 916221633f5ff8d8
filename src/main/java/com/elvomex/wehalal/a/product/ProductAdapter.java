/*
 * Binds a list of Product models to rows that show a picture, a price and a name. getView inflates
 * a row once and stores its views in a ProductHolder set as the view's tag. On each bind it passes
 * the product image path to the shared loader and writes the price and name text.
 */
package com.elvomex.wehalal.a.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltetra.utils.ImageSpecialLoader;
import com.teltetra.view.base.TouchImageToDarkView;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.model.Product;

import java.util.ArrayList;

public class ProductAdapter extends BaseAdapter {
	
	/**
	 * Each element must be a Product; held by reference and may be null, which gives zero rows.
	 */
	private ArrayList items;
	private Context context;
	private ImageSpecialLoader imageLoader;
	

	public ProductAdapter(Context context, ArrayList items, ImageSpecialLoader imageLoader) {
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
		ProductHolder holder;
		if(convertView==null){
			holder = new ProductHolder(this);
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.product_layout, null);
			// Cast directly to TouchImageToDarkView, so the layout's product_image view must be of
			// that type or the cast throws.
			holder.image = (TouchImageToDarkView)convertView.findViewById(R.id.product_image);
			holder.priceView = (TextView)convertView.findViewById(R.id.product_price);
			holder.titleView = (TextView)convertView.findViewById(R.id.product_name);
			
			convertView.setTag(holder);
		}else{
			holder = (ProductHolder)convertView.getTag();
		}
		
		Product item = (Product)items.get(position);
		// The loader receives the position, the image view, 200, 200 and the product image path.
		imageLoader.loadImage(position,holder.image,200,200,item.getImagePath());
		// The price is appended to a currency sign by string concatenation, so a price of 12.5
		// shows as ￥12.5 and a null price as ￥null.
		holder.priceView.setText("￥"+item.getPrice());
		holder.titleView.setText(item.getName());
		return convertView;
	}

}
