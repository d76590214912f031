package com.mivanix.WCommerce;

import android.view.View;

/**
 * Opens the comment form for the post whose comments are shown.
 */
class PcommentWriteClickListener implements View.OnClickListener {
    final Act_Pcomment screen;

    PcommentWriteClickListener(Act_Pcomment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // This uses the post id held by the screen when tapped.
        screen.showCommentDialog(screen.postId);
    }
}
