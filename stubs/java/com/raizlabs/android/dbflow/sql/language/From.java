// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served by any registry): a minimal SQLite-backed version.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.List;

/** SELECT ... FROM the table of one model class. */
public class From<T> {

    private final Select select;
    private final Class<T> table;

    From(Select select, Class<T> table) {
        this.select = select;
        this.table = table;
    }

    Select getSelect() {
        return select;
    }

    Class<T> getTable() {
        return table;
    }

    public Where<T> where(SQLOperator... conditions) {
        Where<T> where = new Where<T>(this);
        if (conditions != null) {
            for (SQLOperator condition : conditions) {
                where.and(condition);
            }
        }
        return where;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        return where().orderBy(property, ascending);
    }

    public List<T> queryList() {
        return where().queryList();
    }

    public T querySingle() {
        return where().querySingle();
    }

    public long count() {
        return where().count();
    }
}
