package com.valreria.setting.api;

import android.content.Context;

import com.valreria.setting.data.Post;
import com.valreria.setting.order.OrderItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the store's blog replies and an order's items.
 */
public class ResponseParser {

    /** The ?gpost and ?gpostcat replies: an array of posts, empty after the last page. */
    public static List<Post> parsePosts(Context context, String json) throws JSONException {
        List<Post> posts = new ArrayList<>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            posts.add(new Post(array.getJSONObject(i)));
        }
        return posts;
    }

    /** The ?apost reply, or a post the list passed on: one post object. */
    public static Post parsePost(Context context, String json) throws JSONException {
        return new Post(new JSONObject(json));
    }

    /** The ?scomments_woo reply {"status":N}: 1 when the store took the comment. */
    public static int parseStatus(String json) throws JSONException {
        return new JSONObject(json).getInt("status");
    }

    /** An order's "line_items": an array of order lines. */
    public static List<OrderItem> parseOrderItems(String json) throws JSONException {
        List<OrderItem> items = new ArrayList<>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            items.add(new OrderItem(array.getJSONObject(i)));
        }
        return items;
    }
}
