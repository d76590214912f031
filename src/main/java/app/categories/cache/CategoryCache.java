/*
 * Caches product categories in a local SQLite table. saveCategories empties the table and inserts
 * one row per category. getCategories reads rows back as Category objects, ordered by the order_
 * column. Call open before either method, because both use the handle that open sets, and call
 * close when finished.
 */
package app.categories.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.categories.model.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryCache {

    SQLiteDatabase database;
    CategoryDbHelper helper;

    public CategoryCache(Context context) {
        helper = new CategoryDbHelper(context);
    }

    public void close() {
        database.close();
    }

    public void open() {
        database = helper.getWritableDatabase();
    }

    public List<Category> getCategories(String selection) {

        // Column order must match the index reads below (0 to 8), which follow the Category
        // constructor's parameter order.
        String[] projection = new String[]{"id_cat", "name", "slug", "parent", "description", "display", "image", "count", "order_"};

        List<Category> list = new ArrayList<>();

        // Passing a null selection returns every row. Sorting by order_ keeps the sequence the
        // categories were saved with.
        Cursor cursor = database.query("tbl", projection, selection, null, null, null, "order_");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            Category category = new Category(
                    cursor.getInt(0),
                    cursor.getString(1),
                    cursor.getString(2),
                    cursor.getInt(3),
                    cursor.getString(4),
                    cursor.getString(5),
                    cursor.getString(6),
                    cursor.getInt(7),
                    cursor.getInt(8)
            );
            list.add(category);

            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }


    public void saveCategories(List<Category> categories) {

        // An empty where clause deletes every row, so the table ends up holding exactly the list
        // passed in. The delete and the inserts do not run in one transaction.
        database.delete("tbl", "", null);

        for (Category category : categories) {
            ContentValues contentValues = Category.toContentValues(category);
            database.insert("tbl", null, contentValues);
        }
    }

}
