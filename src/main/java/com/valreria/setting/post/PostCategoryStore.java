/*
 * Replaces the rows of the post_category table with a given list of categories inside one
 * transaction; open must run before save, since save uses the database handle that open sets.
 */
package com.valreria.setting.post;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valreria.setting.db.AppDatabase;

import java.util.List;

/**
 * Writes the blog's post categories, replaced at each sync.
 */
public class PostCategoryStore {

    private final AppDatabase database;
    private SQLiteDatabase db;

    public PostCategoryStore(Context context) {
        database = AppDatabase.get(context);
    }

    public void open() {
        db = database.getWritableDatabase();
    }

    /** The shared database stays open. */
    public void close() {
    }

    /**
     * Deletes every row and then inserts the list, so an empty list leaves the table empty. If
     * anything throws before setTransactionSuccessful, endTransaction rolls back and the previous
     * rows stay.
     */
    public void save(List<PostCategory> categories) {
        db.beginTransaction();
        try {
            db.delete("post_category", null, null);
            for (PostCategory category : categories) {
                ContentValues values = new ContentValues();
                values.put("term_id", category.getId());
                values.put("name", category.getName());
                values.put("slug", category.getSlug());
                values.put("parent", category.getParent());
                values.put("count", category.getCount());
                // SQLiteDatabase.insert returns -1 instead of throwing when a row fails, so that
                // row is skipped while the others still commit.
                db.insert("post_category", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
