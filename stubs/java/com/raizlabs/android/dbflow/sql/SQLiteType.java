// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served by any registry): a minimal SQLite-backed version.
package com.raizlabs.android.dbflow.sql;

/** Column types of SQLite. */
public enum SQLiteType {
    INTEGER, REAL, TEXT, BLOB
}
