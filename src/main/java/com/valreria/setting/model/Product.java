package com.valreria.setting.model;

import android.content.Context;

import com.valreria.setting.prefs.PrefStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A product of the store, as its product replies give it.
 */
public class Product {

    private int id;
    private String name;
    private double price;
    private String description;
    private List<String> images = new ArrayList<>();
    private List<String> variations = new ArrayList<>();

    /**
     * One product object: {"id","name","price","description","images":[url..],
     * "variations":[{"name","slug"}..]} (other keys are left alone). The price may be a number or
     * numeric text.
     */
    public static Product fromJson(JSONObject json) throws JSONException {
        Product product = new Product();
        // Every read below throws JSONException on a missing key, so a product lacking any one of
        // them fails whole.
        product.id = json.getInt("id");
        product.name = json.getString("name");
        // getDouble also accepts numeric text such as "12000".
        product.price = json.getDouble("price");
        product.description = json.getString("description");
        JSONArray images = json.getJSONArray("images");
        for (int i = 0; i < images.length(); i++) {
            product.images.add(images.getString(i));
        }
        JSONArray variations = json.getJSONArray("variations");
        for (int i = 0; i < variations.length(); i++) {
            // Each variation is kept as its JSON text, not parsed, so every key it carries
            // survives.
            product.variations.add(variations.getJSONObject(i).toString());
        }
        return product;
    }

    /** A price with its thousands grouped and the store's currency unit after it. */
    public static String formatPrice(double price, Context context) {
        // %,.0f rounds to whole units and groups with commas under Locale.US, e.g. 1234567.6 gives
        // "1,234,568". The unit comes from DEFAULT_UNIT_APP, with a built-in default when it is
        // unset.
        return String.format(Locale.US, "%,.0f", price) + new PrefStore(context).getString("DEFAULT_UNIT_APP", " تومان");
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

    /** Image URLs, the first one being the product's main image. */
    public List<String> getImages() {
        return images;
    }

    /** Each variation as the JSON text {"name","slug"} that VariationAdapter binds. */
    public List<String> getVariations() {
        return variations;
    }
}
