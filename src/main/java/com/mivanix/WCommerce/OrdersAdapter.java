/*
 * ArrayAdapter over the orders screen's orderList, so changes to that list show after
 * notifyDataSetChanged. Each row shows the order number, status title, date and formatted total,
 * with the date format chosen by layout direction.
 */
package com.mivanix.WCommerce;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mivanix.aftab8.R;
import com.valreria.setting.coustom.LayoutHelper;
import com.valreria.setting.order.Order;
import com.valreria.setting.order.PriceFormatter;
import com.valreria.setting.prefs.PrefStore;

/**
 * The rows of the orders screen: number, status, date and total of each order.
 */
class OrdersAdapter extends ArrayAdapter<Order> {

    final Act_Orders orders;

    OrdersAdapter(Act_Orders orders) {
        // The list handed to super is orders.orderList itself, the one OrdersLoadCallback clears
        // and fills.
        super(orders, R.layout.cell_order, orders.orderList);
        this.orders = orders;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused; a new one is inflated only when none is given.
        if (view == null) {
            view = orders.getLayoutInflater().inflate(R.layout.cell_order, parent, false);
        }
        Order order = getItem(position);
        // The creation time comes in seconds and becomes milliseconds: 1600000000 s gives
        // 1600000000000 ms. The 1000L keeps the product long even if the seconds come as an int.
        long created = order.getDateCreated() * 1000L;
        setText(view, R.id.cell_order_txt_number, orders.context.getString(R.string.orders_number, String.valueOf(order.number)));
        setText(view, R.id.cell_order_txt_status, Order.getStatusTitle(orders.context, order.getStatus()));
        // Right-to-left layouts get the local date format, all others the plain one.
        setText(view, R.id.cell_order_txt_date, new LayoutHelper(orders.context).getLayoutDirection() == LayoutHelper.DIRECTION_RTL
                ? Order.formatLocalDate(created) : Order.formatDate(created));
        setText(view, R.id.cell_order_txt_total, PriceFormatter.format(order.getTotal(), orders.context));
        return view;
    }

    /**
     * The typeface is set on every bind because recycled rows come back from other positions.
     */
    private void setText(View row, int id, String text) {
        TextView view = (TextView) row.findViewById(id);
        view.setTypeface(PrefStore.getTypeface(orders.context));
        view.setText(text);
    }
}
