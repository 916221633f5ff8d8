/*
 * Switches ShoppingTypeDetailsActivity to the category this listener was built for. The clicked
 * view is always marked selected. When it differs from the current selection, paging and the
 * product list are reset before the new category loads.
 */
package com.elvomex.wehalal.activity.shopping;

import android.view.View;

import java.util.HashMap;

class TypeDetailsCategoryClickListener implements View.OnClickListener {
    final ShoppingTypeDetailsActivity activity;

    /**
     * Data for one category; only its "id" entry is read, cast to String, as the category id to
     * load.
     */
    private final HashMap tabMap;

    TypeDetailsCategoryClickListener(ShoppingTypeDetailsActivity activity, HashMap tabMap) {
        this.activity = activity;
        this.tabMap = tabMap;
    }

    @Override
    public void onClick(View view) {
        view.setSelected(true);
        // Switching happens only when a previous selection exists and has a different view id.
        // Re-clicking the current tab, or clicking with no prior selection, only sets the selected
        // state.
        if ((activity.selectedTypeView != null) && (view.getId() != activity.selectedTypeView.getId())) {
            activity.selectedTypeView.setSelected(false);
            activity.selectedTypeView = view;
            // Paging restarts at page 1 and the list is emptied and redrawn, so the old category's
            // products are cleared before the new ones load.
            activity.page = 1;
            activity.loadedAll = false;
            activity.products.clear();
            activity.productAdapter.notifyDataSetChanged();
            activity.currentTypeId = (String) tabMap.get("id");
            activity.loadProducts((String) tabMap.get("id"));
        }
    }
}
