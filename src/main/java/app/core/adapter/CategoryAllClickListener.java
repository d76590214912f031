package app.core.adapter;

import android.view.View;

/**
 * A tap on a category's "all products" link, passed on with the row's category.
 */
class CategoryAllClickListener implements View.OnClickListener {

    final CategoryAdapter adapter;

    CategoryAllClickListener(CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer set in onBindViewHolder; it is looked up in the list at tap time.
        adapter.listener.onCategoryClick(adapter.categories.get((Integer) v.getTag()));
    }
}
