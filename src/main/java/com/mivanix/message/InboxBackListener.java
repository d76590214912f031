/*
 * Toolbar back button handler; it calls the inbox's onBackPressed, which finishes the screen like
 * the system back key.
 */
package com.mivanix.message;

import android.view.View;

class InboxBackListener implements View.OnClickListener {
    final ActMsgInbox inbox;

    InboxBackListener(ActMsgInbox inbox)
    {
        this.inbox = inbox;
    }

    @Override
    public void onClick(View v) {
        this.inbox.onBackPressed();
    }
}
