/*
 * Toggles the blog screen's drawer on each click: opens drawerView when it is closed, and closes
 * it when it is open.
 */
package com.mivanix.blog;

import android.view.View;

class FavoriteClickListener implements View.OnClickListener {
    final ActBlog blog;

    FavoriteClickListener(ActBlog blog) {
        this.blog = blog;
    }

    @Override
    public void onClick(View v) {
        if (!blog.drawerLayout.isDrawerOpen(blog.drawerView)) {
            blog.drawerLayout.openDrawer(blog.drawerView);
        } else {
            blog.drawerLayout.closeDrawer(blog.drawerView);
        }
    }
}
