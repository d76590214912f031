package com.valreria.setting.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valreria.setting.db.AppDatabase;
import com.valreria.setting.post.PostCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * The blog's local data in the shared database: the posts loaded last, and the post categories
 * that the sync writes (PostCategoryStore).
 */
public class DatabaseHelper {

    private final AppDatabase database;
    private SQLiteDatabase db;

    public DatabaseHelper(Context context) {
        database = AppDatabase.get(context);
    }

    public void open() {
        db = database.getWritableDatabase();
    }

    /** The shared database stays open. */
    public void close() {
    }

    /** Keeps each post by its id, replacing the copy saved before. */
    public void savePosts(List<Post> posts) {
        db.beginTransaction();
        try {
            for (Post post : posts) {
                ContentValues values = new ContentValues();
                values.put("id", post.getId());
                values.put("json", post.json.toString());
                db.insertWithOnConflict("post", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The post categories that match the where-clause, e.g. "parent=0". */
    public List<PostCategory> getCategories(String whereClause) {
        List<PostCategory> categories = new ArrayList<>();
        Cursor cursor = db.query("post_category", new String[]{"term_id", "name", "slug", "parent", "count"},
                whereClause, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                categories.add(new PostCategory(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                        cursor.getInt(3), cursor.getInt(4)));
            }
        } finally {
            cursor.close();
        }
        return categories;
    }
}
