/*
 * Connects PointClick objects to the `PointClick` table in DBFlow. Each field is written into
 * ContentValues or numbered statement slots, and loadFromCursor reads a row back into a model.
 * Inserts omit id so SQLite generates it, and the auto-increment saver stores it on the model
 * through updateAutoIncrement. Later updates, deletes and existence checks match on that id
 * through getPrimaryConditionClause. Slot numbers in the bind methods must follow the column order
 * of the SQL strings below.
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
 * This is generated code. Please do not modify
 */
public final class PointClick_Table extends ModelAdapter<PointClick> {

  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<>(PointClick.class, "id");

  public static final Property<String> viewTag = new Property<>(PointClick.class, "viewTag");

  public static final Property<Integer> num = new Property<>(PointClick.class, "num");

  public static final Property<String> about = new Property<>(PointClick.class, "about");

  /**
   * Order follows the table's columns: id, viewTag, num, about.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, viewTag, num, about};

  public PointClick_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PointClick> getModelClass() {
    return PointClick.class;
  }

  @Override
  public final PointClick newInstance() {
    return new PointClick();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Normalizes the name to its backtick-quoted form first, so "num" and "`num`" both resolve;
    // any other name throws.
    String name = QueryBuilder.quoteIfNeeded(columnName);
    switch (name) {
      case "`id`": {
        return id;
      }
      case "`viewTag`": {
        return viewTag;
      }
      case "`num`": {
        return num;
      }
      case "`about`": {
        return about;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(PointClick model, Number id) {
    // Stores the generated row id as a long; a null Number would throw NullPointerException from
    // longValue().
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(PointClick model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<PointClick> createSingleModelSaver() {
    return new AutoIncrementModelSaver<PointClick>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PointClick model) {
    // num is a primitive int, so a PointClick built with the no-argument constructor writes 0
    // here, while an unset about is written as null.
    values.put("`viewTag`", model.viewTag);
    values.put("`num`", model.num);
    values.put("`about`", model.about);
  }

  @Override
  public final void bindToContentValues(ContentValues values, PointClick model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PointClick model, int start) {
    // With start 0 these fill the three placeholders of getInsertStatementQuery; bindToStatement
    // passes 1, so viewTag moves to slot 2 after id.
    statement.bindStringOrNull(1 + start, model.viewTag);
    statement.bindLong(2 + start, model.num);
    statement.bindStringOrNull(3 + start, model.about);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PointClick model) {
    statement.bindNumberOrNull(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, PointClick model) {
    // Slot 5 repeats id for the WHERE clause after the four SET slots, so updating never moves a
    // row to a new key.
    statement.bindNumberOrNull(1, model.id);
    statement.bindStringOrNull(2, model.viewTag);
    statement.bindLong(3, model.num);
    statement.bindStringOrNull(4, model.about);
    statement.bindNumberOrNull(5, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, PointClick model) {
    statement.bindNumberOrNull(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, PointClick model) {
    // A null id stays null; a null viewTag or about reads as null and a null num as 0.
    model.id = cursor.getLongOrDefault("id", null);
    model.viewTag = cursor.getStringOrDefault("viewTag");
    model.num = cursor.getIntOrDefault("num");
    model.about = cursor.getStringOrDefault("about");
  }

  @Override
  public final boolean exists(PointClick model, DatabaseWrapper wrapper) {
    // PointClick starts with id 0L, so new PointClick("btn", 1) makes this return false without a
    // query until its insert stores the generated id.
    return ((model.id != null && model.id > 0) || model.id == null)
    && SQLite.selectCountOf()
    .from(PointClick.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PointClick model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS means an existing table keeps its old columns even when this string changes.
    return "CREATE TABLE IF NOT EXISTS `PointClick`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `viewTag` TEXT, `num` INTEGER, `about` TEXT)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `PointClick`(`id`,`viewTag`,`num`,`about`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`PointClick`";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `PointClick`(`viewTag`,`num`,`about`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `PointClick` SET `id`=?,`viewTag`=?,`num`=?,`about`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `PointClick` WHERE `id`=?";
  }
}
