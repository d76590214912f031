/*
 * Creates the SQLite database behind the category cache, with a single table tbl that has one
 * column per Category field plus a local autoincrement key.
 */
package app.categories.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CategoryDbHelper extends SQLiteOpenHelper {

    private static final int VERSION = 1;

    public CategoryDbHelper(Context context) {
        super(context, "db_cusomcat", null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id_ is the local row key. The category's own id is stored separately in id_cat, so
        // duplicate ids can coexist.
        db.execSQL("create table tbl(" +
                " id_ Integer primary key autoincrement," +
                "id_cat Integer," +
                "name text," +
                "slug text," +
                "parent Integer," +
                "description text," +
                "display text," +
                "image text," +
                "count text," +
                "order_ Integer);" +
                "");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table and recreates it empty, discarding every cached row until
        // categories are saved again.
        if (oldVersion < newVersion) {
            db.execSQL("DROP TABLE IF EXISTS tbl");
            onCreate(db);
        }
    }
}
