/*
 * Toggles the collected-shops screen between browse mode (currentTab 1) and edit mode (currentTab
 * 2) by swapping the tabSecond and tabThird bars and redrawing the shop list. Leaving edit mode
 * through mapTab also deletes the checked shops, and wehalalTab closes the screen.
 */
package com.elvomex.wehalal.activity.my;

import android.view.View;

import com.elvomex.wehalal.R;

class MyCollectionMapClickListener implements View.OnClickListener {

    final MyCollectionMapActivity activity;
    MyCollectionMapClickListener(MyCollectionMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wehalalTab:
                // currentTab is static, so it is reset to browse mode before closing; otherwise a
                // later visit would open in edit mode.
                MyCollectionMapActivity.currentTab = 1;
                activity.finish();
                break;
            case R.id.muslimTab:
                MyCollectionMapActivity.currentTab = 2;
                activity.tabSecond.setVisibility(View.GONE);
                activity.tabThird.setVisibility(View.VISIBLE);
                activity.shopAdapter.notifyDataSetChanged();
                break;
            case R.id.mapTab:
                MyCollectionMapActivity.currentTab = 1;
                activity.tabSecond.setVisibility(View.VISIBLE);
                activity.tabThird.setVisibility(View.GONE);
                activity.shopAdapter.notifyDataSetChanged();
                activity.deleteSelected();
                break;
            default:
                break;
        }
    }
}
