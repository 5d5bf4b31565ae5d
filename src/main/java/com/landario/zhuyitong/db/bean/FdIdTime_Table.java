/*
 * Maps FdIdTime objects to and from the `FdIdTime` SQLite table for the DBFlow ORM. There is one
 * column per public field, plus an auto-incrementing `id` key. The static Property fields name
 * each column for building queries, and getProperty turns a raw column name back into one of them.
 * Writes use fixed SQL strings whose placeholder order must match the bind methods exactly: an
 * insert without `id`, a compiled insert and an update with it, and a delete by `id` alone. Reads
 * run the other way through loadFromCursor, and exists uses getPrimaryConditionClause to find a
 * row by its `id`.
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

public final class FdIdTime_Table extends ModelAdapter<FdIdTime> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<>(FdIdTime.class, "id");

  public static final Property<String> fd_tag = new Property<>(FdIdTime.class, "fd_tag");

  public static final Property<String> goods_id = new Property<>(FdIdTime.class, "goods_id");

  public static final Property<String> about = new Property<>(FdIdTime.class, "about");

  public static final Property<String> id_str = new Property<>(FdIdTime.class, "id_str");

  public static final Property<Long> time = new Property<>(FdIdTime.class, "time");

  /**
   * Column order here matches the CREATE TABLE statement and the compiled insert, with `id` first.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, fd_tag, goods_id, about, id_str, time};

  public FdIdTime_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<FdIdTime> getModelClass() {
    return FdIdTime.class;
  }

  @Override
  public final FdIdTime newInstance() {
    return new FdIdTime();
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Property getProperty(String columnName) {
    // Quoting first means callers may pass either time or `time` and reach the same case. Any name
    // not listed here, such as a column of another table, falls to the exception.
    final String quoted = QueryBuilder.quoteIfNeeded(columnName);
    switch (quoted) {
      case "`fd_tag`":{
        return fd_tag;
      }
      case "`goods_id`":{
        return goods_id;
      }
      case "`about`":{
        return about;
      }
      case "`id_str`":{
        return id_str;
      }
      case "`time`":{
        return time;
      }
      case "`id`":{
        return id;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(FdIdTime model, Number id) {
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(FdIdTime model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, FdIdTime model) {
    values.put("`fd_tag`", model.fd_tag);
    values.put("`goods_id`", model.goods_id);
    values.put("`about`", model.about);
    values.put("`id_str`", model.id_str);
    values.put("`time`", model.time);
  }

  @Override
  public final void bindToContentValues(ContentValues values, FdIdTime model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, FdIdTime model, int start) {
    statement.bindStringOrNull(start + 1, model.fd_tag);
    statement.bindStringOrNull(start + 2, model.goods_id);
    statement.bindStringOrNull(start + 3, model.about);
    statement.bindStringOrNull(start + 4, model.id_str);
    // `time` goes through bindLong, not an OrNull variant, so no SQL NULL is written for it.
    statement.bindLong(start + 5, model.time);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, FdIdTime model) {
    // Binds the id at slot 1 and then the five fields at slots 2 to 6, matching the six
    // placeholders of getCompiledStatementQuery.
    statement.bindNumberOrNull(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, FdIdTime model) {
    // Slots 1 to 6 fill the SET list, and slot 7 binds the same id again for the WHERE, so a row
    // keeps its key. For example, id 42 gives SET `id`=42 … WHERE `id`=42.
    statement.bindNumberOrNull(1, model.id);
    statement.bindStringOrNull(2, model.fd_tag);
    statement.bindStringOrNull(3, model.goods_id);
    statement.bindStringOrNull(4, model.about);
    statement.bindStringOrNull(5, model.id_str);
    statement.bindLong(6, model.time);
    statement.bindNumberOrNull(7, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, FdIdTime model) {
    statement.bindNumberOrNull(1, model.id);
  }

  @Override
  public final boolean exists(FdIdTime model, DatabaseWrapper wrapper) {
    // A non-null id of zero or below returns false at once without touching the database.
    // Otherwise a count query over the id clause decides: id 0 gives false, while id 5 gives true
    // only if row 5 is present.
    return ((model.id != null && model.id > 0) || model.id == null) && SQLite.selectCountOf()
    .from(FdIdTime.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(FdIdTime model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, FdIdTime model) {
    // `id` falls back to null rather than a number when the column gives no value, so an absent
    // key stays distinct from zero.
    model.id = cursor.getLongOrDefault("id", null);
    model.fd_tag = cursor.getStringOrDefault("fd_tag");
    model.goods_id = cursor.getStringOrDefault("goods_id");
    model.about = cursor.getStringOrDefault("about");
    model.id_str = cursor.getStringOrDefault("id_str");
    model.time = cursor.getLongOrDefault("time");
  }

  @Override
  public final ModelSaver<FdIdTime> createSingleModelSaver() {
    // This saver reads and writes the key around inserts through getAutoIncrementingId and
    // updateAutoIncrement.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes running this again on an existing table harmless.
    return "CREATE TABLE IF NOT EXISTS `FdIdTime`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `fd_tag` TEXT, `goods_id` TEXT, `about` TEXT, `id_str` TEXT, `time` INTEGER)";
  }

  @Override
  public final String getTableName() {
    return "`FdIdTime`";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `FdIdTime`(`fd_tag`,`goods_id`,`about`,`id_str`,`time`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `FdIdTime`(`id`,`fd_tag`,`goods_id`,`about`,`id_str`,`time`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The SET list includes `id` itself, which is why bindToUpdateStatement supplies the id twice.
    return "UPDATE `FdIdTime` SET `id`=?,`fd_tag`=?,`goods_id`=?,`about`=?,`id_str`=?,`time`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `FdIdTime` WHERE `id`=?";
  }
}
