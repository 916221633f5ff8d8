/*
 * Feeds a ListView with Member posts: each row shows title, nickname, publish time, city, comment
 * text, praise and discuss counts, up to six 70x70 thumbnails, and a text colour that depends on
 * the read flag. The owner supplies the list through setItems and the image loader through the
 * constructor, and getCount reports zero until a list is set. Rows are inflated once and then
 * reused, with their widgets cached in a CircleViewHolder stored as the row's tag. Because of that
 * reuse, every bind must reset each widget it may have changed for an earlier member.
 */
package com.elvomex.wehalal.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltetra.utils.ImageSpecialLoader;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.bean.Member;

import java.util.ArrayList;

public class CircleAdapter extends BaseAdapter {
	/**
	 * Built once from the constructor's context and reused for every new row.
	 */
	private LayoutInflater inflater; /* 动态布局映射 */
	private Context context;
	/**
	 * Raw list that must hold Member objects, because getView casts each element and any other
	 * type fails with ClassCastException. It is null until setItems is called.
	 */
	private ArrayList items;
	private ImageSpecialLoader imageLoader;
	private int selectedPosition = -1;

	public CircleAdapter(Context context, ImageSpecialLoader imageLoader) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView asks for no rows before setItems runs.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Precondition: setItems has supplied a list and position is within its range.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot and not the member once the
		// list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CircleViewHolder viewHolder;
		View view;
		// A null convertView means there is no row to recycle. Inflate the layout, look up every
		// widget once, and cache them in the holder via setTag so later binds skip findViewById.
		if (convertView == null) {
			viewHolder = new CircleViewHolder(this);
			// Six slots match the six thumbnail views in the layout, and getView only indexes 0 to
			// 5.
			viewHolder.imageViews = new ImageView[6];
			// Inflated with a null parent, so the list applies no layout params to the root at
			// inflate time.
			view = inflater.inflate(R.layout.circle_list_item_2, null);
			viewHolder.topRowContainer = (LinearLayout) view
					.findViewById(R.id.top_row_container);
			viewHolder.middleRowContainer = (LinearLayout) view
					.findViewById(R.id.middle_row_container);
			viewHolder.bottomRowContainer = (LinearLayout) view
					.findViewById(R.id.bottom_row_container);
			viewHolder.container = (RelativeLayout) view
					.findViewById(R.id.container);
			viewHolder.nameView = (TextView) view
					.findViewById(R.id.origin_name_view);
			viewHolder.cityView = (TextView) view
					.findViewById(R.id.origin_city_view);
			viewHolder.dateView = (TextView) view
					.findViewById(R.id.origin_date_view);
			viewHolder.contentView = (TextView) view
					.findViewById(R.id.origin_conten_view);
			viewHolder.imageRowContainer = (LinearLayout) view
					.findViewById(R.id.origin_image_row_container);
			viewHolder.titleView = (TextView) view
					.findViewById(R.id.origin_content_view);
			viewHolder.likeCountView = (TextView) view
					.findViewById(R.id.like_count_view);
			viewHolder.commentCountView = (TextView) view
					.findViewById(R.id.comment_count_view);
			viewHolder.imageViews[0] = (ImageView) view
					.findViewById(R.id.origin_image_view1);
			viewHolder.imageViews[1] = (ImageView) view
					.findViewById(R.id.origin_image_view2);
			viewHolder.imageViews[2] = (ImageView) view
					.findViewById(R.id.origin_image_view3);
			viewHolder.imageViews[3] = (ImageView) view
					.findViewById(R.id.origin_image_view4);
			viewHolder.imageViews[4] = (ImageView) view
					.findViewById(R.id.origin_image_view5);
			viewHolder.imageViews[5] = (ImageView) view
					.findViewById(R.id.origin_image_view6);
			viewHolder.replyCountView = (TextView) view
					.findViewById(R.id.reply_count_view);
			viewHolder.timeView = (TextView) view.findViewById(R.id.time_view);
			view.setTag(viewHolder);
		} else {
			// Reused row: the holder built when it was first inflated comes back from the tag.
			view = convertView;
			viewHolder = (CircleViewHolder) view.getTag();
		}
		if (items != null) {
			// The element at position is cast to Member, so the list may hold only Member
			// instances.
			Member item = (Member) items.get(position);

			viewHolder.titleView.setText(item.getTitle());
			/**
			 * 显示昵称
			 */
			viewHolder.nameView.setText(item.getNickName());
			/**
			 * 显示发布时间
			 */
			viewHolder.dateView.setText(item.getPublishTime());
			/**
			 * 显示所在城市
			 */
			viewHolder.cityView.setText(item.getCity());
			
			viewHolder.contentView.setText(item.getComment());
			viewHolder.likeCountView.setText(item.getPraiseCount());
			viewHolder.commentCountView.setText(item.getDiscussCount());

			// getPostPics must be non-null. An empty list hides the whole image row.
			ArrayList imageItems = item.getPostPics();
			if (imageItems.size() != 0) {
				viewHolder.imageRowContainer.setVisibility(View.VISIBLE);
				// at most six thumbnails fit in the row
				if (imageItems.size() > 6) {
					// With more than six pictures, only the first six are shown and the rest are
					// dropped. For example, eight URLs load indices 0 to 5, each at 70x70 pixels.
					for (int i = 0; i < 6; i++) {
						viewHolder.imageViews[i].setVisibility(View.VISIBLE);
						imageLoader.loadImage(viewHolder.imageViews[i], 70, 70,
								(String) imageItems.get(i));
					}

					for (int i = imageItems.size(); i < 6; i++) {
						viewHolder.imageViews[i].setVisibility(View.GONE);
					}

				} else {

					// With six or fewer pictures, each URL loads into its slot in order and the
					// leftover slots are hidden. For example, two pictures show slots 0 and 1 and
					// set slots 2 to 5 to GONE, which clears thumbnails left from a previous
					// member on a recycled row.
					for (int i = 0; i < imageItems.size(); i++) {
						viewHolder.imageViews[i].setVisibility(View.VISIBLE);
						imageLoader.loadImage(viewHolder.imageViews[i], 70, 70,
								(String) imageItems.get(i));
					}

					for (int i = imageItems.size(); i < 6; i++) {
						viewHolder.imageViews[i].setVisibility(View.GONE);
					}
				}
			} else {
				viewHolder.imageRowContainer.setVisibility(View.GONE);
			}

		}

		// A read of "1" colours reply count, content and time grey_light; any
		// other value uses dark_gray. Both branches set all three colours, because recycled rows
		// keep whatever colours they had.
		if ("1".equals(((Member) items.get(position)).getRead())) {
			viewHolder.replyCountView.setTextColor(this.context.getResources().getColor(
					R.color.grey_light));
			viewHolder.contentView.setTextColor(this.context.getResources().getColor(
					R.color.grey_light));
			viewHolder.timeView.setTextColor(this.context.getResources().getColor(
					R.color.grey_light));

		} else {
			viewHolder.replyCountView.setTextColor(this.context.getResources().getColor(
					R.color.dark_gray));
			viewHolder.contentView.setTextColor(this.context.getResources().getColor(
					R.color.dark_gray));
			viewHolder.timeView.setTextColor(this.context.getResources().getColor(
					R.color.dark_gray));

		}
		return view;

	}

	/**
	 * Replaces the list reference and does not call notifyDataSetChanged, so the caller must
	 * trigger the refresh.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
}
