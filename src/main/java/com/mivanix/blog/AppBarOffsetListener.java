/*
 * Drives the post screen's back button and optional title bar from how far the app bar has
 * collapsed. Each offset change picks one of three states: fully expanded, fully collapsed, or in
 * between.
 */
package com.mivanix.blog;

import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.util.Log;

import com.mivanix.aftab8.R;

class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final ActViewPost post;

    AppBarOffsetListener(ActViewPost post) {
        this.post = post;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        Log.i("Place","verticalOffset<>"+verticalOffset+"<>rang<>"+appBarLayout.getTotalScrollRange());
        // An offset of 0 means fully expanded, so the icon is white and the title bar, if this
        // screen has one, is shown.
        if (verticalOffset == 0) {
            post.backButton.setIconColor(Color.parseColor("#FFFFFF"));

            post.backButton.setIcon(post.getResources().getString(R.string.font_awesome_back));
            if (post.hasTitleBar) {
                post.titleBar.show(true);
            }
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (post.hasTitleBar) {
                post.titleBar.hide(true);
            }

            post.backButton.setIconColor(Color.parseColor("#" + post.settings.getString("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
            post.backButton.setIcon(post.getResources().getString(R.string.font_awesome_back));
        } else {

            // Part-way collapsed hides the title bar but keeps the white icon.
            if (post.hasTitleBar) {
                post.titleBar.hide(true);
            }
            post.backButton.setIconColor(Color.parseColor("#FFFFFF"));

            post.backButton.setIcon(post.getResources().getString(R.string.font_awesome_back));

        }
    }
}
