package com.valreria.setting.order;

import android.content.Context;

import com.valreria.setting.model.Product;

/**
 * Shows an order's amounts the way product prices show: thousands grouped, the store's currency
 * unit after them.
 */
public class PriceFormatter {

    public static String format(long price, Context context) {
        // A long is already whole, so nothing is rounded: 1500000 shows as "1,500,000" with the
        // unit after it.
        return Product.formatPrice(price, context);
    }
}
