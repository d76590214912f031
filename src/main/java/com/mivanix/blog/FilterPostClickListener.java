/*
 * Opens ActViewPost for the tapped filtered post. It passes the same extras as the main blog list,
 * including "mainPost" as the parent list.
 */
package com.mivanix.blog;

import android.content.Intent;
import android.view.View;

import lib.ui.list.PostAdapter;

class FilterPostClickListener implements PostAdapter.OnItemClickListener {
    final ActFilter filter;

    FilterPostClickListener(ActFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onItemClick(View v, int Position) {
        Intent intent = new Intent(filter.context, ActViewPost.class);
        // Position indexes filter.posts directly, so the adapter must show that list in the same
        // order.
        intent.putExtra("id", filter.posts.get(Position).getId());
        intent.putExtra("parentList", "mainPost");
        intent.putExtra("commentCount", filter.posts.get(Position).getCommentCount());
        intent.putExtra("ext_jsonpost", filter.posts.get(Position).json.toString());

        filter.startActivity(intent);
    }
}
