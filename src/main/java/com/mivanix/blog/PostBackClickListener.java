/*
 * Finishes the ActViewPost screen it holds when the clicked view is tapped.
 */
package com.mivanix.blog;

import android.view.View;

/**
 * Leaves the post screen.
 */
class PostBackClickListener implements View.OnClickListener {
    final ActViewPost post;

    PostBackClickListener(ActViewPost post) {
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        post.finish();
    }
}
