package com.mivanix.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps each pushed message (extras "type", "title", "content" and "data") in the inbox as unread,
 * dated when it arrives.
 */
public class PushReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.mivanix.aftab8.PUSH_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        Message message = new Message();
        // A missing extra arrives as null.
        message.setType(intent.getStringExtra("type"));
        message.setTitle(intent.getStringExtra("title"));
        message.setContent(intent.getStringExtra("content"));
        message.setData(intent.getStringExtra("data"));
        // 0 is unread.
        message.setStatus(0);
        // The date is the device's arrival time, not one sent with the push.
        message.setDate(System.currentTimeMillis());
        new MessageStore(context).saveMessage(message);
    }
}
