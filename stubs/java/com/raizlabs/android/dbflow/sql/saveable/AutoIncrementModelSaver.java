// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served by any registry): a minimal SQLite-backed version.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * For models whose key SQLite assigns: a model without a key (null or 0) is inserted without it
 * and gets the new row id; one with a key is inserted with it.
 */
public class AutoIncrementModelSaver<T> extends ModelSaver<T> {

    public AutoIncrementModelSaver() {
    }

    @Override
    public synchronized long insert(T model, DatabaseWrapper wrapper) {
        ModelAdapter<T> adapter = getModelAdapter();
        Number id = adapter.getAutoIncrementingId(model);
        boolean hasId = id != null && id.longValue() > 0;
        DatabaseStatement statement = wrapper.compileStatement(
                hasId ? adapter.getCompiledStatementQuery() : adapter.getInsertStatementQuery());
        try {
            if (hasId) {
                adapter.bindToStatement(statement, model);
            } else {
                adapter.bindToInsertStatement(statement, model, 0);
            }
            long rowId = statement.executeInsert();
            if (rowId > -1) {
                adapter.updateAutoIncrement(model, rowId);
            }
            return rowId;
        } finally {
            statement.close();
        }
    }
}
