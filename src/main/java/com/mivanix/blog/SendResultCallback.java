/*
 * Reports how a comment submission went. Only a parsed status of 1 shows the success alert; any
 * other status, or a response that fails to parse, shows the send-error alert. A network error
 * dismisses the dialog and shows the connection error.
 */
package com.mivanix.blog;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.PostRequest;
import com.valreria.setting.api.ResponseParser;
import com.valreria.setting.coustom.CustomAlert;

class SendResultCallback implements PostRequest.PostCallback {
    final SendClickListener owner;

    SendResultCallback(SendClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String mResult, int RequestCode) {
        // Starts at 0 and the parse exception is swallowed, so a response that can't be read
        // counts as a failed send.
        int result = 0;
        try {
            result = ResponseParser.parseStatus(mResult);
        } catch (Exception e) {
        }
        if (result == 1) {
            CustomAlert.make(owner.post.context, owner.post.getResources().getString(R.string.sendSuccessfully),
                    CustomAlert.TYPE_ALERT);
            CustomAlert.instance.show();
        } else {
            CustomAlert.make(owner.post.context, owner.post.getResources().getString(R.string.sendError),
                    CustomAlert.TYPE_ALERT);
            CustomAlert.instance.show();

        }
    }

    @Override
    public void onError(Exception error, int RequestCode) {
        // SendClickListener already dismissed this dialog after sending, and calling dismiss again
        // on a Dialog is allowed.
        owner.dialog.dismiss();
        owner.post.showConnectionError();
    }
}
