// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served by any registry): a minimal SQLite-backed version.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * The app's one database file. Each table is created (CREATE TABLE IF NOT EXISTS) when its
 * adapter is first asked for, so the file needs no schema of its own.
 */
public class DatabaseDefinition {

    public static final String DATABASE_NAME = "AppDatabase";

    private final SQLiteOpenHelper helper;
    private DatabaseWrapper wrapper;

    DatabaseDefinition(Context context) {
        helper = new SQLiteOpenHelper(context, DATABASE_NAME + ".db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (wrapper == null) {
            wrapper = new DatabaseWrapper(helper.getWritableDatabase());
        }
        return wrapper;
    }
}
