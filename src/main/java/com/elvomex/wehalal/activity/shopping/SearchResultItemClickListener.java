/*
 * Opens the link of a tapped search-result product in ShoppingWebActivity. When the product has no
 * usable link it shows a toast instead. In either case the click is reported through the activity.
 */
package com.elvomex.wehalal.activity.shopping;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.teltetra.common.utils.StringUtil;
import com.elvomex.wehalal.model.Product;
import com.elvomex.wehalal.utils.ToastUtils2;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final ShoppingSearchResultActivity activity;

    SearchResultItemClickListener(ShoppingSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position maps straight onto the activity's productAdapter, which must hold
        // Product items.
        Product product = (Product) activity.productAdapter.getItem(position);
        if (!StringUtil.isNull(product.getLink())) {
            Intent intent = new Intent(activity, ShoppingWebActivity.class);
            intent.putExtra("path", product.getLink());
            activity.startActivity(intent);
        } else {
            ToastUtils2.showToast(activity, "非法的链接");
        }
        // This runs after both branches, so a click is recorded even when the link was rejected.
        activity.recordProductClick(product.getId());
    }
}
