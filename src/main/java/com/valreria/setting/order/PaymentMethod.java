package com.valreria.setting.order;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A payment gateway of the store, as its ?GET_pay_methods reply lists them: {"id","title",
 * "description","type"}.
 */
public class PaymentMethod {

    /** The type of a gateway the app offers; the wallet ("wallet") pays through its own rows. */
    public static final String CODE = "woo";

    private final String id;
    private final String title;
    private final String type;

    /**
     * Package-private, so code outside this package gets instances only through parseList. Each
     * key is required.
     */
    PaymentMethod(JSONObject json) throws JSONException {
        id = json.getString("id");
        title = json.getString("title");
        type = json.getString("type");
    }

    /**
     * Keeps the reply's order and every type, with no filtering by CODE. One malformed entry fails
     * the whole list.
     */
    public static List<PaymentMethod> parseList(String json) throws JSONException {
        List<PaymentMethod> methods = new ArrayList<>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            methods.add(new PaymentMethod(array.getJSONObject(i)));
        }
        return methods;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
