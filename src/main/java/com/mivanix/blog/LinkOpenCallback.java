/*
 * Link fallback that opens a URI with an ACTION_VIEW intent. The intent is started from the post
 * activity rather than from the Activity passed in.
 */
package com.mivanix.blog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import lib.ui.web.LinkHelper;

class LinkOpenCallback implements LinkHelper.Fallback {
    final ActViewPost post;

    LinkOpenCallback(ActViewPost post) {
        this.post = post;
    }

    @Override
    public void openUri(Activity context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        post.startActivity(intent);
    }

}
