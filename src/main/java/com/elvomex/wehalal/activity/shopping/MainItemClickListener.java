/*
 * Opens ShoppingTypeDetailsActivity for the product type tapped in the main screen's list. The
 * tapped item is read from the activity's typeAdapter.
 */
package com.elvomex.wehalal.activity.shopping;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvomex.wehalal.model.ProductType;

class MainItemClickListener implements AdapterView.OnItemClickListener {
    final ShoppingMainActivity activity;

    MainItemClickListener(ShoppingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position indexes the activity's typeAdapter directly, so the adapter must hold
        // ProductType items in the order the list shows them.
        ProductType type = (ProductType) activity.typeAdapter.getItem(position);
        Intent intent = new Intent(activity, ShoppingTypeDetailsActivity.class);
        // The type id and its display name are sent under the keys "id" and "name".
        intent.putExtra("id", type.getTypeId());
        intent.putExtra("name", type.getName());
        activity.startActivity(intent);
    }
}
