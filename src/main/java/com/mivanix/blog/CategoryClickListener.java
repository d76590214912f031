/*
 * Rebuilds the category list from the database on a click, then rebinds the adapter and shows or
 * hides the header and label. It first fetches the rows whose term_id equals the first current
 * category's id. It then fetches the rows whose parent is the first of those rows' id.
 */
package com.mivanix.blog;

import android.view.View;

import com.mivanix.aftab8.R;
import com.mivanix.blog.adapter.CategoryAdapter;
import com.valreria.setting.data.DatabaseHelper;

class CategoryClickListener implements View.OnClickListener {
    final ActBlog blog;

    CategoryClickListener(ActBlog blog) {
        this.blog = blog;
    }

    @Override
    public void onClick(View v) {
        // Each click opens and closes its own DatabaseHelper, and the where clauses are plain
        // strings built from ids.
        DatabaseHelper dataHolder = new DatabaseHelper(blog.context);
        dataHolder.open();
        // Both queries read get(0), so an empty list before or after either query throws
        // IndexOutOfBoundsException.
        blog.categories = dataHolder.getCategories("term_id=" + blog.categories.get(0).getId());
        blog.categories = dataHolder.getCategories("parent=" + blog.categories.get(0).getId());
        dataHolder.close();

        /*init adapter*/
        blog.categoryAdapter = new CategoryAdapter(blog.context, R.layout.list_cat_post, blog.categories);
        blog.categoryList.setAdapter(blog.categoryAdapter);

        /*show or hide list*/
        if (blog.categories.get(0).getId() != 0) {
            // A first category with id 0 hides the header and label; any other id shows them.
            blog.categoryHeader.setVisibility(View.VISIBLE);
            blog.categoryLabel.setVisibility(View.VISIBLE);
        } else {
            blog.categoryHeader.setVisibility(View.GONE);
            blog.categoryLabel.setVisibility(View.GONE);
        }
    }
}
