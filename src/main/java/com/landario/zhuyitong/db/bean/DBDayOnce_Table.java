/*
 * Maps DBDayOnce objects to the two-column SQLite table DBDayOnce for DBFlow. The bind methods put
 * the date text into ContentValues or statement slots in the order of the SQL strings below, and
 * loadFromCursor reads a row back. The id is auto-incremented and stored through
 * updateAutoIncrement after an insert. Update, delete and existence checks match on id only.
 */
package com.landario.zhuyitong.db.bean;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * This is generated code. Please do not modify and instead use the annotations
 * provided by dbflow in your TABLE classes.
 */
public final class DBDayOnce_Table extends ModelAdapter<DBDayOnce> {
  /**
   * Primary Key for {@link DBDayOnce}.
   */
  public static final Property<Long> id = new Property<Long>(DBDayOnce.class, "id");

  public static final Property<String> date = new Property<String>(DBDayOnce.class, "date");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, date};

  @Override
  public final Class<DBDayOnce> getModelClass() {
    return DBDayOnce.class;
  }

  @Override
  public final String getTableName() {
    return "`DBDayOnce`";
  }

  @Override
  public final DBDayOnce newInstance() {
    return new DBDayOnce();
  }

  @Override
  public final Property getProperty(String name) {
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`date`": {
        return date;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(DBDayOnce model, Number id) {
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(DBDayOnce model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<DBDayOnce> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, DBDayOnce model) {
    // Only date is inserted; leaving out id lets AUTOINCREMENT assign it.
    values.put("`date`", model.date);
  }

  @Override
  public final void bindToContentValues(ContentValues values, DBDayOnce model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DBDayOnce model,
      int start) {
    // With start 0 the date fills the single placeholder of the plain insert; with start 1 it
    // fills slot 2 of the compiled insert.
    statement.bindStringOrNull(1 + start, model.date);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, DBDayOnce model) {
    // Binds id into slot 1 before delegating, so the compiled insert writes an explicit key.
    statement.bindNumberOrNull(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, DBDayOnce model) {
    // Slot 1 rewrites id in the SET list and slot 3 selects the row in WHERE id=?, both from
    // model.id.
    statement.bindNumberOrNull(1, model.id);
    statement.bindStringOrNull(2, model.date);
    statement.bindNumberOrNull(3, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, DBDayOnce model) {
    statement.bindNumberOrNull(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, DBDayOnce model) {
    // id becomes null, not 0, when the column is absent or NULL.
    model.id = cursor.getLongOrDefault("id", null);
    model.date = cursor.getStringOrDefault("date");
  }

  @Override
  public final boolean exists(DBDayOnce model, DatabaseWrapper wrapper) {
    // Skips the count query and returns false when id is 0 or negative, as it is for a new object.
    return ((model.id != null && model.id > 0) || model.id == null) && SQLite.selectCountOf()
    .from(DBDayOnce.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(DBDayOnce model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // date has no UNIQUE constraint, so nothing in this table stops two rows from holding the same
    // date text.
    return "CREATE TABLE IF NOT EXISTS `DBDayOnce`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `date` TEXT)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `DBDayOnce` SET `id`=?,`date`=? WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `DBDayOnce`(`date`) VALUES (?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `DBDayOnce`(`id`,`date`) VALUES (?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `DBDayOnce` WHERE `id`=?";
  }

  public DBDayOnce_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }
}
