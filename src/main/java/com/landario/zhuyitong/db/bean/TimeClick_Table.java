/*
 * Maps TimeClick objects to the SQLite table `TimeClick` for DBFlow, reading and writing the
 * model's public fields directly. Here id is the first column and a boxed Long that may be null.
 * For that reason, every id bind uses bindNumberOrNull and the cursor read keeps null. Each SQL
 * string and its bind method must list the columns in the same order, and the insert forms leave
 * out id so SQLite assigns it.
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

public final class TimeClick_Table extends ModelAdapter<TimeClick> {
  /**
   * id
   */
  public static final Property<Long> id = new Property<Long>(TimeClick.class, "id");

  public static final Property<String> viewTag = new Property<String>(TimeClick.class, "viewTag");

  /**
   * 次数
   */
  public static final Property<Integer> num = new Property<Integer>(TimeClick.class, "num");

  /**
   * 关于
   */
  public static final Property<String> about = new Property<String>(TimeClick.class, "about");

  /**
   * 点击时间
   */
  public static final Property<Long> time = new Property<Long>(TimeClick.class, "time");

  /**
   * id comes first here, matching the column order in getCreationQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,viewTag,num,about,time};

  public TimeClick_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<TimeClick> getModelClass() {
    return TimeClick.class;
  }

  @Override
  public final TimeClick newInstance() {
    return new TimeClick();
  }

  @Override
  public final Property getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
    case "`id`":{
      return id;
     }
    case "`viewTag`":{
      return viewTag;
     }
    case "`num`":{
      return num;
     }
    case "`about`":{
      return about;
     }
    case "`time`":{
      return time;
     }
    default:
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(TimeClick model, Number id) {
    // Writes the id SQLite assigned on insert back into the public field, so later updates and
    // deletes can find the row.
    model.id =id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(TimeClick model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<TimeClick> createSingleModelSaver() {
    return new AutoIncrementModelSaver<TimeClick>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, TimeClick model) {
    // id is left out so SQLite chooses the next value for an insert.
    values.put("`viewTag`", model.viewTag);
    values.put("`num`", model.num);
    values.put("`about`", model.about);
    values.put("`time`", model.time);
  }

  @Override
  public final void bindToContentValues(ContentValues values, TimeClick model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TimeClick model,
      int start) {
    // The order viewTag, num, about, time follows getInsertStatementQuery; the int num is widened
    // to long for bindLong.
    statement.bindStringOrNull(1 + start, model.viewTag);
    statement.bindLong(2 + start, model.num);
    statement.bindStringOrNull(3 + start, model.about);
    statement.bindLong(4 + start, model.time);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, TimeClick model) {
    // id takes position 1 and the insert values are shifted by start 1, so viewTag lands at 2 and
    // time at 5, matching the five placeholders of getCompiledStatementQuery.
    statement.bindNumberOrNull(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, TimeClick model) {
    // Position 1 is the SET id and position 6 is the WHERE id, both taken from the same field, so
    // the row keeps its id.
    statement.bindNumberOrNull(1, model.id);
    statement.bindStringOrNull(2, model.viewTag);
    statement.bindLong(3, model.num);
    statement.bindStringOrNull(4, model.about);
    statement.bindLong(5, model.time);
    statement.bindNumberOrNull(6, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, TimeClick model) {
    statement.bindNumberOrNull(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, TimeClick model) {
    // The null default keeps id null, rather than 0, when the column is absent or NULL.
    model.id = cursor.getLongOrDefault("id",null);
    model.viewTag = cursor.getStringOrDefault("viewTag");
    model.num = cursor.getIntOrDefault("num");
    model.about = cursor.getStringOrDefault("about");
    model.time = cursor.getLongOrDefault("time");
  }

  @Override
  public final boolean exists(TimeClick model, DatabaseWrapper wrapper) {
    // The guard is false only for an id of zero or below, so a new object with its default 0L
    // returns false without a query; a null or positive id goes on to the count query by primary
    // key.
    return ((model.id != null && model.id > 0) || model.id == null)
    && SQLite.selectCountOf()
    .from(TimeClick.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(TimeClick model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // id is declared first here, whereas the TimeCache table puts it last; the compiled and update
    // statements follow this order.
    return "CREATE TABLE IF NOT EXISTS `TimeClick`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `viewTag` TEXT, `num` INTEGER, `about` TEXT, `time` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `TimeClick`(`viewTag`,`num`,`about`,`time`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `TimeClick`(`id`,`viewTag`,`num`,`about`,`time`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Six placeholders: five for the SET list and one for the id in WHERE, all filled by
    // bindToUpdateStatement.
    return "UPDATE `TimeClick` SET `id`=?,`viewTag`=?,`num`=?,`about`=?,`time`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `TimeClick` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`TimeClick`";
  }
}
