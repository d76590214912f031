package com.mivanix.blog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.view.Window;
import android.widget.EditText;

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.CustomAlert;

/**
 * A screen that offers the blog's comment form: the post's screen, and its comments' screen.
 */
public class CommentFormActivity extends AppCompatActivity {

    protected Context context;

    /** The comment form: name, e-mail and text, sent to the store for the post. */
    public void showCommentDialog(int postId) {
        Dialog dialog = new Dialog(this);
        // requestWindowFeature must come before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_comment);
        EditText name = (EditText) dialog.findViewById(R.id.comment_name);
        EditText email = (EditText) dialog.findViewById(R.id.comment_email);
        EditText text = (EditText) dialog.findViewById(R.id.comment_text);
        // The send listener gets the three fields, the post id and the dialog itself.
        dialog.findViewById(R.id.comment_send).setOnClickListener(new SendClickListener(this, name, email, text, postId, dialog));
        dialog.findViewById(R.id.comment_close).setOnClickListener(new DismissClickListener(this, dialog));
        dialog.show();
    }

    /**
     * A null address throws here, unlike Validator.isValidEmail, which returns false.
     */
    boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    void showConnectionError() {
        CustomAlert.show(this, getString(R.string.ErrorConnection), CustomAlert.TYPE_ALERT);
    }
}
