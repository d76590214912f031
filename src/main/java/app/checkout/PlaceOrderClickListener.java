/*
 * Runs on the pay button: with a payment method chosen, it posts the order with that method and
 * the chosen shipping rate, if any, and hands the reply to PlaceOrderCallback.
 */
package app.checkout;

import android.view.View;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.PostFormRequest;
import com.valreria.setting.api.WebServiceApi;
import com.valreria.setting.coustom.CustomAlert;
import com.valreria.setting.order.PaymentMethod;
import com.valreria.setting.order.ShippingRate;

import org.json.JSONArray;

/**
 * Places the cart's order with the chosen payment method and shipping rate.
 */
class PlaceOrderClickListener implements View.OnClickListener {

    final CheckoutFragment screen;

    PlaceOrderClickListener(CheckoutFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        PaymentMethod method = screen.paymentAdapter.getSelected();
        // Without a chosen method nothing is sent, only an alert is shown.
        if (method == null) {
            CustomAlert.show(screen.context, screen.getString(R.string.checkout_choose_method), CustomAlert.TYPE_ALERT);
            return;
        }
        ShippingRate rate = screen.rateAdapter.getSelected();
        // With no rate chosen, such as when the store gave none, the order goes with no shipping
        // lines.
        JSONArray shippingLines = rate == null ? new JSONArray()
                : WebServiceApi.buildShippingLines(rate.getId(), rate.getTitle(), rate.getCost());
        PostFormRequest request = new PostFormRequest(screen.getActivity(), WebServiceApi.getPostOrderUrl(screen.context),
                screen.buildOrderParams(method.getId(), method.getTitle(), shippingLines), true);
        request.callback = new PlaceOrderCallback(screen);
        request.execute();
    }
}
