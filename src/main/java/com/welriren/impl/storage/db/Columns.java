/*
 * Holds the upload table's name and its three column names, so the schema and the inserts share
 * one spelling.
 */
package com.welriren.impl.storage.db;

/**
 * The upload table and its columns.
 */
public final class Columns {
    private Columns() {
    }

    public static final String TABLE = "uploads";
    public static final String TAG = "tag";
    public static final String ENTRY_ID = "entry_id";
    public static final String STATE = "state";
}
