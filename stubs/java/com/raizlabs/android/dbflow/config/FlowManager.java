// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served by any registry): a minimal SQLite-backed version.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the database and the adapter of each model class. The adapter of model class X is the
 * committed class X_Table; it is made on first use, and its table created then.
 */
public final class FlowManager {

    private static DatabaseDefinition database;
    private static final Map<Class<?>, ModelAdapter<?>> ADAPTERS = new HashMap<>();

    private FlowManager() {
    }

    /** Call once, from Application.onCreate. */
    public static synchronized void init(FlowConfig config) {
        if (database == null) {
            database = new DatabaseDefinition(config.context);
        }
    }

    public static void init(Context context) {
        init(new FlowConfig.Builder(context).build());
    }

    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        if (database == null) {
            throw new IllegalStateException("FlowManager is not initialized: call FlowManager.init(...) in Application.onCreate");
        }
        return database;
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) ADAPTERS.get(modelClass);
        if (adapter == null) {
            DatabaseDefinition definition = getDatabaseForTable(modelClass);
            try {
                Class<?> adapterClass = Class.forName(modelClass.getName() + "_Table", true, modelClass.getClassLoader());
                adapter = (ModelAdapter<T>) adapterClass.getConstructor(DatabaseDefinition.class).newInstance(definition);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No table adapter for " + modelClass.getName(), e);
            }
            definition.getWritableDatabase().execSQL(adapter.getCreationQuery());
            ADAPTERS.put(modelClass, adapter);
        }
        return adapter;
    }
}
