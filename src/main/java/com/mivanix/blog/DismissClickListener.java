/*
 * Closes the dialog it was built with when the attached view is clicked; nothing is sent or
 * stored.
 */
package com.mivanix.blog;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;
    final CommentFormActivity post;

    DismissClickListener(CommentFormActivity post, Dialog dialog) {
        this.post = post;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
