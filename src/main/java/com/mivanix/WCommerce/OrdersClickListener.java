/*
 * Click listener created for the orders screen, which it keeps in a final field.
 */
package com.mivanix.WCommerce;

import android.view.View;

class OrdersClickListener implements View.OnClickListener {

    final Act_Orders orders;

    OrdersClickListener(Act_Orders act_Orders) {
        this.orders = act_Orders;
    }

    @Override
    public void onClick(View view) {

    }
}
