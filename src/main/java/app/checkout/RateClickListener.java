package app.checkout;

import android.view.View;

import com.valreria.setting.api.WebServiceApi;
import com.valreria.setting.order.ShippingRate;

/**
 * Asks the store for the checkout's totals again with the shipping rate the customer picked.
 */
class RateClickListener implements View.OnClickListener {

    final CheckoutFragment screen;

    RateClickListener(CheckoutFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        // A RadioButton is checked before its click listener runs, so this is the tapped rate.
        // Tapping the rate already chosen asks again.
        ShippingRate rate = screen.rateAdapter.getSelected();
        screen.askTotals(WebServiceApi.buildShippingLines(rate.getId(), rate.getTitle(), rate.getCost()));
    }
}
