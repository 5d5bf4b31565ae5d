/*
 * Adds a TEXT column to the History table during a DBFlow alter-table migration. The column name
 * is read from the generated History_Table.tag alias, so renaming that property changes which
 * column gets added.
 */
package com.landario.zhuyitong.db.updata;

import com.landario.zhuyitong.db.bean.History;
import com.landario.zhuyitong.db.bean.History_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration1 extends AlterTableMigration<History> {

    public Migration1(Class<History> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        super.onPreMigrate();
        addColumn(SQLiteType.TEXT, History_Table.tag.getNameAlias().name());
    }
}
