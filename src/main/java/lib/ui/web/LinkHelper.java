package lib.ui.web;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web view's client that takes the links tapped in its page out of the web view, to the
 * fallback (the app has no custom tabs).
 */
public class LinkHelper extends WebViewClient {

    public interface Fallback {
        void openUri(Activity activity, Uri uri);
    }

    private final Activity activity;
    private final Fallback fallback;

    public LinkHelper(Activity activity, Fallback fallback) {
        this.activity = activity;
        this.fallback = fallback;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every URL the page navigates to goes to the fallback, and returning true stops the web
        // view from loading it itself.
        fallback.openUri(activity, Uri.parse(url));
        return true;
    }
}
