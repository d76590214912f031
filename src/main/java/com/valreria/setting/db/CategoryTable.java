package com.valreria.setting.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The product categories table, written by the start-up sync and read by the category screen.
 */
public class CategoryTable {

    private final AppDatabase database;
    private SQLiteDatabase db;

    public CategoryTable(Context context) {
        database = AppDatabase.get(context);
    }

    public void open() {
        db = database.getWritableDatabase();
    }

    /** The shared database stays open. */
    public void close() {
    }

    /** Replaces every row with the given categories. */
    public void save(List<Category> categories) {
        db.beginTransaction();
        try {
            db.delete("category", null, null);
            for (Category category : categories) {
                ContentValues values = new ContentValues();
                values.put("id", category.getId());
                values.put("term_id", category.getTermId());
                values.put("name", category.getName());
                values.put("slug", category.getSlug());
                values.put("parent", category.getParent());
                values.put("image", category.getImage());
                values.put("count", category.getCount());
                db.insert("category", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The categories that match the where clause (for example "parent = 0", or "parent = ?" with
     * its value in args), in stored order.
     */
    public List<Category> query(String where, String... args) {
        List<Category> categories = new ArrayList<>();
        Cursor cursor = db.query("category", null, where, args, null, null, "rowid");
        while (cursor.moveToNext()) {
            categories.add(new Category(cursor.getInt(cursor.getColumnIndex("id")),
                    cursor.getInt(cursor.getColumnIndex("term_id")),
                    cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("slug")),
                    cursor.getInt(cursor.getColumnIndex("parent")),
                    cursor.getString(cursor.getColumnIndex("image")),
                    cursor.getInt(cursor.getColumnIndex("count"))));
        }
        cursor.close();
        return categories;
    }
}
