/*
 * Starts the ActFilter screen for a tapped drawer row's category, passing its id and name, then
 * closes the drawer.
 */
package com.mivanix.blog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valreria.setting.post.PostCategory;

/**
 * Opens the posts of the category tapped in the blog's drawer.
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final ActBlog blog;

    CategoryItemClickListener(ActBlog blog) {
        this.blog = blog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes blog.categories directly, so that list must hold the categories
        // in the drawer's row order.
        PostCategory category = blog.categories.get(position);
        Intent intent = new Intent(blog.context, ActFilter.class);
        // The id goes as a string extra, e.g. id 7 becomes "7".
        intent.putExtra("cat_id", String.valueOf(category.getId()));
        intent.putExtra("title", category.getName());
        blog.startActivity(intent);
        blog.drawerLayout.closeDrawer(blog.drawerView);
    }
}
