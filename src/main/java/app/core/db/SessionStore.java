package app.core.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valreria.setting.db.AppDatabase;

/**
 * The app's own records on this device (app_setting rows, each with a type), opened around each
 * use.
 */
public class SessionStore {

    private final AppDatabase database;
    private Dao dao;

    public SessionStore(Context context) {
        database = AppDatabase.get(context);
    }

    public void open() {
        dao = new Dao(database.getWritableDatabase());
    }

    public Dao getDao() {
        return dao;
    }

    /** The shared database stays open. */
    public void close() {
    }

    public static class Dao {

        private final SQLiteDatabase db;

        Dao(SQLiteDatabase db) {
            this.db = db;
        }

        public boolean exists(String type) {
            Cursor cursor = db.query("app_setting", new String[]{"id"}, "type = ?", new String[]{type},
                    null, null, null);
            boolean found = cursor.moveToFirst();
            cursor.close();
            return found;
        }

        public void delete(String type) {
            db.delete("app_setting", "type = ?", new String[]{type});
        }
    }
}
