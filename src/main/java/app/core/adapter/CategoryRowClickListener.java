package app.core.adapter;

import android.view.View;

/**
 * A tap on a category row, passed on with the row's position (its tag).
 */
class CategoryRowClickListener implements View.OnClickListener {

    final CategoryAdapter adapter;

    CategoryRowClickListener(CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Passes the position only; the screen finds the category itself.
        adapter.listener.onItemClick((Integer) v.getTag());
    }
}
