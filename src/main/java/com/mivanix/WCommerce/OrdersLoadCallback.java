package com.mivanix.WCommerce;

import android.view.View;

import com.mivanix.aftab8.R;
import com.valreria.setting.api.PostFormRequest;
import com.valreria.setting.coustom.CustomAlert;
import com.valreria.setting.dialog.ProgressDialog;
import com.valreria.setting.order.Order;

import org.json.JSONException;

/**
 * Puts the customer's orders from the ?GET_order reply into the list.
 */
class OrdersLoadCallback implements PostFormRequest.FormCallback {

    final Act_Orders orders;

    OrdersLoadCallback(Act_Orders orders) {
        this.orders = orders;
    }

    @Override
    public void onSuccess(String result, int resultCode) {
        orders.progressLayout.setVisibility(View.GONE);
        try {
            orders.orderList.clear();
            orders.orderList.addAll(Order.parseList(result));
        } catch (JSONException e) {
            CustomAlert.show(orders.context, orders.context.getString(R.string.server_error), CustomAlert.TYPE_ALERT);
        }
        orders.adapter.notifyDataSetChanged();
        orders.emptyText.setVisibility(orders.orderList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(Exception ex, int resultCode) {
        orders.progressLayout.setVisibility(View.GONE);
        CustomAlert.show(orders.context, orders.context.getString(R.string.ErrorConnection), CustomAlert.TYPE_ALERT);
    }

    /** Only for requests with a dialog; the orders are loaded without one. */
    @Override
    public void onSuccessWithDialog(String result, int resultCode, ProgressDialog progressDialog) {
        progressDialog.dismiss();
        onSuccess(result, resultCode);
    }

    @Override
    public void onErrorWithDialog(Exception ex, int resultCode, ProgressDialog progressDialog) {
        progressDialog.dismiss();
        onError(ex, resultCode);
    }
}
