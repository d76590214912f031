/*
 * Handles the reply to placing the order. A reply that parses as an order stores its token,
 * empties the cart, opens the pay page or the order screen, and finishes the activity. A reply
 * that does not parse, or a failed request, only shows an alert and leaves the cart as it was.
 */
package app.checkout;

import android.content.Intent;

import com.mivanix.Schema.LastOrderStore;
import com.mivanix.WCommerce.Act_Webview;
import com.mivanix.aftab8.R;
import com.valreria.setting.api.PostFormRequest;
import com.valreria.setting.api.WebServiceApi;
import com.valreria.setting.coustom.CustomAlert;
import com.valreria.setting.dialog.ProgressDialog;
import com.valreria.setting.order.Order;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.nav.Navigator;

/**
 * Takes the placed order from the ?POST_order reply: keeps its token as the last order, empties
 * the cart and opens its payment page when it waits for payment, else the order itself.
 */
class PlaceOrderCallback implements PostFormRequest.FormCallback {

    final CheckoutFragment screen;

    PlaceOrderCallback(CheckoutFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccessWithDialog(String result, int resultCode, ProgressDialog progressDialog) {
        progressDialog.dismiss();
        Order order;
        try {
            // A reply that is not a JSON object ends here with the server error alert; the cart is
            // kept so the customer can try again.
            order = new Order(new JSONObject(result));
        } catch (JSONException e) {
            CustomAlert.show(screen.context, screen.getString(R.string.server_error), CustomAlert.TYPE_ALERT);
            return;
        }
        // Every "wc_order_" is removed from the key, so "wc_order_abc" becomes the token "abc".
        String token = order.orderKey.replace("wc_order_", "");
        new LastOrderStore(screen.context).setLastOrderToken(token);
        // The cart is emptied only after the reply parsed as an order.
        screen.preferences.putString("pref_jsonbuy", "[]");
        if (order.status.equals(Order.PAYABLE_STATUS)) {
            // The pay page's address is built from the full order key, not the shortened token.
            screen.startActivity(new Intent(screen.getActivity(), Act_Webview.class).putExtra(Act_Webview.EXTRA_URL,
                    WebServiceApi.getOrderPayUrl(screen.context, String.valueOf(order.number), order.orderKey,
                            WebServiceApi.apiVersion)));
        } else {
            new Navigator(screen.getActivity()).openOrderByToken(token);
        }
        // Both branches close the checkout screen, so going back does not return to the emptied
        // cart.
        screen.getActivity().finish();
    }

    @Override
    public void onErrorWithDialog(Exception ex, int resultCode, ProgressDialog progressDialog) {
        // On failure the cart and the screen stay, so the pay button can be tapped again.
        progressDialog.dismiss();
        CustomAlert.show(screen.context, screen.getString(R.string.ErrorConnection), CustomAlert.TYPE_ALERT);
    }

    /** Only for requests without a dialog; the order is placed with one. */
    @Override
    public void onSuccess(String result, int resultCode) {
    }

    @Override
    public void onError(Exception ex, int resultCode) {
    }
}
