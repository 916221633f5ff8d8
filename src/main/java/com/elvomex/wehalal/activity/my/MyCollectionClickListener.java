/*
 * Serves as the hub of the collections screen: back closes it, and each of the four category rows
 * opens its own collection list activity. Other ids are ignored.
 */
package com.elvomex.wehalal.activity.my;

import android.content.Intent;
import android.view.View;

import com.elvomex.wehalal.R;

class MyCollectionClickListener implements View.OnClickListener {
    final MyCollectionActivity activity;

    MyCollectionClickListener(MyCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // One Intent variable is shared by the branches, and each branch builds a fresh explicit
        // intent with no extras.
        Intent intent;
        switch (v.getId()) {
            // 返回上个界面
            case R.id.backLayout:
                activity.finish();
                break;
            // 伊斯兰调
            case R.id.muslimLayout:
                intent = new Intent(activity, MyCollectionMuslimActivity.class);
                activity.startActivity(intent);
                break;
            // 清真地图
            case R.id.shopLayout:
                intent = new Intent(activity, MyCollectionMapActivity.class);
                activity.startActivity(intent);
                break;
            // 清真圈
            case R.id.postLayout:
                intent = new Intent(activity, MyCollectionCircleActivity.class);
                activity.startActivity(intent);
                break;
            // 共建文本
            case R.id.articleLayout:
                intent = new Intent(activity, MyCollectionTextActivity.class);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
