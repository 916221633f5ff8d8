/*
 * Switches the collected-posts screen between browse mode (firstPage 1) and select mode (firstPage
 * 2) through the static firstPage that the item click listener reads. The right button enters
 * select mode and reloads the collection into an emptied list. The select button deletes the
 * checked posts and returns to browse mode.
 */
package com.elvomex.wehalal.activity.my;

import android.view.View;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;

class MyCollectionCircleClickListener implements View.OnClickListener {

    final MyCollectionCircleActivity activity;
    MyCollectionCircleClickListener(MyCollectionCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backLayout:
                // firstPage is static and outlives the activity, so back resets it and the next
                // visit starts in browse mode.
                MyCollectionCircleActivity.firstPage = 1;
                activity.finish();
                break;
            case R.id.rightLayout:
                MyCollectionCircleActivity.firstPage = 2;
                activity.deleteLayout.setVisibility(View.GONE);
                activity.selectLayout.setVisibility(View.VISIBLE);

                activity.posts.clear();
                activity.postAdapter.notifyDataSetChanged();
                activity.loadCollectPosts(MuslimHomeApplication.getMemberNo());
                break;
            case R.id.selectLayout:
                MyCollectionCircleActivity.firstPage = 1;
                activity.deleteLayout.setVisibility(View.VISIBLE);
                activity.selectLayout.setVisibility(View.GONE);
                activity.deleteSelected();
                activity.postAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
