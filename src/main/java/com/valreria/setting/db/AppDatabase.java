package com.valreria.setting.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's own tables: the store's settings, the app's own records, the message inbox, the
 * product and post categories synced at start and the blog posts loaded last.
 */
public class AppDatabase extends SQLiteOpenHelper {

    private static AppDatabase instance;
    private final Context context;

    private AppDatabase(Context context) {
        super(context, "db_store", null, 1);
        this.context = context;
    }

    /** One helper for the whole app, so that the sync's threads share it; it stays open. */
    public static synchronized AppDatabase get(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE store_setting (key TEXT PRIMARY KEY, value TEXT)");
        db.execSQL("CREATE TABLE app_setting (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, value TEXT, extra TEXT)");
        db.execSQL("CREATE TABLE category (id INTEGER PRIMARY KEY, term_id INTEGER, name TEXT, slug TEXT,"
                + " parent INTEGER, image TEXT, count INTEGER)");
        db.execSQL("CREATE TABLE post_category (term_id INTEGER PRIMARY KEY, name TEXT, slug TEXT,"
                + " parent INTEGER, count INTEGER)");
        db.execSQL("CREATE TABLE post (id INTEGER PRIMARY KEY, json TEXT)");
        db.execSQL("CREATE TABLE message (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, title TEXT, content TEXT,"
                + " data TEXT, status INTEGER, date INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
