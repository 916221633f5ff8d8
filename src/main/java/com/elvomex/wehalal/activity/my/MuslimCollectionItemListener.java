/*
 * Handles taps on rows of the Muslim collection list, choosing what to do from the static
 * currentTab and currentType fields of MyCollectionMuslimActivity. With tab 1 a tap opens a
 * details screen and passes the tapped item's fields as extras. With tab 2 it flips that row's
 * entry in the activity's checked map and sets the row's checkbox to match. The adapter behind the
 * list is read from the parent view and stored back on the activity.
 */
package com.elvomex.wehalal.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.elvomex.wehalal.activity.muslim.FootDetailsActivity;
import com.elvomex.wehalal.activity.muslim.NameDetailsActivity;
import com.elvomex.wehalal.adapter2.CollectionAdapter;
import com.elvomex.wehalal.adapter2.CollectionHolder;
import com.elvomex.wehalal.adapter2.MuslimCollectionAdapter;
import com.elvomex.wehalal.adapter2.MuslimCollectionHolder;
import com.elvomex.wehalal.bean.CollectionItem;
import com.elvomex.wehalal.bean.Comment2;

import java.util.ArrayList;

class MuslimCollectionItemListener implements AdapterView.OnItemClickListener {

	final MyCollectionMuslimActivity activity;

	MuslimCollectionItemListener(MyCollectionMuslimActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only tab values 1 and 2 are handled; any other value ignores the tap.
		if (MyCollectionMuslimActivity.currentTab == 1) {

			if (MyCollectionMuslimActivity.currentType == 0) {
				// The cast relies on the list showing a MuslimCollectionAdapter while type 0 is
				// active, and position indexes its items directly.
				activity.thingAdapter = (MuslimCollectionAdapter) parent
						.getAdapter();
				ArrayList<Comment2> lists = activity.thingAdapter
						.getItems();
				Intent intent = new Intent(activity,
						NameDetailsActivity.class);
				intent.putExtra("name_id", lists.get(position).getNameId());
				// getTypeName() must not be null, because equals is called on it; a name equal to
				// "男孩" sends "1", anything else sends "0".
				intent.putExtra(
						"type_id",
						lists.get(position)
								.getTypeName().equals("男孩") ? "1"
								: "0");
				activity.startActivity(intent);
			} else {
				activity.foodAdapter = (CollectionAdapter) parent
						.getAdapter();
				ArrayList<CollectionItem> lists = activity.foodAdapter
						.getItems();
				Intent intent = new Intent(activity,
						FootDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("chinese_name", lists.get(position).getChineseName());
				bundle.putString("english_name", lists.get(position)
						.getEnglishName());
				bundle.putString("prise", lists.get(position).getPraiseCount());
				bundle.putString("collect", lists.get(position).getCollectCount());
				bundle.putString("intro", lists.get(position).getIntro());
				bundle.putString("type_name", lists.get(position).getTypeName());
				bundle.putString("thing_id", lists.get(position).getThingId());
				bundle.putString("flag", "2");
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		} else if (MyCollectionMuslimActivity.currentTab == 2) {
			if (MyCollectionMuslimActivity.currentType == 0) {
				// The holder comes from the row's tag, and its checkbox is set together with the
				// map so the visible row changes without a full redraw.
				MuslimCollectionHolder thingItem = (MuslimCollectionHolder) view
						.getTag();
				// The map has to hold an entry for this position, since its value is read straight
				// into the if.
				if (activity.thingChecked.get(position)) {
					activity.thingChecked.put(position, false);
					thingItem.checkBox.setChecked(false);
				} else {
					activity.thingChecked.put(position, true);
					thingItem.checkBox.setChecked(true);
				}
			} else if (MyCollectionMuslimActivity.currentType == 1) {
				CollectionHolder foodItem = (CollectionHolder) view.getTag();
				if (activity.foodChecked.get(position)) {
					activity.foodChecked.put(position, false);
					foodItem.checkBox.setChecked(false);
				} else {
					activity.foodChecked.put(position, true);
					foodItem.checkBox.setChecked(true);
				}
			}
		}

	}

}
