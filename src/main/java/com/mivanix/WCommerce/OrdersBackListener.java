/*
 * Closes the orders screen on tap by finishing the activity, which returns to the previous one on
 * the back stack.
 */
package com.mivanix.WCommerce;

import android.view.View;

class OrdersBackListener implements View.OnClickListener {

    final Act_Orders orders;

    OrdersBackListener(Act_Orders act_Orders) {
        this.orders = act_Orders;
    }

    @Override
    public void onClick(View view) {
        orders.finish();
    }
}
