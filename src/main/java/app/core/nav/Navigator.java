package app.core.nav;

import android.app.Activity;
import android.content.Intent;

import com.mivanix.WCommerce.Act_Webview;

/**
 * Opens the app's screens from another screen.
 */
public class Navigator {

    private final Activity activity;

    public Navigator(Activity activity) {
        this.activity = activity;
    }

    /** Shows a web page of the store in the app's web view screen. */
    public void openLink(String url) {
        activity.startActivity(new Intent(activity, Act_Webview.class).putExtra(Act_Webview.EXTRA_URL, url));
    }
}
