/*
 * Opens the filter screen for the first category in the current list and then closes the drawer.
 * The category id is passed as a string under "cat_id".
 */
package com.mivanix.blog;

import android.content.Intent;
import android.view.View;

import com.valreria.setting.api.NetworkChecker;

class FilterClickListener implements View.OnClickListener {
    final ActBlog blog;

    FilterClickListener(ActBlog blog) {
        this.blog = blog;
    }

    @Override
    public void onClick(View v) {

        // An empty category list takes the same branch as having no network, so both show the
        // no-connection dialog.
        if (blog.categories.size() > 0 && NetworkChecker.isNetworkConnected(blog.context)) {
            Intent intent = new Intent(blog.context, ActFilter.class);
            intent.putExtra("cat_id", String.valueOf(blog.categories.get(0).getId()));
            blog.startActivity(intent);
            blog.drawerLayout.closeDrawer(blog.drawerView);
        } else {
            blog.showNoConnectionDialog();
        }
    }
}
