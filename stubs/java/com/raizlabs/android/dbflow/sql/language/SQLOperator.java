// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served by any registry): a minimal SQLite-backed version.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** A condition of a WHERE clause. */
public interface SQLOperator {

    /** Appends this condition to query, with a ? for each value, and appends the values to args. */
    void appendConditionToQuery(StringBuilder query, List<String> args);
}
