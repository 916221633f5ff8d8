/*
 * Lists nearby Shop objects with a picture, name, address, phone, distance and counts, plus a
 * button that opens the shop on a map. Row views are cached in a NearbyViewHolder stored as each
 * row's tag. A recycled row has its picture reset to the default before the new one is requested.
 * The list and context are package-visible because MapOpenListener reads them on click, and
 * isGpsEnabled provides that listener's GPS check.
 */
package com.elvomex.wehalal.nearby;

import android.content.Context;
import android.location.LocationManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltetra.common.utils.MathUtils;
import com.teltetra.common.utils.StringUtil;
import com.teltetra.utils.ImageSpecialLoader;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.bean.Shop;

import java.util.ArrayList;

public class NearbyAdapter extends BaseAdapter {

    ArrayList items;
    Context context;
    private ImageSpecialLoader imageLoader;
    private LayoutInflater inflater;

    public NearbyAdapter(Context context, ImageSpecialLoader imageLoader) {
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        NearbyViewHolder holder = null;

        if (view == null) {
            holder = new NearbyViewHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.nearby_list, null);
            holder.image = (ImageView) view.findViewById(R.id.image);
            holder.title = (TextView) view.findViewById(R.id.nearby_title);
            holder.distance = (TextView) view.findViewById(R.id.nearby_distance);
            holder.address = (TextView) view.findViewById(R.id.nearby_address);
            holder.phone = (TextView) view.findViewById(R.id.nearby_phone);
            holder.button = (Button) view.findViewById(R.id.nearby_between_button);
            holder.collectCount = (TextView) view.findViewById(R.id.collectCount);
            holder.likeCount = (TextView) view.findViewById(R.id.likeCount);
            holder.commentCount = (TextView) view.findViewById(R.id.commentCount);
            view.setTag(holder);
        } else {
            holder = (NearbyViewHolder) view.getTag();
            holder.image.setImageResource(R.drawable.shop_icon_default_old);
        }
        // Every item is cast to Shop, so the list must hold only Shop objects.
        if (items.size() > 0) {
            holder.title.setText(((Shop) items.get(position)).getShopName());
            holder.address.setText(((Shop) items.get(position)).getSite());
            holder.phone.setText(((Shop) items.get(position)).getPhone());
            // Each count appears in parentheses after a fixed label, e.g. a collect count of 5
            // becomes label(5).
            holder.collectCount.setText("收藏" + "(" + ((Shop) items.get(position)).getCollectCount() + ")");
            holder.likeCount.setText("赞" + "(" + ((Shop) items.get(position)).getPraiseCount() + ")");
            holder.commentCount.setText("评论" + "(" + ((Shop) items.get(position)).getDiscussCount() + ")");

            String imageUrl = ((Shop) items.get(position)).getShopPic();
            // The position, boxed as an Integer, goes to the loader with the image view, a 120 by
            // 120 size and the shop picture URL.
            imageLoader.loadImage(Integer.valueOf(position), holder.image, 120, 120, imageUrl);
            // A distance that StringUtil.isNull flags hides the view; otherwise the view is made
            // visible again, because a recycled row may have hidden it.
            if (!StringUtil.isNull(((Shop) items.get(position)).getDistance())) {
                holder.distance.setVisibility(View.VISIBLE);
                // distance is given in meters; from 1000 on it is shown in kilometers
                int distance = Integer.parseInt(((Shop) items.get(position)).getDistance());
                // The distance must be a whole-number string, since Integer.parseInt throws on
                // anything else. Example: 850 shows as 850M, while 2345 becomes 2.345, which
                // MathUtils.reserved2Decimals formats before KM is added. Dividing by 1000.0 keeps
                // the fraction that integer division would drop.
                if (distance < 1000) {
                    holder.distance.setText(((Shop) items.get(position)).getDistance() + "M");
                } else {
                    double temp = distance / 1000.0;
                    holder.distance.setText(MathUtils.reserved2Decimals(temp) + "KM");
                }

            } else {
                holder.distance.setVisibility(View.GONE);
            }

        }

        // A new listener is attached on every bind, replacing the one for the row's previous
        // position, so the button opens the shop now shown.
        holder.button.setOnClickListener(new MapOpenListener(this, position));
        return view;
    }


    public void setItems(ArrayList arraylist) {
        items = arraylist;
    }

    /**
     * Asks the system LocationManager whether the GPS provider is enabled; other location
     * providers are not checked.
     */
    public boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

}
