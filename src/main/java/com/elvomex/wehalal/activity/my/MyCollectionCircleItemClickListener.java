/*
 * Handles taps on collected posts according to the static firstPage mode. In select mode (2), a
 * tap flips that position in selectionMap and the row's check box; in browse mode (1), it opens
 * CircleDetailsActivity for the post at that position. Other values do nothing.
 */
package com.elvomex.wehalal.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvomex.wehalal.activity.circle.CircleDetailsActivity;
import com.elvomex.wehalal.adapter2.CircleCollectionAdapter;
import com.elvomex.wehalal.adapter2.CircleCollectionHolder;
import com.elvomex.wehalal.bean.Member;

import java.util.ArrayList;

class MyCollectionCircleItemClickListener implements AdapterView.OnItemClickListener {

    final MyCollectionCircleActivity activity;
    MyCollectionCircleItemClickListener(MyCollectionCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (MyCollectionCircleActivity.firstPage == 2) {
            // The row's tag must be a CircleCollectionHolder, so its check box can be flipped in
            // place without redrawing the list.
            CircleCollectionHolder holder = (CircleCollectionHolder) view.getTag();
            boolean selected = activity.selectionMap.get(position);
            if (selected) {
                activity.selectionMap.put(position, false);
                holder.checkBox.setChecked(false);
            } else {
                activity.selectionMap.put(position, true);
                holder.checkBox.setChecked(true);
            }
        } else if (MyCollectionCircleActivity.firstPage == 1) {
            // The adapter is read back from the list and stored on the activity, and the tapped
            // position indexes that adapter's own items.
            activity.postAdapter = (CircleCollectionAdapter) parent.getAdapter();
            ArrayList<Member> posts = activity.postAdapter.getItems();
            // 跳转到帖子详情界面
            Intent intent = new Intent(activity, CircleDetailsActivity.class);
            intent.putExtra("post_id", posts.get(position).getPostId());
            intent.putExtra("flag", "cricle");
            activity.startActivity(intent);
        }
    }
}
