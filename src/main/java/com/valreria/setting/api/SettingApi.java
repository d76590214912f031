package com.valreria.setting.api;

import android.content.Context;

import com.valreria.setting.db.Category;
import com.valreria.setting.post.PostCategory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the category lists that the start-up sync fetches.
 */
public class SettingApi {

    /** The ?cats reply: [{"id","name","slug","parent","count"}]. */
    public static List<PostCategory> parsePostCategories(String json) throws JSONException {
        List<PostCategory> categories = new ArrayList<>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            categories.add(new PostCategory(item.getInt("id"), item.getString("name"), item.getString("slug"),
                    item.getInt("parent"), item.getInt("count")));
        }
        return categories;
    }

    /** The ?woocats reply: [{"id","name","slug","parent","image","count"}]. */
    public static List<Category> parseProductCategories(Context context, String json) throws JSONException {
        List<Category> categories = new ArrayList<>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            categories.add(new Category(item.getInt("id"), item.getInt("id"), item.getString("name"),
                    item.getString("slug"), item.getInt("parent"), item.optString("image", ""), item.getInt("count")));
        }
        return categories;
    }
}
