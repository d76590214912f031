package com.valreria.setting.api;

import android.content.Context;

import com.valreria.setting.model.Product;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the store's product pages.
 */
public class ProductParser {

    /** A product page: a JSON array of product objects (see Product.fromJson); empty past the last page. */
    public static List<Product> parseProducts(Context context, String json) throws JSONException {
        List<Product> products = new ArrayList<>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            products.add(Product.fromJson(array.getJSONObject(i)));
        }
        return products;
    }
}
