/*
 * Checks the comment form and, if it passes, sends it. The name and the text must each be at least
 * 3 characters and the email must pass isValidEmail. Any failure shows an alert and keeps the
 * dialog open. Otherwise the submit URL is built and posted with PostRequest, SendResultCallback
 * reports the result, and the dialog closes.
 */
package com.mivanix.blog;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.PostRequest;
import com.valreria.setting.api.WebServiceApi;
import com.valreria.setting.coustom.CustomAlert;

import org.json.JSONObject;

class SendClickListener implements View.OnClickListener {
    final EditText nameField;
    final EditText emailField;
    final EditText textField;
    final int postId;
    final Dialog dialog;
    final CommentFormActivity post;

    SendClickListener(CommentFormActivity post, EditText nameField, EditText emailField, EditText textField, int postId, Dialog dialog) {
        this.post = post;
        this.nameField = nameField;
        this.emailField = emailField;
        this.textField = textField;
        this.postId = postId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // The fields are read on each click, so edits made after a failed check are picked up on
        // the next try.
        String name = nameField.getText().toString();
        String email = emailField.getText().toString();
        String text = textField.getText().toString();
        // Checks run in the order name, email, text, and only the first failure is reported. For
        // example, "Al" with a bad email shows only the name alert.
        if (name.length() < 3) {
            CustomAlert.make(post.context, post.getResources().getString(R.string.incorrectName),
                    CustomAlert.TYPE_ALERT);
            // show() acts on the static instance that make() just created, so make must come
            // first.
            CustomAlert.instance.show();
        } else if (!post.isValidEmail(email)) {
            CustomAlert.make(post.context, post.getResources().getString(R.string.incorrectEmail),
                    CustomAlert.TYPE_ALERT);
            CustomAlert.instance.show();
        } else if (text.length() < 3) {
            CustomAlert.make(post.context, post.getResources().getString(R.string.incorrectText),
                    CustomAlert.TYPE_ALERT);
            CustomAlert.instance.show();
        } else {
            // The remaining arguments are fixed values: the string "url", two zeros, two empty
            // strings and an empty JSONObject.
            String u = WebServiceApi.getSubmitCommentUrl(post.context, postId, name,
                    email, "url", text,
                    0, 0, "", "", new JSONObject());
            // The dialog is dismissed right after the request starts, before any response arrives.
            PostRequest mRequest = new PostRequest(post.context, u);
            mRequest.setCallback(new SendResultCallback(this));
            mRequest.execute();
            dialog.dismiss();
        }
    }
}
