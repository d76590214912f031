/*
 * Drives category navigation. Tapping a row either drills into its subcategories on the same
 * screen or, for a row with no children, opens the product list filtered by its slug.
 */
package com.mivanix.WCommerce;

import com.valreria.setting.db.Category;
import com.valreria.setting.db.CategoryTable;

import java.util.List;

import app.core.adapter.CategoryAdapter;
import app.core.nav.Navigator;
import app.request.ProductQuery;

class PcatItemSelectListener implements CategoryAdapter.Listener {

    final Act_Pcat pcat;

    PcatItemSelectListener(Act_Pcat act_Pcat) {
        this.pcat = act_Pcat;
    }

    @Override
    public void onItemClick(int i) {
        // selectedId starts as the row id and is replaced by the term id when the row turns out to
        // have no children.
        pcat.selectedId = pcat.items.get(i).getId();
        // Maybe display sub-categories
        CategoryTable db = new CategoryTable(pcat.context);
        db.open();
        // Children are found by matching the row's id against the parent column, so ids and parent
        // values must use the same key space.
        List<Category> subCategories = db.query("parent = " + pcat.items.get(i).getId());
        db.close();
        if (subCategories.size() != 0) {
            // Refresh type
            pcat.titleText.setText(pcat.items.get(i).getName());
            // Passing the list to its own removeAll empties it before the children are added.
            pcat.items.removeAll(pcat.items);
            pcat.items.addAll(subCategories);
            // The adapter on screen is notified: the list one for category_them "1", else the grid one.
            (pcat.settings.getString("category_them", "1").equals("1") ? pcat.listAdapter : pcat.gridAdapter).notifyDataSetChanged();
            // page is incremented once for each level entered here.
            ++pcat.page;
            pcat.refresh();
        } else {
            // Go to product list
            pcat.selectedId = pcat.items.get(i).getTermId();
            ProductQuery query = new ProductQuery();
            query.catSlug = pcat.items.get(i).getSlug();
            Navigator manager = new Navigator(pcat);
            manager.openProductList(query);
        }
    }

    /**
     * Unlike a row tap, a category click skips the subcategory lookup and goes straight to the
     * product list.
     */
    @Override
    public void onCategoryClick(Category category) {
        // Begin loading products
        ProductQuery query = new ProductQuery();
        query.catSlug = category.getSlug();
        Navigator productManager = new Navigator(pcat);
        productManager.openProductList(query);
    }
}
