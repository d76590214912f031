package app.checkout;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valreria.setting.model.Product;
import com.valreria.setting.order.ShippingRate;
import com.valreria.setting.prefs.PrefStore;

import java.util.List;

/**
 * Shows the checkout's shipping rates, each with its cost, as one choice each, the first chosen
 * until the customer picks another.
 */
class ShippingRateAdapter {

    final RadioGroup group;
    final List<ShippingRate> rates;
    final View.OnClickListener pickListener;

    ShippingRateAdapter(RadioGroup group, List<ShippingRate> rates, View.OnClickListener pickListener) {
        this.group = group;
        this.rates = rates;
        this.pickListener = pickListener;
    }

    /** Shows the list again, after it changed. */
    void refresh() {
        // Kept so the customer's choice survives the rebuild; as with payment methods, it is kept
        // by position.
        int checked = group.getCheckedRadioButtonId();
        group.clearCheck();
        group.removeAllViews();
        for (int i = 0; i < rates.size(); i++) {
            ShippingRate rate = rates.get(i);
            RadioButton button = new RadioButton(group.getContext());
            // Ids are position + 1; getSelected relies on this.
            button.setId(i + 1);
            button.setTypeface(PrefStore.getTypeface(group.getContext()));
            // The cost must be a decimal number as text, such as "10.5"; anything else throws
            // NumberFormatException.
            button.setText(rate.getTitle() + ": " + Product.formatPrice(Double.parseDouble(rate.getCost()), group.getContext()));
            // Every rate reprices the order when tapped.
            button.setOnClickListener(pickListener);
            group.addView(button);
        }
        if (!rates.isEmpty()) {
            // A check made in code fires no OnClickListener, so refresh does not start another
            // totals request.
            group.check(checked > 0 && checked <= rates.size() ? checked : 1);
        }
    }

    /** The chosen rate, null when there is none. */
    ShippingRate getSelected() {
        int id = group.getCheckedRadioButtonId();
        return id > 0 ? rates.get(id - 1) : null;
    }
}
