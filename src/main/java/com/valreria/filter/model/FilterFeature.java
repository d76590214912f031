package com.valreria.filter.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A feature the products of a category can be filtered by (such as "Color"), with its options and
 * the options chosen on the filter screen.
 *
 * <p>The store's reply and the screen's result share one shape:
 * {"result":[{"slug","title","options":[{"slug","title"}..]}..],"exist":bool}. In a result each
 * feature's options are the chosen ones, and "exist" is the in-stock switch.
 */
public class FilterFeature {

    private final String slug;
    private final String title;
    private final String optionsJson;
    /**
     * Starts empty and is filled by the filter screen; toJson writes these, not optionsJson.
     */
    public List<FilterOption> selectedOptions = new ArrayList<>();

    FilterFeature(String slug, String title, String optionsJson) {
        this.slug = slug;
        this.title = title;
        this.optionsJson = optionsJson;
    }

    /** The features of a reply or an earlier result; "" (nothing chosen yet) gives none. */
    public static List<FilterFeature> parseFeatures(String json) {
        List<FilterFeature> features = new ArrayList<>();
        // The empty text returns before parsing; a null one would throw.
        if (json.isEmpty()) {
            return features;
        }
        try {
            // A missing key or wrong type anywhere rejects the whole reply, rethrown unchecked.
            JSONArray result = new JSONObject(json).getJSONArray("result");
            for (int i = 0; i < result.length(); i++) {
                JSONObject item = result.getJSONObject(i);
                // Options stay as text until FilterOption.parseOptions reads them.
                features.add(new FilterFeature(item.getString("slug"), item.getString("title"),
                        item.getJSONArray("options").toString()));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a filter reply: " + json, e);
        }
        return features;
    }

    /** The in-stock switch of an earlier result; off when there is none. */
    public static boolean parseInStockOnly(String json) {
        try {
            // A result lacking "exist" throws instead of reading as off.
            return !json.isEmpty() && new JSONObject(json).getBoolean("exist");
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a filter result: " + json, e);
        }
    }

    /** The screen's result: the given features with their chosen options, and the in-stock switch. */
    public static JSONObject toJson(List<FilterFeature> features, Boolean exist) {
        try {
            JSONArray result = new JSONArray();
            for (FilterFeature feature : features) {
                // Only the chosen options are written, so parsing this result back gives features
                // whose options are exactly those choices.
                result.put(new JSONObject().put("slug", feature.slug).put("title", feature.title)
                        .put("options", FilterOption.toJson(feature.selectedOptions)));
            }
            return new JSONObject().put("result", result).put("exist", exist.booleanValue());
        } catch (JSONException e) {
            // Only strings, arrays and a boolean are put: JSON refuses none of them.
            throw new IllegalStateException(e);
        }
    }

    public String getSlug() {
        return slug;
    }

    public String getTitle() {
        return title;
    }

    /** The feature's options as JSON text, for FilterOption.parseOptions. */
    public String getOptionsJson() {
        return optionsJson;
    }
}
