package com.mivanix.blog;

import android.content.Intent;
import android.view.View;

import com.mivanix.WCommerce.Act_Pcomment;
import com.valreria.setting.api.NetworkChecker;

class CommentClickListener implements View.OnClickListener {
    final int commentCount;
    final int commentId;
    final ActViewPost post;

    CommentClickListener(ActViewPost post, int commentCount, int commentId) {
        this.post = post;
        this.commentCount = commentCount;
        this.commentId = commentId;
    }

    @Override
    public void onClick(View v) {
        // Without a connection the click does nothing and shows no message.
        if (NetworkChecker.isNetworkConnected(post.context)) {
            // With existing comments it opens the list; with none it opens the compose dialog
            // straight away.
            if (commentCount > 0) {
                post.startActivity(new Intent(post.context, Act_Pcomment.class).putExtra("id", commentId).putExtra("commentStatus",
                        post.commentStatus));

            } else {

                post.showCommentDialog(commentId);

            }
        }
    }
}
