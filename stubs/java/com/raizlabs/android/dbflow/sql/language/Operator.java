// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served by any registry): a minimal SQLite-backed version.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** A comparison of a column with one value. A null value compares with IS / IS NOT NULL. */
public class Operator<T> implements SQLOperator {

    private final NameAlias nameAlias;
    private final String operation;
    private final Object value;

    public Operator(NameAlias nameAlias, String operation, Object value) {
        this.nameAlias = nameAlias;
        this.operation = operation;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        query.append(nameAlias.getQuery());
        if (value == null) {
            query.append("=".equals(operation) ? " IS NULL" : " IS NOT NULL");
            return;
        }
        query.append(' ').append(operation).append(" ?");
        if (value instanceof Boolean) {
            args.add(((Boolean) value) ? "1" : "0");
        } else {
            args.add(String.valueOf(value));
        }
    }
}
