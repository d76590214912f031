/*
 * Opens ActViewPost for the tapped blog post. It passes the post's id, its comment count and its
 * JSON as a string, plus "mainPost" as the parent list.
 */
package com.mivanix.blog;

import android.content.Intent;
import android.view.View;

import lib.ui.list.PostAdapter;

class BlogPostClickListener implements PostAdapter.OnItemClickListener {
    final ActBlog blog;

    BlogPostClickListener(ActBlog blog) {
        this.blog = blog;
    }

    @Override
    public void onItemClick(View v, int Position) {
        Intent intent = new Intent(blog.context, ActViewPost.class);
        // Position indexes blog.posts directly, so the adapter's rows must stay in that list's
        // order.
        intent.putExtra("id", blog.posts.get(Position).getId());
        intent.putExtra("parentList", "mainPost");
        intent.putExtra("commentCount", blog.posts.get(Position).getCommentCount());
        intent.putExtra("ext_jsonpost", blog.posts.get(Position).json.toString());

        blog.startActivity(intent);
    }
}
