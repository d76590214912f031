package com.valreria.setting.appsetting;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valreria.setting.db.AppDatabase;
import com.valreria.setting.model.SettingEntry;

import java.util.List;

/**
 * Keeps the store's settings as key/value rows, replaced at each sync.
 */
public class AppSettingStore {

    private final AppDatabase database;
    private SQLiteDatabase db;

    public AppSettingStore(Context context) {
        database = AppDatabase.get(context);
    }

    public void open() {
        db = database.getWritableDatabase();
    }

    public void save(List<SettingEntry> entries) {
        db.beginTransaction();
        try {
            db.delete("store_setting", null, null);
            for (SettingEntry entry : entries) {
                ContentValues values = new ContentValues();
                values.put("key", entry.getKey());
                values.put("value", entry.getValue());
                db.insert("store_setting", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The shared database stays open. */
    public void close() {
    }
}
