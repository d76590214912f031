// Stand-in for the PushPole push SDK, which no registry serves: it holds only what the app calls.
// No push service is reached; messages come to the app through its own receiver.
package com.pushpole.sdk;

import android.content.Context;

public class PushPole {

    public static void initialize(Context context, boolean showDialog) {
    }
}
