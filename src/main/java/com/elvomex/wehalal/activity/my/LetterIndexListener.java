/*
 * Jumps the city list to a tapped index letter. It counts the cities whose pinyin code is below
 * the letter's code plus 32, then scrolls that many rows past the pinnedItems.
 */
package com.elvomex.wehalal.activity.my;

import com.elvomex.wehalal.view.base.TextCallback;

public class LetterIndexListener implements TextCallback {

    final CitySelectActivity activity;
    public LetterIndexListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(String data) {
        int c = 0;
        for (int i = 0; i < activity.allItems.size(); i++) {
            // "a" keeps c at 0, landing on the first row after the pinned ones.
            if ("a".equals(data)) {
                c = 0;
            } else {
                int cIndex = CitySelectActivity.toNumericCode(activity.allItems.get(i).pinyin);
                int dataIndex = CitySelectActivity.toNumericCode(data);
                if (cIndex < dataIndex + 32) {
                    c++;
                }
            }
        }
        activity.suppressOverlay = false;
        activity.cityListView.setSelectionFromTop(activity.pinnedItems.size() + c, 0);
    }
}
