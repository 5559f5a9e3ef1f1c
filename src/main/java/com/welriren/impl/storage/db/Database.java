/*
 * Keeps one process-wide SQLite helper for the upload table: getInstance creates it on first call,
 * onCreate builds the table when the database file is first opened, and insert adds rows to it.
 */
package com.welriren.impl.storage.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's SQLite store of uploads.
 */
public final class Database extends SQLiteOpenHelper {
    private static Database instance;

    private Database(Context context) {
        // Schema version 1; onUpgrade only runs if this number is raised.
        super(context, "welriren.db", null, 1);
    }

    public static synchronized Database getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding an activity alive.
            instance = new Database(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + Columns.TABLE + " (" + Columns.TAG + " TEXT, "
                + Columns.ENTRY_ID + " TEXT, " + Columns.STATE + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Adds one row; the values go in as parameters. */
    public long insert(ContentValues values) {
        // Per SQLiteDatabase.insert, this returns the new row id, or -1 when the row is rejected;
        // the writable database is opened on first use.
        return getWritableDatabase().insert(Columns.TABLE, null, values);
    }
}
