package app.checkout;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valreria.setting.order.PaymentMethod;
import com.valreria.setting.prefs.PrefStore;

import java.util.List;

/**
 * Shows the checkout's payment methods as one choice each, the first chosen until the customer
 * picks another.
 */
class PaymentMethodAdapter {

    final RadioGroup group;
    final List<PaymentMethod> methods;

    PaymentMethodAdapter(RadioGroup group, List<PaymentMethod> methods) {
        this.group = group;
        this.methods = methods;
    }

    /** Shows the list again, after it changed. */
    void refresh() {
        // Kept so the customer's choice survives the rebuild.
        int checked = group.getCheckedRadioButtonId();
        group.clearCheck();
        group.removeAllViews();
        for (int i = 0; i < methods.size(); i++) {
            RadioButton button = new RadioButton(group.getContext());
            // Ids are position + 1, so getSelected maps an id back by subtracting 1.
            button.setId(i + 1);
            button.setTypeface(PrefStore.getTypeface(group.getContext()));
            button.setText(methods.get(i).getTitle());
            group.addView(button);
        }
        if (!methods.isEmpty()) {
            // The choice is kept by position, not by method. If the list is reordered, another
            // method ends up chosen. An id past the new end falls back to the first.
            group.check(checked > 0 && checked <= methods.size() ? checked : 1);
        }
    }

    /** The chosen method, null when there is none. */
    PaymentMethod getSelected() {
        int id = group.getCheckedRadioButtonId();
        // getCheckedRadioButtonId gives -1 when nothing is checked.
        return id > 0 ? methods.get(id - 1) : null;
    }
}
