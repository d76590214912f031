package com.mivanix.WCommerce;

import android.view.View;

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.CustomAlert;
import com.valreria.setting.order.Order;

import org.json.JSONException;

import java.util.List;

/**
 * Takes the order out of the ?GET_order reply (a list holding the one order of the key), hides the
 * loading overlay and shows the order.
 */
class OrderLoadCallback extends OrderReplyCallback {

    final Act_Orderdetail owner;

    OrderLoadCallback(Act_Orderdetail owner) {
        super(owner.context, owner.progressLayout);
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result, int resultCode) {
        // Hidden first, so the overlay is gone on every outcome, errors included.
        owner.progressLayout.setVisibility(View.GONE);
        try {
            List<Order> orders = Order.parseList(result);
            // An empty list leaves order as it was and shows a server error.
            if (orders.isEmpty()) {
                CustomAlert.show(owner.context, owner.context.getString(R.string.server_error), CustomAlert.TYPE_ALERT);
                return;
            }
            // Only the first order is used. The reply is expected to hold just that one.
            owner.order = orders.get(0);
        } catch (JSONException e) {
            CustomAlert.show(owner.context, owner.context.getString(R.string.server_error), CustomAlert.TYPE_ALERT);
            return;
        }
        // Reached only when an order was parsed, so bindOrder always has one.
        owner.bindOrder();
    }
}
