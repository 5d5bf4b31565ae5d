// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served by any registry): a minimal SQLite-backed version.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

/** Deletes rows straight from tables. */
public class Delete {

    /** Deletes the rows of table that meet all conditions (every row when there are none). */
    public static <T> void table(Class<T> table, SQLOperator... conditions) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        OperatorGroup group = OperatorGroup.clause();
        if (conditions != null) {
            for (SQLOperator condition : conditions) {
                group.and(condition);
            }
        }
        List<String> args = new ArrayList<>();
        String where = null;
        if (!group.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            group.appendConditions(sb, args);
            where = sb.toString();
        }
        FlowManager.getWritableDatabaseForTable(table)
                .delete(adapter.getTableName(), where, args.toArray(new String[0]));
    }

    /** Deletes every row of each table. */
    public static void tables(Class<?>... tables) {
        for (Class<?> table : tables) {
            table(table);
        }
    }
}
