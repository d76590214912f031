package com.valreria.setting.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A blog post of the store, read from one object of its ?gpost, ?gpostcat or ?apost reply; json is
 * that whole object, passed on to the post screen.
 */
public class Post {

    public final JSONObject json;
    private final int id;
    private final String title;
    private final String date;
    private final String image;
    private final String content;
    private final int commentCount;
    private final String commentStatus;

    public Post(JSONObject json) throws JSONException {
        this.json = json;
        id = json.getInt("id");
        title = json.getString("title");
        date = json.getString("date");
        image = json.getString("image");
        content = json.getString("content");
        commentCount = json.getInt("comment_count");
        commentStatus = json.getString("comment_status");
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    /** The post's featured image URL, "" when it has none. */
    public String getImage() {
        return image;
    }

    /** The post's HTML. */
    public String getContent() {
        return content;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /** WordPress's comment_status: "open" or "closed". */
    public String getCommentStatus() {
        return commentStatus;
    }
}
