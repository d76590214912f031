/*
 * Opens the tapped product through Navigator. The row position indexes the screen's products list
 * directly, so the adapter's rows must keep that list's order.
 */
package com.mivanix.WCommerce;

import android.view.View;

import app.core.nav.Navigator;
import app.core.recycler.RecyclerItemClickListener;

/**
 * A tap on a product row opens the product.
 */
class PlistItemClickListener implements RecyclerItemClickListener.OnItemClickListener {

    final Act_Plist plist;

    PlistItemClickListener(Act_Plist plist) {
        this.plist = plist;
    }

    @Override
    public void onItemClick(View view, int position) {
        new Navigator(plist).openProduct(plist.products.get(position).getId());
    }
}
