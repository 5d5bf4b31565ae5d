// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served by any registry): a minimal SQLite-backed version.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.Operator;

/** A column of the table of a model class, from which conditions are made. */
public class Property<T> implements IProperty {

    private final Class<?> table;
    private final NameAlias nameAlias;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.nameAlias = new NameAlias(columnName);
    }

    public Class<?> getTable() {
        return table;
    }

    @Override
    public NameAlias getNameAlias() {
        return nameAlias;
    }

    /** column = value */
    public Operator<T> eq(T value) {
        return new Operator<T>(nameAlias, "=", value);
    }

    /** Same as eq. */
    public Operator<T> is(T value) {
        return eq(value);
    }

    /** column != value */
    public Operator<T> notEq(T value) {
        return new Operator<T>(nameAlias, "!=", value);
    }

    /** column IS NOT value (true also where the column is NULL) */
    public Operator<T> isNot(T value) {
        return new Operator<T>(nameAlias, "IS NOT", value);
    }
}
