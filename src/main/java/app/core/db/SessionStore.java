/*
 * Reads and writes two tables of the app's database: app_setting rows, looked up by type or id,
 * and the message inbox. open() must run before getDao or getMessageDao, which return null until
 * then; both DAOs are made from the same database handle. close() does nothing, so a store can be
 * opened again and again.
 */
package app.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.core.db.model.AppSetting;

import com.mivanix.message.Message;
import com.valreria.setting.db.AppDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own records on this device (app_setting rows, each with a type) and the message inbox,
 * opened around each use.
 */
public class SessionStore {

    private final AppDatabase database;
    /**
     * Null until open() runs.
     */
    private Dao dao;
    private MessageDao messageDao;

    public SessionStore(Context context) {
        database = AppDatabase.get(context);
    }

    public void open() {
        // Both DAOs are built from writable handles of the same helper.
        dao = new Dao(database.getWritableDatabase());
        messageDao = new MessageDao(database.getWritableDatabase());
    }

    public Dao getDao() {
        return dao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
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
            // Only the id column is asked for, since only whether any row exists counts.
            Cursor cursor = db.query("app_setting", new String[]{"id"}, "type = ?", new String[]{type},
                    null, null, null);
            // moveToFirst is true when at least one row has this type.
            boolean found = cursor.moveToFirst();
            cursor.close();
            return found;
        }

        /**
         * Removes every row of that type, not just one.
         */
        public void delete(String type) {
            db.delete("app_setting", "type = ?", new String[]{type});
        }

        /** 1 when the row was added, 0 when not. */
        public int insert(AppSetting setting) {
            ContentValues values = new ContentValues();
            values.put("type", setting.getType());
            values.put("value", setting.getValue());
            values.put("extra", setting.getExtra());
            // SQLite's insert gives -1 on failure, so a failed insert returns 0 and a new row 1.
            return db.insert("app_setting", null, values) == -1 ? 0 : 1;
        }

        /** Rewrites the type and value of the row with the setting's id. */
        public void update(AppSetting setting) {
            // Extra is not put, so the row keeps the extra it had.
            ContentValues values = new ContentValues();
            values.put("type", setting.getType());
            values.put("value", setting.getValue());
            // With no row of that id, nothing changes.
            db.update("app_setting", values, "id = ?", new String[]{String.valueOf(setting.getId())});
        }

        public void delete(int id) {
            db.delete("app_setting", "id = ?", new String[]{String.valueOf(id)});
        }

        /** The rows of one type, oldest first. */
        public List<AppSetting> list(String type) {
            List<AppSetting> settings = new ArrayList<>();
            Cursor cursor = db.query("app_setting", new String[]{"id", "type", "value", "extra"}, "type = ?",
                    new String[]{type}, null, null, "id");
            // The cursor starts before the first row, so this loop visits each row once and an
            // empty result gives an empty list.
            while (cursor.moveToNext()) {
                AppSetting setting = new AppSetting();
                setting.setId(cursor.getInt(0));
                setting.setType(cursor.getString(1));
                setting.setValue(cursor.getString(2));
                setting.setExtra(cursor.getString(3));
                settings.add(setting);
            }
            cursor.close();
            return settings;
        }
    }

    /** The inbox's messages; status 0 is unread and 1 read. */
    public static class MessageDao {

        private final SQLiteDatabase db;

        MessageDao(SQLiteDatabase db) {
            this.db = db;
        }

        /** Newest first. */
        public ArrayList<Message> getAllMessages() {
            ArrayList<Message> messages = new ArrayList<>();
            Cursor cursor = db.query("message", new String[]{"id", "type", "title", "content", "data", "status", "date"},
                    null, null, null, null, "id DESC");
            while (cursor.moveToNext()) {
                Message message = new Message();
                message.setId(cursor.getInt(0));
                message.setType(cursor.getString(1));
                message.setTitle(cursor.getString(2));
                message.setContent(cursor.getString(3));
                message.setData(cursor.getString(4));
                message.setStatus(cursor.getInt(5));
                message.setDate(cursor.getLong(6));
                messages.add(message);
            }
            cursor.close();
            return messages;
        }

        public int getUnreadCount() {
            // Counts the rows with status 0, the unread ones.
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM message WHERE status = ?", new String[]{"0"});
            // A COUNT query always gives one row, so the first row can be read without a check.
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();
            return count;
        }

        public void insertMessage(Message message) {
            // The message's id is not written, so the database assigns the new row's id.
            db.insert("message", null, values(message));
        }

        /** The number of rows changed. */
        public int updateMessage(Message message) {
            // Matches by the message's id; all other fields are overwritten, the status too.
            return db.update("message", values(message), "id = ?", new String[]{String.valueOf(message.getId())});
        }

        public void deleteMessage(int id) {
            db.delete("message", "id = ?", new String[]{String.valueOf(id)});
        }

        /**
         * Shared by insert and update; the id is left out, so an update never changes a row's id.
         */
        private static ContentValues values(Message message) {
            ContentValues values = new ContentValues();
            values.put("type", message.getType());
            values.put("title", message.getTitle());
            values.put("content", message.getContent());
            values.put("data", message.getData());
            values.put("status", message.getStatus());
            values.put("date", message.getDate());
            return values;
        }
    }
}
