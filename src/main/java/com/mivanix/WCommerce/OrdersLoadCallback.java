/*
 * On a ?GET_order reply it hides the overlay, refills orderList, refreshes the adapter and toggles
 * the empty text; failed requests and dialog cases are handled by OrderReplyCallback.
 */
package com.mivanix.WCommerce;

import android.view.View;

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.CustomAlert;
import com.valreria.setting.order.Order;

import org.json.JSONException;

/**
 * Puts the customer's orders from the ?GET_order reply into the list.
 */
class OrdersLoadCallback extends OrderReplyCallback {

    final Act_Orders orders;

    OrdersLoadCallback(Act_Orders orders) {
        super(orders.context, orders.progressLayout);
        this.orders = orders;
    }

    @Override
    public void onSuccess(String result, int resultCode) {
        orders.progressLayout.setVisibility(View.GONE);
        try {
            // The list is cleared before parsing, so a reply that fails to parse leaves it empty.
            // The empty text then shows alongside the server_error alert.
            orders.orderList.clear();
            orders.orderList.addAll(Order.parseList(result));
        } catch (JSONException e) {
            CustomAlert.show(orders.context, orders.context.getString(R.string.server_error), CustomAlert.TYPE_ALERT);
        }
        // Runs on the parse error path too, so the rows always match orderList.
        orders.adapter.notifyDataSetChanged();
        orders.emptyText.setVisibility(orders.orderList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
