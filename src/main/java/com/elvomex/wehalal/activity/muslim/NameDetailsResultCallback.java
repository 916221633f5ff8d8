/*
 * Receives the result of the name details screen and copies the returned praise and collect counts
 * onto the list rows with the same name id, then redraws the list. It works on the fragment's
 * shared adapter, which NameItemClickListener points at the clicked list's adapter before
 * launching that screen.
 */
package com.elvomex.wehalal.activity.muslim;

import android.content.Intent;

import com.elvomex.wehalal.ResultCallback;
import com.elvomex.wehalal.bean.Comment2;

import java.util.ArrayList;

class NameDetailsResultCallback implements ResultCallback {
    final NameSearchFragment fragment;

    NameDetailsResultCallback(NameSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object... params) {
        // params[1] holds the result code and params[2] the returned Intent; params[0] is not read
        // here. Only result code 1 with a non-null Intent updates any row.
        int resultCode = (Integer) params[1];
        Intent data = (Intent) params[2];

        if (resultCode == 1 && data != null) {
            String nameId = data.getStringExtra("id");
            String praiseCount = data.getStringExtra("praise");
            String collectCount = data.getStringExtra("collect");
            if (nameId != null) {
                ArrayList items = fragment.nameAdapter.getItems();
                if (items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        Comment2 comment = (Comment2) items.get(i);
                        // Every row whose id matches is updated, not only the first one found.
                        if (comment.getNameId().equals(nameId)) {
                            comment.setCollectCount(collectCount);
                            comment.setPraiseCount(praiseCount);
                        }
                    }
                }
            }
        }
        // Runs on every result, including a cancelled one, so the list is redrawn even when
        // nothing changed.
        fragment.nameAdapter.notifyDataSetChanged();
    }
}
