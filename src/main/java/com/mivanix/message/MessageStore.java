/*
 * Inserts one message into the database, opening a SessionStore for the call and closing it after
 * the insert.
 */
package com.mivanix.message;

import android.content.Context;

import app.core.db.SessionStore;

public class MessageStore {
    Context context;

    public MessageStore(Context context) {
        this.context = context;
    }

    public void saveMessage(Message msg) {
        SessionStore session = null;
        session = new SessionStore(context);

        session.open();
        session.getMessageDao().insertMessage(msg);
        session.close();
    }
}
