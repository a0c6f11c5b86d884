/*
 * SQLite store with one row per placement key, opened through a single application-wide helper.
 * Callers read a row with findRecord, change the Record's counters in memory and write it back
 * with insertRecord or updateRecord; clearRecords empties the table. Every access method
 * synchronizes on the helper.
 */
package android.core.support.ads.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Per-placement records of the day: loads (type), shows (count), clicks (state) and a timestamp,
 * which the load queue reads for its daily caps.
 */
public class RecordDatabase extends SQLiteOpenHelper {
    /**
     * Package-visible so that AdStatsDatabase can query the same table.
     */
    static final String TABLE = "records";
    private static RecordDatabase instance;

    /**
     * A plain copy of one row; changes reach the database only through insertRecord or
     * updateRecord.
     */
    public static class Record {
        public String key;
        public int type;
        public int count;
        public int state;
        public long timestamp;
    }

    private RecordDatabase(Context context) {
        super(context, "ad_records.db", null, 1);
    }

    public static synchronized RecordDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton never holds an Activity.
            instance = new RecordDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (key TEXT PRIMARY KEY, type INTEGER, count INTEGER, state INTEGER, timestamp INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized Record findRecord(String key) {
        // Returns null for an unknown key; the key is bound as a selection argument.
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, "key = ?", new String[]{key}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Record record = new Record();
            record.key = key;
            record.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
            record.count = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
            record.state = cursor.getInt(cursor.getColumnIndexOrThrow("state"));
            record.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
            return record;
        }
    }

    public synchronized void insertRecord(Record record) {
        // CONFLICT_REPLACE makes an insert for an existing key replace the whole row.
        getWritableDatabase().insertWithOnConflict(TABLE, null, toValues(record), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void updateRecord(Record record) {
        // Matches on key only, so a key with no row updates nothing.
        getWritableDatabase().update(TABLE, toValues(record), "key = ?", new String[]{record.key});
    }

    public synchronized void clearRecords() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    private static ContentValues toValues(Record record) {
        ContentValues values = new ContentValues();
        values.put("key", record.key);
        values.put("type", record.type);
        values.put("count", record.count);
        values.put("state", record.state);
        values.put("timestamp", record.timestamp);
        return values;
    }
}
