// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served by any registry): a minimal SQLite-backed version.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/** The conditions, order and limit of a SELECT, and the calls that run it. */
public class Where<T> {

    private final From<T> from;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private final List<String> orders = new ArrayList<>();
    private int limit = -1;

    Where(From<T> from) {
        this.from = from;
    }

    public Where<T> and(SQLOperator condition) {
        conditions.and(condition);
        return this;
    }

    public Where<T> or(SQLOperator condition) {
        conditions.or(condition);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orders.add(property.getNameAlias().getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    private String sql(List<String> args, int limitOverride) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.getTable());
        StringBuilder sb = new StringBuilder("SELECT ").append(from.getSelect().getColumns())
                .append(" FROM ").append(adapter.getTableName());
        if (!conditions.isEmpty()) {
            sb.append(" WHERE ");
            conditions.appendConditions(sb, args);
        }
        if (!orders.isEmpty()) {
            sb.append(" ORDER BY ");
            for (int i = 0; i < orders.size(); i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(orders.get(i));
            }
        }
        int n = limitOverride > -1 ? limitOverride : limit;
        if (n > -1) {
            sb.append(" LIMIT ").append(n);
        }
        return sb.toString();
    }

    private FlowCursor query(DatabaseWrapper wrapper, int limitOverride) {
        List<String> args = new ArrayList<>();
        String sql = sql(args, limitOverride);
        return wrapper.rawQuery(sql, args.toArray(new String[0]));
    }

    private DatabaseWrapper database() {
        return FlowManager.getWritableDatabaseForTable(from.getTable());
    }

    /** The matching rows as models (an ArrayList, empty when none match). */
    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.getTable());
        ArrayList<T> list = new ArrayList<>();
        FlowCursor cursor = query(database(), -1);
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The first matching row as a model, or null. */
    public T querySingle() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.getTable());
        FlowCursor cursor = query(database(), 1);
        try {
            if (cursor.moveToFirst()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                return model;
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /** With selectCountOf, the count; otherwise the number of matching rows. */
    public long count(DatabaseWrapper wrapper) {
        FlowManager.getModelAdapter(from.getTable());
        FlowCursor cursor = query(wrapper, -1);
        try {
            if ("COUNT(*)".equals(from.getSelect().getColumns())) {
                return cursor.moveToFirst() ? cursor.getLong(0) : 0;
            }
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    public long count() {
        return count(database());
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        return count(wrapper) > 0;
    }

    public boolean hasData() {
        return hasData(database());
    }
}
