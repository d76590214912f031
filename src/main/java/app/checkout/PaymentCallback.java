/*
 * Fills the checkout screen from the server's two replies. The payment JSON supplies the payment
 * methods the screen keeps. The shipping JSON supplies the shipping rates and an optional "v2"
 * object of order amounts. Each amount is read in its own try block, so a missing key or a missing
 * "v2" leaves that screen field as it was while the rest still load. The price views, rate list,
 * wallet row and wallet layout are then updated from those fields. onFailure only closes the
 * loading dialog and shows the message.
 */
package app.checkout;

import android.graphics.Color;
import android.view.View;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.CheckoutFlow;
import com.valreria.setting.coustom.CustomAlert;
import com.valreria.setting.order.PaymentMethod;
import com.valreria.setting.order.ShippingRate;
import com.valreria.setting.model.Product;

import java.util.List;

import org.json.JSONObject;

class PaymentCallback implements CheckoutFlow.CheckoutListener {

    final CheckoutFragment screen;

    PaymentCallback(CheckoutFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onComplete(String paymentResult, String shippingResult, String extra) {
        // Both lists are emptied first, so a repeated reply replaces the shown methods and rates
        // instead of appending to them.
        screen.paymentMethods.removeAll(screen.paymentMethods);
        screen.shippingRates.removeAll(screen.shippingRates);

        // The loading state is cleared before any parsing, so the dialog closes and the pay button
        // comes back even when the reply cannot be parsed.
        screen.loadingDialog.dismiss();
        screen.overlay.setBackgroundColor(Color.TRANSPARENT);
        screen.payButton.setEnabled(true);
        try {
            JSONObject reply = new JSONObject(paymentResult);
            List<PaymentMethod> paymentMethods = PaymentMethod.parseList(reply.getJSONArray("payment_methods").toString());
            for (PaymentMethod pm :
                    paymentMethods) {
                // Only methods whose trimmed type equals PaymentMethod.CODE are kept; a type with
                // surrounding spaces still matches once trimmed, and any other type is dropped.
                if (pm.getType().trim().equals(PaymentMethod.CODE))
                    screen.paymentMethods.add(pm);
            }
        } catch (Exception e) {
            // A parse failure shows the server error alert, but processing goes on, so shipping
            // and totals still load.
            CustomAlert.show(screen.getActivity(),
                    screen.getResources().getString(R.string.server_error), CustomAlert.TYPE_ALERT);
            e.printStackTrace();
        }
        // The methods section is only made visible here and never hidden, so it keeps its earlier
        // visibility when no method is kept.
        if (screen.paymentMethods.size() > 0)
            screen.paymentMethodsLayout.setVisibility(View.VISIBLE);
        screen.paymentAdapter.refresh();


        // Stays null when "v2" is absent or null; each amount read below then throws, is skipped,
        // and keeps the screen's earlier value.
        JSONObject orderTotal = null;
        try {
            JSONObject data = new JSONObject(shippingResult);
            if(!data.isNull("v2")) {
                orderTotal = data.getJSONObject("v2");
            }
            // Rates are read after "v2", so a reply that has "v2" but no "rates" array still
            // provides the totals.
            List<ShippingRate> shippingRates = ShippingRate.parseList(data.getJSONArray("rates").toString());
            for (ShippingRate rate :
                    shippingRates) {
                screen.shippingRates.add(rate);
            }
        } catch (Exception ex) {
            CustomAlert.show(screen.getActivity(),
                    screen.getResources().getString(R.string.server_error), CustomAlert.TYPE_ALERT);
        }
        try {
            screen.total = orderTotal.getDouble("kol");
        } catch (Exception e) {
        }

        try {
            screen.discount = orderTotal.getDouble("discount");
        } catch (Exception e) {
        }

        try {
            screen.tax = orderTotal.getDouble("tax");
        } catch (Exception e) {
        }

        try {
            screen.payment = orderTotal.getDouble("payment");
        } catch (Exception e) {
        }

        try {
            screen.shippingPrice = orderTotal.getDouble("shipping_price");
            // When the store gives a zero shipping price, the screen's defaultShipping text is
            // used instead and added to payment; e.g. payment 90 and default "15" give shipping 15
            // and payment 105. If defaultShipping does not parse, shippingPrice stays 0 and
            // payment is unchanged.
            if(screen.shippingPrice == 0) {
                screen.shippingPrice = Double.parseDouble(screen.defaultShipping);
                screen.payment = screen.payment + screen.shippingPrice;
            }
        } catch (Exception e) {
        }

        try {
            // The wallet balance arrives as a string and must be a whole number; a decimal string
            // fails parseInt and leaves walletAmount unchanged.
            screen.walletAmount = Integer.parseInt(orderTotal.getString("current_wallet_amount"));
        } catch (Exception e) {
        }

        // Wallet usage is the difference, e.g. 120 before wallet minus payment 90 shows 30 used;
        // both are the store's amounts, without a default shipping added above.
        try {
            screen.walletUsed = orderTotal.getDouble("payment_before_wallet") - orderTotal.getDouble("payment");
        } catch (Exception e) {
        }

        screen.discountView.setText(Product.formatPrice(screen.discount, screen.context));
        screen.totalView.setText(Product.formatPrice(screen.total, screen.context));
        screen.taxView.setText(Product.formatPrice(screen.tax, screen.context));
        screen.shippingView.setText(Product.formatPrice(screen.shippingPrice, screen.context));
        screen.walletView.setText(Product.formatPrice(screen.walletUsed, screen.context));
        // The row is only hidden here; updateWalletLayout below shows it when the wallet pays a part.
        if(screen.walletUsed == 0) {
            screen.walletRow.setVisibility(View.GONE);
        }

        // The rates title and list follow whether any rate was parsed: shown for one or more,
        // hidden for none.
        if (screen.shippingRates.size() > 0) {
            screen.ratesTitle.setVisibility(View.VISIBLE);
            screen.ratesList.setVisibility(View.VISIBLE);
        } else if (screen.shippingRates.size() == 0) {
            screen.ratesTitle.setVisibility(View.GONE);
            screen.ratesList.setVisibility(View.GONE);
        }

        screen.rateAdapter.refresh();
        screen.paymentView.setText(Product.formatPrice(screen.payment, screen.context));
        screen.updateWalletLayout();

        // A zero balance hides the wallet layout. Otherwise the layout shows, and the label gives
        // the balance with the unit stored under "DEFAULT_UNIT_APP", or a built-in unit when that
        // preference is absent.
        if (screen.walletAmount == 0){
            screen.walletLayout.setVisibility(View.GONE);
        }else{
            screen.walletLayout.setVisibility(View.VISIBLE);
            // The notice is only hidden here, e.g. for a balance of 100 against a payment of 90;
            // with a payment of 120 it keeps its current visibility.
            if (screen.payment <= screen.walletAmount)
                screen.walletNoticeView.setVisibility(View.GONE);
            screen.walletText.setText(String.format("%s:%d %s",
                    screen.getResources().getString(R.string.act_charg_stock_wallet),
                    screen.walletAmount,
                    screen.preferences.getString("DEFAULT_UNIT_APP" , " تومان")));
        }
        }

    /**
     * Unlike onComplete, this does not reset the overlay or re-enable the pay button.
     */
    @Override
    public void onFailure(String message) {
        screen.loadingDialog.dismiss();
        CustomAlert.show(screen.context, message, CustomAlert.TYPE_ALERT);
    }
}
