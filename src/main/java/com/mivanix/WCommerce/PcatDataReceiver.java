/*
 * Broadcast receiver that hides the category screen's loader. When no items are listed yet, it
 * fills them with the children of parentId from the local category table and refreshes the adapter
 * on screen.
 */
package com.mivanix.WCommerce;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valreria.setting.db.CategoryTable;

class PcatDataReceiver extends BroadcastReceiver {

    final Act_Pcat pcat;

    PcatDataReceiver(Act_Pcat act_Pcat) {
        this.pcat = act_Pcat;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        pcat.loader.hide();
        // The size check stops a repeated broadcast from appending the same categories a second
        // time.
        if (pcat.items.size() == 0) {
            CategoryTable db = new CategoryTable(context);
            db.open();
            pcat.items.addAll(db.query("parent = " + pcat.parentId));
            db.close();

            pcat.refresh();
            // Setting "1" (the default) means list layout, as in Act_CustomCat; any other value uses the grid adapter.
            if (!pcat.settings.getString("category_them", "1").equals("1")) {
                pcat.gridAdapter.notifyDataSetChanged();
            } else {
                pcat.listAdapter.notifyDataSetChanged();
            }
        }
    }
}
