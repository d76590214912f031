/*
 * Watches the web view while it loads the login URL. A page error reports -1. A finished page
 * syncs cookies and marks step 3 done. All other events are ignored.
 */
package app.login;

import android.graphics.Bitmap;
import android.webkit.CookieSyncManager;

import com.valreria.setting.debug.DebugLog;

import im.delight.android.webview.AdvancedWebView;

class WebLoginClient implements AdvancedWebView.Listener {
    final LoginManager owner;

    WebLoginClient(LoginManager owner) {
        this.owner = owner;
    }

    @Override
    public void onPageError(int errCode, String description, String failingUrl) {
        owner.listener.onLoginResult(-1);
    }

    @Override
    public void onPageFinished(String url) {
        // Cookies are synced before the step is marked, so the web session is stored before
        // success can be reported. Any finished page counts, including one reached by a redirect.
        CookieSyncManager.getInstance().sync();
        owner.markStepDone(3);
        DebugLog.log(owner.context, "Message", "Webview Login OK ...");
    }

    @Override
    public void onPageStarted(String url, Bitmap img) {
    }

    @Override
    public void onDownloadRequested(String url, String filename, String mimetype, long size, String contentDisposition, String userAgent) {
    }

    @Override
    public void onExternalPageRequest(String url) {
    }
}
