/*
 * Opens the order-detail screen for the tapped order row.
 */
package com.mivanix.WCommerce;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class OrdersItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final Act_Orders orders;

    OrdersItemClickListener(Act_Orders act_Orders) {
        this.orders = act_Orders;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(orders.context, Act_Orderdetail.class);
        intent.putExtra(
                Act_Orderdetail.extraOrderKey,
                orders.orderList.get(i).orderKey.replace("wc_order_", "")
        );
        orders.startActivity(intent);
    }
}
