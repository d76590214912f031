/*
 * Receives the single-post response for ActViewPost. It stops the spinner, hides the loading view,
 * then parses and shows the post, alerting on a server error.
 */
package com.mivanix.blog;

import android.util.Log;
import android.view.View;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.PostRequest;
import com.valreria.setting.api.ResponseParser;
import com.valreria.setting.coustom.CustomAlert;

class PostLoadCallback implements PostRequest.PostCallback {
    final ActViewPost post;

    PostLoadCallback(ActViewPost post) {
        this.post = post;
    }

    @Override
    public void onSuccess(String result, int requestCode) {
        Log.i("Place", "result<>" + result);
        // The spinner and loading view are hidden before parsing; a parse failure is told.
        post.progressWheel.stop();
        post.loadingView.setVisibility(View.GONE);
        try {
            // parsePost and showPost share one try, so an exception from either shows the
            // server-error alert.
            post.showPost(ResponseParser.parsePost(post.context, result));
        } catch (Exception e) {
            e.printStackTrace();
            CustomAlert.show(post, post.getString(R.string.server_error), CustomAlert.TYPE_ALERT);

        }
    }

    @Override
    public void onError(Exception error, int requestCode) {
        // Network failures go to showConnectionError instead of the server-error alert.
        post.showConnectionError();
    }
}
