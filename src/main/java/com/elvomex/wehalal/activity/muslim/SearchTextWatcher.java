/*
 * Restarts the name search from page 1 after every change to the search box, including changes
 * made in code through setText.
 */
package com.elvomex.wehalal.activity.muslim;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final NameSearchFragment fragment;

    SearchTextWatcher(NameSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Items, page and end flag are reset first, so the first page for the new keyword fills an
        // empty list. Each keystroke sends a request; the fragment drops replies to all but the
        // latest.
        fragment.nameItems.clear();
        fragment.currentPage = 1;
        fragment.noMorePages = false;
        fragment.nameAdapter.notifyDataSetChanged();
        // The keyword is read from the box itself rather than from s.
        fragment.currentKeyword = fragment.searchEdit.getText().toString();
        fragment.searchNames(fragment.currentKeyword);
    }
}
