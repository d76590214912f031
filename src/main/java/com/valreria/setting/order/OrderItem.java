package com.valreria.setting.order;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One line of an order: {"product_id","name","variation","quantity","price","total"}, the amounts
 * as numeric text.
 */
public class OrderItem {

    private final String name;
    private final String variation;
    private final int quantity;
    private final String total;

    /**
     * All four keys are required, and a missing one throws JSONException; product_id and price are
     * not read.
     */
    public OrderItem(JSONObject json) throws JSONException {
        name = json.getString("name");
        variation = json.getString("variation");
        quantity = json.getInt("quantity");
        total = json.getString("total");
    }

    public String getName() {
        return name;
    }

    /** The chosen variation's slug, "" for none. */
    public String getVariation() {
        return variation;
    }

    public int getQuantity() {
        return quantity;
    }

    /** The line's amount (price times quantity), rounded to whole units. */
    public long getTotal() {
        // Rounds like Order.getTotal: "1999.5" gives 2000. Text that is not numeric throws
        // NumberFormatException.
        return Math.round(Double.parseDouble(total));
    }
}
