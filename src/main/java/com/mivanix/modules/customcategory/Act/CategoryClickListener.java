/*
 * Handles taps on Act_CustomCat's category rows. The tap position indexes the activity's current
 * categories list. The handler asks CategoryCache for the tapped category's children. If there are
 * any, it descends by updating currentCategoryId, the title and the shared list in place. If there
 * are none, it opens the products for that category's slug.
 */
package com.mivanix.modules.customcategory.Act;

import android.view.View;

import app.core.nav.Navigator;
import app.categories.cache.CategoryCache;
import app.categories.model.Category;
import app.request.ProductQuery;

import app.core.recycler.RecyclerItemClickListener;

import java.util.List;

class CategoryClickListener implements RecyclerItemClickListener.OnItemClickListener {

    final Act_CustomCat activity;

    CategoryClickListener(Act_CustomCat activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View itemView, int position) {

        List<Category> vtemp;
        CategoryCache c = new CategoryCache(activity.getBaseContext());
        c.open();
        vtemp = c.getCategories("parent = " + activity.categories.get(position).getId());
        c.close();

        if (vtemp.size() != 0) {
            // Both reads must come before the list is cleared below, after which position no
            // longer points at the tapped row.
            activity.currentCategoryId = activity.categories.get(position).getId();
            activity.titleText.setText(activity.categories.get(position).getName());

            activity.categories.removeAll(activity.categories);
            activity.categories.addAll(vtemp);
            // The same theme test as the activity's, so the adapter notified is the one that was
            // created.
            if (activity.jsonSettings.getString("category_them", "1").equals("1")) {
                activity.listAdapter.notifyDataSetChanged();
            } else
                activity.gridAdapter.notifyDataSetChanged();
        } else {
            // A category without children opens its products
            ProductQuery query = new ProductQuery();
            // Only the slug is put into the query, and it is handed to Navigator to show that
            // category's products.
            query.catSlug = activity.categories.get(position).getSlug();
            Navigator pclick = new Navigator(activity);
            pclick.openProductList(query);
        }
    }
}
