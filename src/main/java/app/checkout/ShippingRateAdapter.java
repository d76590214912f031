package app.checkout;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valreria.setting.model.Product;
import com.valreria.setting.order.ShippingRate;
import com.valreria.setting.prefs.PrefStore;

import java.util.List;

/**
 * Shows the checkout's shipping rates, each with its cost, as one choice each, the first chosen.
 */
class ShippingRateAdapter {

    final RadioGroup group;
    final List<ShippingRate> rates;

    ShippingRateAdapter(RadioGroup group, List<ShippingRate> rates) {
        this.group = group;
        this.rates = rates;
    }

    /** Shows the list again, after it changed. */
    void refresh() {
        group.removeAllViews();
        for (int i = 0; i < rates.size(); i++) {
            ShippingRate rate = rates.get(i);
            RadioButton button = new RadioButton(group.getContext());
            button.setId(i + 1);
            button.setTypeface(PrefStore.getTypeface(group.getContext()));
            button.setText(rate.getTitle() + ": " + Product.formatPrice(Double.parseDouble(rate.getCost()), group.getContext()));
            group.addView(button);
        }
        if (!rates.isEmpty()) {
            group.check(1);
        }
    }

    /** The chosen rate, null when there is none. */
    ShippingRate getSelected() {
        int id = group.getCheckedRadioButtonId();
        return id > 0 ? rates.get(id - 1) : null;
    }
}
