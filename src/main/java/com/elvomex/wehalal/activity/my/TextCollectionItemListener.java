/*
 * Routes taps on the text collection list by the activity's static pageNo. On page 2 a tap flips
 * the row's entry in selectedMap and its checkbox. On page 1 it opens DetialedActivity with the
 * tapped article's id. Any other pageNo ignores the tap.
 */
package com.elvomex.wehalal.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvomex.wehalal.activity.text.DetialedActivity;
import com.elvomex.wehalal.adapter2.TextCollectionAdapter;
import com.elvomex.wehalal.adapter2.TextCollectionHolder;
import com.elvomex.wehalal.bean.ArticleItem;

import java.util.ArrayList;

class TextCollectionItemListener implements AdapterView.OnItemClickListener {

	final MyCollectionTextActivity activity;

	TextCollectionItemListener(MyCollectionTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (MyCollectionTextActivity.pageNo == 2) {
			// The checkbox is set together with selectedMap so the row shows the new state at
			// once, and selectedMap has to hold an entry for this position.
			TextCollectionHolder holder = (TextCollectionHolder) view.getTag();
			if (activity.selectedMap.get(position)) {
				activity.selectedMap.put(position, false);
				holder.checkBox.setChecked(false);
			} else {
				activity.selectedMap.put(position, true);
				holder.checkBox.setChecked(true);
			}
		} else if (MyCollectionTextActivity.pageNo == 1) {
			// The adapter is read from the parent and stored on the activity, and position indexes
			// its getItems list directly, so positions must line up with list indices.
			activity.adapter = (TextCollectionAdapter) parent.getAdapter();
			final ArrayList<ArticleItem> lists = activity.adapter
					.getItems();

			final Intent in = new Intent(activity,
					DetialedActivity.class);
			in.putExtra("article_id", lists.get(position).getArticleId());
			activity.startActivity(in);
		}
	}
}
