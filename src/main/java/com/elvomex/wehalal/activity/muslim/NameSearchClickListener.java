/*
 * Handles taps on the name search screen: back, the explanation page, search, clearing the box,
 * and the three type filters. Search and each filter reset the fragment's paging state before new
 * results arrive, so a new query never appends to the pages of an old one.
 */
package com.elvomex.wehalal.activity.muslim;

import android.content.Intent;
import android.view.View;

import com.elvomex.wehalal.R;

class NameSearchClickListener implements View.OnClickListener {
    final NameSearchFragment fragment;

    NameSearchClickListener(NameSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.muslim_back:
                fragment.getActivity().finish();
                break;
            case R.id.explain_layout:
                Intent explainActivity = new Intent(fragment.getActivity(), NameExplainActivity.class);
                fragment.startActivity(explainActivity);
                break;
            // Paging is reset before the keyword is read, so the first page of the new query fills
            // an empty list.
            case R.id.name_search_btn:
                fragment.nameItems.clear();
                fragment.currentPage = 1;
                fragment.noMorePages = false;
                fragment.nameAdapter.notifyDataSetChanged();
                fragment.currentKeyword = fragment.searchEdit.getText().toString();
                fragment.searchNames(fragment.currentKeyword);
                break;
            // setText fires SearchTextWatcher, which resets paging and searches again with the
            // empty keyword.
            case R.id.clear_btn:
                fragment.currentKeyword = "";
                fragment.searchEdit.setText(fragment.currentKeyword);
                break;
            // Filter taps do not call searchNames themselves. The search starts from
            // SearchTextWatcher when setText("") runs, after nameTypeId is set, so the request
            // carries the new type. Example: tapping type 1 sets nameTypeId to 1, then the watcher
            // sends page 1 with keyword "" and type 1.
            case R.id.all_name_type:
                fragment.nameItems.clear();
                fragment.currentPage = 1;
                fragment.noMorePages = false;
                fragment.nameAdapter.notifyDataSetChanged();
                // Type id 0 goes with the all-types radio button; 1 and 2 go with the two type
                // buttons below.
                fragment.nameTypeId = 0;
                fragment.allTypeRadio.setChecked(true);
                fragment.currentKeyword = "";
                fragment.searchEdit.setText(fragment.currentKeyword);
                break;
            case R.id.name_type1:
                fragment.nameItems.clear();
                fragment.currentPage = 1;
                fragment.noMorePages = false;
                fragment.nameAdapter.notifyDataSetChanged();
                fragment.nameTypeId = 1;
                fragment.type1Radio.setChecked(true);
                fragment.currentKeyword = "";
                fragment.searchEdit.setText(fragment.currentKeyword);
                break;
            case R.id.name_type2:
                fragment.nameItems.clear();
                fragment.currentPage = 1;
                fragment.noMorePages = false;
                fragment.nameAdapter.notifyDataSetChanged();
                fragment.nameTypeId = 2;
                fragment.type2Radio.setChecked(true);
                fragment.currentKeyword = "";
                fragment.searchEdit.setText(fragment.currentKeyword);
                break;
        }
    }
}
