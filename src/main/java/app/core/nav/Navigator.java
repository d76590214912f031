package app.core.nav;

import android.app.Activity;
import android.content.Intent;

import com.mivanix.WCommerce.Act_Orderdetail;
import com.mivanix.WCommerce.Act_Plist;
import com.mivanix.WCommerce.Act_Pview;
import com.mivanix.WCommerce.Act_Webview;

import org.json.JSONException;

import app.request.ProductQuery;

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
        // Started from this activity, so the web view goes onto its task.
        activity.startActivity(new Intent(activity, Act_Webview.class).putExtra(Act_Webview.EXTRA_URL, url));
    }

    /** Shows the products the query asks for, a page at a time. */
    public void openProductList(ProductQuery query) {
        try {
            // The query travels as its JSON text.
            activity.startActivity(new Intent(activity, Act_Plist.class).putExtra(Act_Plist.EXTRA_QUERY, query.toJson()));
        } catch (JSONException e) {
            // toJson puts only strings, a number and an array: it has nothing that JSON refuses.
            throw new IllegalStateException(e);
        }
    }

    /** Shows one product of the store. */
    public void openProduct(int productId) {
        // The product id is passed as text, not as an int extra.
        activity.startActivity(new Intent(activity, Act_Pview.class).putExtra(Act_Pview.EXTRA_PRODUCT_ID, String.valueOf(productId)));
    }

    /** Shows one order of the store by its token: the order key without "wc_order_". */
    public void openOrderByToken(String token) {
        // Takes the token, not the full order key; callers strip the prefix first.
        activity.startActivity(new Intent(activity, Act_Orderdetail.class).putExtra(Act_Orderdetail.extraOrderKey, token));
    }
}
