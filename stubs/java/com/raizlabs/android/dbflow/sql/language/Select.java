// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served by any registry): a minimal SQLite-backed version.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** The SELECT part of a query: its columns, or COUNT(*). */
public class Select {

    private final String columns;

    public Select(IProperty... properties) {
        if (properties == null || properties.length == 0) {
            columns = "*";
        } else {
            StringBuilder sb = new StringBuilder();
            for (IProperty property : properties) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(property.getNameAlias().getQuery());
            }
            columns = sb.toString();
        }
    }

    Select(boolean count) {
        columns = "COUNT(*)";
    }

    String getColumns() {
        return columns;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<T>(this, table);
    }
}
