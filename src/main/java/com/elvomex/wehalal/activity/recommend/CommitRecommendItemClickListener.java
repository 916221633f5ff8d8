/*
 * Opens ImageActivity on the tapped photo of CommitRecommendActivity and passes every current
 * photo path to it as a String array in the extras.
 */
package com.elvomex.wehalal.activity.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.elvomex.wehalal.activity.ImageActivity;

class CommitRecommendItemClickListener implements AdapterView.OnItemClickListener {

    final CommitRecommendActivity activity;
    CommitRecommendItemClickListener(CommitRecommendActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // photoPaths is a raw list, so each entry is cast to String; an entry of another type
        // would throw ClassCastException here.
        String[] pics = new String[activity.photoPaths.size()];

        for (int i = 0; i < activity.photoPaths.size(); i++)
            pics[i] = (String) activity.photoPaths.get(i);

        Intent intent = new Intent(activity, ImageActivity.class);
        Bundle bundle = new Bundle();
        // The tapped adapter position, the "type" value "2" and the path array go out under the
        // keys "position", "type" and "data".
        bundle.putInt("position", position);
        bundle.putString("type", "2");
        bundle.putStringArray("data", pics);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
