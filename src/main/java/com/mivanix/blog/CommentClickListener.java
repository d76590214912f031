/*
 * Handles a tap on the comments control when a network connection exists. If the post already has
 * comments, it opens the comments screen with the post id and comment status; otherwise it opens
 * the dialog for writing the first comment.
 */
package com.mivanix.blog;

import android.content.Intent;
import android.view.View;

import com.mivanix.WCommerce.Act_Pcomment;
import com.valreria.setting.api.NetworkChecker;

class CommentClickListener implements View.OnClickListener {
    final int commentCount;
    final int postId;
    final ActViewPost post;

    CommentClickListener(ActViewPost post, int commentCount, int postId) {
        this.post = post;
        this.commentCount = commentCount;
        this.postId = postId;
    }

    @Override
    public void onClick(View v) {
        // With no connection the tap does nothing at all.
        if (NetworkChecker.isNetworkConnected(post.context)) {
            // The count is fixed when the listener is built, so a comment added later does not
            // change which branch runs.
            if (commentCount > 0) {
                post.startActivity(new Intent(post.context, Act_Pcomment.class).putExtra("id", postId).putExtra("commentStatus",
                        post.commentStatus));

            } else {

                post.showCommentDialog(postId);

            }
        }
    }
}
