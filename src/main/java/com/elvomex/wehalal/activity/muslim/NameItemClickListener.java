/*
 * Opens the name details screen for the tapped row and asks for a result with request code 1. The
 * row's names, intro, counts and ids go along as extras. The fragment registers
 * NameDetailsResultCallback, which later matches rows against the id sent back by that screen.
 */
package com.elvomex.wehalal.activity.muslim;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvomex.wehalal.adapter.favorite.RecordAdapter;
import com.elvomex.wehalal.bean.Comment2;

import java.util.ArrayList;

class NameItemClickListener implements AdapterView.OnItemClickListener {
    final NameSearchFragment fragment;

    NameItemClickListener(NameSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rebinds the fragment's adapter to the one attached to the clicked list, so the result
        // callback updates the same items the user saw.
        fragment.nameAdapter = (RecordAdapter) parent.getAdapter();
        // Each extra is read from the row at the clicked position of this list.
        ArrayList intentList = fragment.nameAdapter.getItems();
        Intent it = new Intent(fragment.getActivity(), NameDetailsActivity.class);
        it.putExtra("chinses_name", ((Comment2) intentList.get(position)).getChineseName());
        it.putExtra("english_name", ((Comment2) intentList.get(position)).getEnglishName());
        it.putExtra("intro", ((Comment2) intentList.get(position)).getIntro());
        it.putExtra("click_praise_count", ((Comment2) intentList.get(position)).getPraiseCount());
        it.putExtra("collect_count", ((Comment2) intentList.get(position)).getCollectCount());
        it.putExtra("flag", "1");
        it.putExtra("name_id", ((Comment2) intentList.get(position)).getNameId());
        it.putExtra("type_id", ((Comment2) intentList.get(position)).getTypeId());
        // Starting from the fragment rather than the activity sends the result back to the
        // fragment.
        fragment.startActivityForResult(it, 1);
    }
}
