/*
 * Binds Comment2 records to muslim_cannel_row rows, showing name, age, time and address, with an
 * avatar drawable picked from the type name. Row views are cached in a MuslimCollectionHolder kept
 * as the view tag. Checkbox visibility follows the static MyCollectionMuslimActivity.currentTab.
 * The adapter is built with the activity itself, which also serves as the inflater's context.
 */
package com.elvomex.wehalal.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvomex.wehalal.R;
import com.elvomex.wehalal.activity.my.MyCollectionMuslimActivity;
import com.elvomex.wehalal.bean.Comment2;
import com.elvomex.wehalal.utils.ToastUtils2;

import java.util.ArrayList;

public class MuslimCollectionAdapter extends BaseAdapter {
	/**
	 * Held as the concrete activity type. Here it only supplies the context for LayoutInflater.
	 */
	private MyCollectionMuslimActivity activity;

	private ArrayList items;

	private LayoutInflater inflater;

	public MuslimCollectionAdapter(MyCollectionMuslimActivity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(this.activity);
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
		MuslimCollectionHolder holder = null;
		if (convertView == null) {
			holder = new MuslimCollectionHolder(this);
			convertView = inflater.inflate(R.layout.muslim_cannel_row, null);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			holder.nameView = (TextView) convertView.findViewById(R.id.name_view);
			holder.ageView = (TextView) convertView.findViewById(R.id.age_view);
			// addressView is bound to date_view, genderIcon to map_icon and timeView to
			// source_view. The holder names and the layout ids differ, so change both together.
			holder.addressView = (TextView) convertView.findViewById(R.id.date_view);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar_view);
			holder.genderIcon = (ImageView) convertView.findViewById(R.id.map_icon);
			holder.jobView = (TextView) convertView.findViewById(R.id.job_view);
			holder.timeView = (TextView) convertView.findViewById(R.id.source_view);

			convertView.setTag(holder);
		} else {
			holder = (MuslimCollectionHolder) convertView.getTag();
		}
		// Set again on every bind because a recycled row can now stand for another position.
		holder.checkBox.setTag(Integer.valueOf(position));

		// Tab 1 hides the checkbox. Tab 2 shows it unchecked and gives genderIcon a white
		// background. Other values keep the recycled row's previous state.
		if (MyCollectionMuslimActivity.currentTab == 1) {
			holder.checkBox.setVisibility(View.GONE);
		} else if (MyCollectionMuslimActivity.currentTab == 2) {
			holder.checkBox.setChecked(false);
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.genderIcon.setBackgroundResource(R.color.white);
		}
		// With a null list getCount is zero, so the list asks for no rows. The else branch shows
		// the no-data toast only if getView is still called.
		if (items != null) {
			Comment2 comment = (Comment2) items.get(position);
			// Only an exact "男孩" selects icon_01, and every other value selects icon_03.
			// getTypeName() must not return null.
			if (comment.getTypeName().equals("男孩")) {
				holder.avatarView.setBackgroundResource(R.drawable.icon_01);
			} else {
				holder.avatarView.setBackgroundResource(R.drawable.icon_03);
			}
			holder.nameView.setText(comment.getChineseName());
			holder.ageView.setText(comment.getAge());
			holder.timeView.setText(comment.getTime());
			holder.addressView.setText(comment.getAddress());
		} else {
			ToastUtils2.showToastGlobal("没有任何数据");
		}

		return convertView;
	}

	public ArrayList getItems() {
		return items;
	}

	/**
	 * Keeps the caller's list by reference. Call notifyDataSetChanged after replacing or editing
	 * it.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}

}
