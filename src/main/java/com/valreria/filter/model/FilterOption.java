package com.valreria.filter.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One option of a filter feature (a term such as "Red" of the feature "Color").
 */
public class FilterOption {

    private final String slug;
    private final String title;

    FilterOption(String slug, String title) {
        this.slug = slug;
        this.title = title;
    }

    /** The options JSON text [{"slug","title"}..]; text that is not such an array throws IllegalArgumentException. */
    public static List<FilterOption> parseOptions(String json) {
        List<FilterOption> options = new ArrayList<>();
        try {
            // One item missing "slug" or "title" rejects the whole list.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                options.add(new FilterOption(item.getString("slug"), item.getString("title")));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a list of filter options: " + json, e);
        }
        return options;
    }

    /**
     * Writes the same {"slug","title"} shape parseOptions reads, so saved choices parse back
     * unchanged; FilterFeature.toJson rethrows any failure unchecked.
     */
    static JSONArray toJson(List<FilterOption> options) throws JSONException {
        JSONArray array = new JSONArray();
        for (FilterOption option : options) {
            array.put(new JSONObject().put("slug", option.slug).put("title", option.title));
        }
        return array;
    }

    public String getSlug() {
        return slug;
    }

    public String getTitle() {
        return title;
    }
}
