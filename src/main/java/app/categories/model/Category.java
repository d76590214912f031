/*
 * Holds one product category and converts it to and from two formats: the web service's JSON and
 * the cache table's column values. fromJson parses a response into a list and rewrites image URLs
 * to https when the base URL uses https. toContentValues builds the row that CategoryCache
 * inserts, and its keys must match the columns CategoryCache reads back.
 */
package app.categories.model;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Category {
    private int id;
    private String name;
    private String slug;
    private int parent;
    private String description;
    private String display;
    private String image;
    private int count;
    private int order;

    public Category(int id, String name, String slug, int parent, String description, String display, String image, int count, int order) {
        this.id = id;
        this.name = name;
        this.slug = slug;
        this.parent = parent;
        this.count = count;
        this.description = description;
        this.display = display;
        this.image = image;
        this.order = order;
    }

    public int getCount() {
        return count;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplay() {
        return display;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public int getParent() {
        return parent;
    }

    public String getSlug() {
        return slug;
    }

    /**
     * Both checks are case-insensitive substring tests. A url that contains "https" anywhere is
     * returned unchanged, and otherwise only a leading "http:" becomes "https:". Null arguments
     * throw.
     */
    public static String forceHttps(String baseUrl, String url) {
        if (baseUrl.toLowerCase().contains("https") && !url.toLowerCase().contains("https")) {
            return url.replaceFirst("^http:", "https:");
        }
        return url;
    }

    public static List<Category> fromJson(String baseUrl, String rawJson) throws JSONException {
        List<Category> categories = new ArrayList<>();
        // The service can send the literal text null instead of an object. That case yields an
        // empty list rather than a parse error.
        if (rawJson.equals("null")) {
            return categories;
        }
        JSONObject response = new JSONObject(rawJson);
        // A missing product_categories key, or a missing or wrong-typed field inside the loop,
        // throws JSONException and discards the whole list.
        JSONArray jsonArray = response.getJSONArray("product_categories");


        for (int index = 0; index < jsonArray.length(); index++) {
            JSONObject jsonObject = jsonArray.getJSONObject(index);
            String image = forceHttps(baseUrl, jsonObject.getString("image"));

            // isNull is true for both an absent key and a JSON null, so order falls back to 0 in
            // either case.
            int order = 0;

            if (!jsonObject.isNull("order")) {
                order = jsonObject.getInt("order");
            }

            Category category = new Category(
                    jsonObject.getInt("id"),
                    jsonObject.getString("name"),
                    jsonObject.getString("slug"),
                    jsonObject.getInt("parent"),
                    jsonObject.getString("description"),
                    jsonObject.getString("display"),
                    image,
                    jsonObject.getInt("count"),
                    order
            );
            categories.add(category);
        }

        return categories;
    }

    /**
     * Each key is a column name in tbl. count is stored in a text column but read back with
     * getInt, which relies on SQLite's type conversion.
     */
    public static ContentValues toContentValues(Category category) {
        ContentValues contentValue = new ContentValues();

        contentValue.put("id_cat", category.getId());
        contentValue.put("name", category.getName());
        contentValue.put("slug", category.getSlug());
        contentValue.put("parent", category.getParent());
        contentValue.put("description", category.getDescription());
        contentValue.put("display", category.getDisplay());
        contentValue.put("image", category.getImage());
        contentValue.put("count", category.getCount());
        contentValue.put("order_", category.getOrder());

        return contentValue;
    }

}
