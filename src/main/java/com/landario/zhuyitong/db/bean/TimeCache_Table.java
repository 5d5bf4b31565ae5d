/*
 * Maps TimeCache objects to and from the SQLite table `TimeCache` for DBFlow, as the ModelAdapter
 * the library calls to create, insert, update, delete and read rows. Each SQL string below lists
 * the eleven data columns in one fixed order, and every bind method writes values at matching
 * positions, so a column that is added or moved must change in both places. The id column is an
 * auto-incremented primary key that comes last. Insert paths leave it out so SQLite assigns it,
 * and updateAutoIncrement writes the new value back into the object.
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

public final class TimeCache_Table extends ModelAdapter<TimeCache> {
  public static final Property<String> viewTag = new Property<String>(TimeCache.class, "viewTag");

  public static final Property<String> key = new Property<String>(TimeCache.class, "key");

  /**
   * 关于
   */
  public static final Property<String> about = new Property<String>(TimeCache.class, "about");

  public static final Property<Long> time = new Property<Long>(TimeCache.class, "time");

  public static final Property<Integer> num = new Property<Integer>(TimeCache.class, "num");

  public static final Property<Long> time0 = new Property<Long>(TimeCache.class, "time0");

  public static final Property<Long> time1 = new Property<Long>(TimeCache.class, "time1");

  public static final Property<Long> time2 = new Property<Long>(TimeCache.class, "time2");

  public static final Property<String> str0 = new Property<String>(TimeCache.class, "str0");

  public static final Property<String> str1 = new Property<String>(TimeCache.class, "str1");

  public static final Property<String> str2 = new Property<String>(TimeCache.class, "str2");

  public static final Property<Long> id = new Property<Long>(TimeCache.class, "id");

  /**
   * Same order as the columns in getCreationQuery, with id last; getAllColumnProperties returns
   * this array.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {viewTag,key,about,time,num,time0,time1,time2,str0,str1,str2,id};

  public TimeCache_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<TimeCache> getModelClass() {
    return TimeCache.class;
  }

  @Override
  public final TimeCache newInstance() {
    return new TimeCache();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Wraps a bare name in backticks, so "time" and "`time`" reach the same case; any name that is
    // not a column of this table throws below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
    case "`viewTag`":{
      return viewTag;
     }
    case "`key`":{
      return key;
     }
    case "`about`":{
      return about;
     }
    case "`time`":{
      return time;
     }
    case "`num`":{
      return num;
     }
    case "`time0`":{
      return time0;
     }
    case "`time1`":{
      return time1;
     }
    case "`time2`":{
      return time2;
     }
    case "`str0`":{
      return str0;
     }
    case "`str1`":{
      return str1;
     }
    case "`str2`":{
      return str2;
     }
    case "`id`":{
      return id;
     }
    default:
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(TimeCache model, Number id) {
    // The AutoIncrementModelSaver calls this after an insert with the row id SQLite generated, so
    // the object can later be updated or deleted by that id.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(TimeCache model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<TimeCache> createSingleModelSaver() {
    return new AutoIncrementModelSaver<TimeCache>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, TimeCache model) {
    // id is left out so that an insert through ContentValues lets SQLite choose the next id.
    values.put("`viewTag`", model.getViewTag());
    values.put("`key`", model.getKey());
    values.put("`about`", model.getAbout());
    values.put("`time`", model.getTime());
    values.put("`num`", model.getNum());
    values.put("`time0`", model.getTime0());
    values.put("`time1`", model.getTime1());
    values.put("`time2`", model.getTime2());
    values.put("`str0`", model.getStr0());
    values.put("`str1`", model.getStr1());
    values.put("`str2`", model.getStr2());
  }

  @Override
  public final void bindToContentValues(ContentValues values, TimeCache model) {
    // Used where the row id is already known: id is put first, then the eleven insert values are
    // added.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TimeCache model,
      int start) {
    // Positions follow the column list of getInsertStatementQuery, and start shifts all of them;
    // with start 0, viewTag is at 1 and str2 is at 11.
    statement.bindStringOrNull(1 + start, model.getViewTag());
    statement.bindStringOrNull(2 + start, model.getKey());
    statement.bindStringOrNull(3 + start, model.getAbout());
    statement.bindLong(4 + start, model.getTime());
    statement.bindLong(5 + start, model.getNum());
    statement.bindLong(6 + start, model.getTime0());
    statement.bindLong(7 + start, model.getTime1());
    statement.bindLong(8 + start, model.getTime2());
    statement.bindStringOrNull(9 + start, model.getStr0());
    statement.bindStringOrNull(10 + start, model.getStr1());
    statement.bindStringOrNull(11 + start, model.getStr2());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, TimeCache model) {
    // The other eleven values are bound at 1 to 11 with start set to 0, so id takes position 12.
    bindToInsertStatement(statement, model, 0);
    statement.bindLong(12, model.getId());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, TimeCache model) {
    // Positions 1 to 11 fill the SET list of getUpdateStatementQuery in its column order.
    statement.bindStringOrNull(1, model.getViewTag());
    statement.bindStringOrNull(2, model.getKey());
    statement.bindStringOrNull(3, model.getAbout());
    statement.bindLong(4, model.getTime());
    statement.bindLong(5, model.getNum());
    statement.bindLong(6, model.getTime0());
    statement.bindLong(7, model.getTime1());
    statement.bindLong(8, model.getTime2());
    statement.bindStringOrNull(9, model.getStr0());
    statement.bindStringOrNull(10, model.getStr1());
    statement.bindStringOrNull(11, model.getStr2());
    // Both positions take the same id: 12 is the SET value and 13 is the WHERE value, so the row
    // keeps its id.
    statement.bindLong(12, model.getId());
    statement.bindLong(13, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, TimeCache model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, TimeCache model) {
    // Columns are read by name, so the order of columns in the cursor does not matter; the
    // OrDefault getters fall back to a default when a column is absent or NULL.
    model.setViewTag(cursor.getStringOrDefault("viewTag"));
    model.setKey(cursor.getStringOrDefault("key"));
    model.setAbout(cursor.getStringOrDefault("about"));
    model.setTime(cursor.getLongOrDefault("time"));
    model.setNum(cursor.getIntOrDefault("num"));
    model.setTime0(cursor.getLongOrDefault("time0"));
    model.setTime1(cursor.getLongOrDefault("time1"));
    model.setTime2(cursor.getLongOrDefault("time2"));
    model.setStr0(cursor.getStringOrDefault("str0"));
    model.setStr1(cursor.getStringOrDefault("str1"));
    model.setStr2(cursor.getStringOrDefault("str2"));
    model.setId(cursor.getLongOrDefault("id"));
  }

  @Override
  public final boolean exists(TimeCache model, DatabaseWrapper wrapper) {
    // An id of zero or below counts as unsaved without touching the database; any other id is
    // decided by a count query on the primary key.
    return model.getId() > 0
    && SQLite.selectCountOf()
    .from(TimeCache.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(TimeCache model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this statement run on every open without failing once the table is
    // present.
    return "CREATE TABLE IF NOT EXISTS `TimeCache`(`viewTag` TEXT, `key` TEXT, `about` TEXT, `time` INTEGER, `num` INTEGER, `time0` INTEGER, `time1` INTEGER, `time2` INTEGER, `str0` TEXT, `str1` TEXT, `str2` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Eleven placeholders and no id, filled by bindToInsertStatement with start 0.
    return "INSERT INTO `TimeCache`(`viewTag`,`key`,`about`,`time`,`num`,`time0`,`time1`,`time2`,`str0`,`str1`,`str2`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Twelve placeholders with id last, filled by bindToStatement.
    return "INSERT INTO `TimeCache`(`viewTag`,`key`,`about`,`time`,`num`,`time0`,`time1`,`time2`,`str0`,`str1`,`str2`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `TimeCache` SET `viewTag`=?,`key`=?,`about`=?,`time`=?,`num`=?,`time0`=?,`time1`=?,`time2`=?,`str0`=?,`str1`=?,`str2`=?,`id`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // The single placeholder is the id bound by bindToDeleteStatement.
    return "DELETE FROM `TimeCache` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`TimeCache`";
  }
}
