/*
 * Selects the tab it was created for on ShoppingTypeDetailsActivity. When a different tab was
 * selected before, that tab is deselected and paging and the product list are reset. Products for
 * the new tab's id are then loaded.
 */
package com.elvomex.wehalal.activity.shopping;

import android.view.View;

import java.util.HashMap;

class TypeDetailsTabClickListener implements View.OnClickListener {
    final ShoppingTypeDetailsActivity activity;
    /**
     * Data for this tab; only the "id" value is read, cast to String.
     */
    private final HashMap tabMap;

    TypeDetailsTabClickListener(ShoppingTypeDetailsActivity activity, HashMap tabMap) {
        this.activity = activity;
        this.tabMap = tabMap;
    }

    @Override
    public void onClick(View view) {
        view.setSelected(true);
        // With no previous selection, or a click on the already-selected view id, the view is only
        // marked selected and nothing reloads.
        if ((activity.selectedTypeView != null) && (view.getId() != activity.selectedTypeView.getId())) {
            activity.selectedTypeView.setSelected(false);
            activity.selectedTypeView = view;
            // Resetting to page 1 and clearing loadedAll before loadProducts lets paging start
            // over for the new id.
            activity.page = 1;
            activity.loadedAll = false;
            activity.products.clear();
            activity.productAdapter.notifyDataSetChanged();
            activity.currentTypeId = (String) tabMap.get("id");
            activity.loadProducts((String) tabMap.get("id"));
        }
    }
}
