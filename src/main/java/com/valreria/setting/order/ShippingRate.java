package com.valreria.setting.order;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A shipping rate of the store, as its ?GET_shipping_methods reply lists them: {"id","title",
 * "cost"}, the cost as numeric text.
 */
public class ShippingRate {

    private final String id;
    private final String title;
    private final String cost;

    /**
     * Package-private and built through parseList; a missing id, title or cost throws
     * JSONException.
     */
    ShippingRate(JSONObject json) throws JSONException {
        id = json.getString("id");
        title = json.getString("title");
        cost = json.getString("cost");
    }

    /**
     * Keeps the reply's order, and one malformed rate fails the whole list.
     */
    public static List<ShippingRate> parseList(String json) throws JSONException {
        List<ShippingRate> rates = new ArrayList<>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            rates.add(new ShippingRate(array.getJSONObject(i)));
        }
        return rates;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** Numeric text, as the order's shipping line takes it. */
    public String getCost() {
        return cost;
    }
}
