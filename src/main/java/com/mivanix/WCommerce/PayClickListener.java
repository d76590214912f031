package com.mivanix.WCommerce;

import android.content.Intent;
import android.view.View;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.WebServiceApi;
import com.valreria.setting.coustom.CustomAlert;

/**
 * Opens the store's payment page of the order, once the payment rules are accepted when the store
 * asks for that.
 */
class PayClickListener implements View.OnClickListener {

    final Act_Orderdetail owner;

    PayClickListener(Act_Orderdetail owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The rules only have to be accepted when payment is enabled for the store.
        if (owner.paymentEnabled && !owner.regulationAccepted) {
            CustomAlert.show(owner.context, owner.context.getString(R.string.orderdetail_accept_rules), CustomAlert.TYPE_ALERT);
            return;
        }
        // The order's number and key go into the pay URL, which opens inside the app's web view.
        owner.startActivity(new Intent(owner, Act_Webview.class).putExtra(Act_Webview.EXTRA_URL,
                WebServiceApi.getOrderPayUrl(owner.context, String.valueOf(owner.order.number), owner.order.orderKey,
                        WebServiceApi.apiVersion)));
    }
}
