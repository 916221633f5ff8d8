/*
 * Handles the search screen's clicks. Back closes the activity. The search button reads the text
 * field and, when it holds text, starts ShoppingSearchResultActivity with the activity's typeId
 * and the query.
 */
package com.elvomex.wehalal.activity.shopping;

import android.content.Intent;
import android.view.View;

import com.teltetra.common.utils.StringUtil;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.utils.ToastUtils2;

class SearchClickListener implements View.OnClickListener {
    final ShoppingSearchActivity activity;

    SearchClickListener(ShoppingSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                activity.finish();
                break;
            case R.id.btn_search:
                String searchStr = activity.searchInput.getText().toString();
                // When StringUtil.isNull reports the text as empty, a global toast asks for input
                // and no screen is started.
                if (StringUtil.isNull(searchStr)) {
                    ToastUtils2.showToastGlobal("请输入搜索内容！");
                } else {
                    Intent intent = new Intent(activity, ShoppingSearchResultActivity.class);
                    // The activity's typeId goes under "id" and the query goes under "searchStr"
                    // exactly as typed, with no trimming.
                    intent.putExtra("id", activity.typeId);
                    intent.putExtra("searchStr", searchStr);
                    activity.startActivity(intent);
                }
                break;
        }
    }
}
