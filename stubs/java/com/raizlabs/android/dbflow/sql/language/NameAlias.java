// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served by any registry): a minimal SQLite-backed version.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

/** The name of a column. */
public class NameAlias {

    private final String name;

    public NameAlias(String name) {
        this.name = name;
    }

    /** The plain column name, e.g. "tag". */
    public String name() {
        return name;
    }

    /** The column name in backquotes, e.g. "`tag`". */
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(name);
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
