/*
 * Binds History objects to the `History` table through DBFlow, converting each field to and from
 * ContentValues, prepared-statement slots and cursor rows. The static Property fields are typed
 * column handles for queries, and getProperty turns a column name string into one of them. SQLite
 * picks the id on insert, and updateAutoIncrement copies it back. Update, delete and exists then
 * find the row by that id. Placeholder positions in each bind method are tied to the SQL strings
 * at the end of the class.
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
public final class History_Table extends ModelAdapter<History> {

  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<>(History.class, "id");

  public static final Property<String> content = new Property<>(History.class, "content");

  public static final Property<String> content_id = new Property<>(History.class, "content_id");

  public static final Property<String> tag = new Property<>(History.class, "tag");

  public static final Property<Integer> type = new Property<>(History.class, "type");

  /**
   * Column order here matches the table definition in getCreationQuery and the compiled insert.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, content, content_id, tag, type};

  public History_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<History> getModelClass() {
    return History.class;
  }

  @Override
  public final History newInstance() {
    return new History();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Accepts the name with or without backticks; an unknown name throws IllegalArgumentException
    // instead of returning null.
    String name = QueryBuilder.quoteIfNeeded(columnName);
    switch (name) {
      case "`id`": {
        return id;
      }
      case "`content`": {
        return content;
      }
      case "`content_id`": {
        return content_id;
      }
      case "`tag`": {
        return tag;
      }
      case "`type`": {
        return type;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(History model, Number id) {
    // Takes the id SQLite generated on insert; because it calls longValue(), a null Number throws
    // NullPointerException.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(History model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<History> createSingleModelSaver() {
    return new AutoIncrementModelSaver<History>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, History model) {
    // id is skipped so that an insert leaves it to AUTOINCREMENT; type is a primitive int, so a
    // record whose type was never set stores 0.
    values.put("`content`", model.content);
    values.put("`content_id`", model.content_id);
    values.put("`tag`", model.tag);
    values.put("`type`", model.type);
  }

  @Override
  public final void bindToContentValues(ContentValues values, History model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, History model, int start) {
    // start shifts every slot. Start 0 fills the four placeholders of getInsertStatementQuery, and
    // start 1 from bindToStatement puts content in slot 2 behind id.
    statement.bindStringOrNull(1 + start, model.content);
    statement.bindStringOrNull(2 + start, model.content_id);
    statement.bindStringOrNull(3 + start, model.tag);
    statement.bindLong(4 + start, model.type);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, History model) {
    statement.bindNumberOrNull(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, History model) {
    // Six slots cover five SET columns plus the WHERE id; slots 1 and 6 both carry the current id,
    // so the row keeps its key.
    statement.bindNumberOrNull(1, model.id);
    statement.bindStringOrNull(2, model.content);
    statement.bindStringOrNull(3, model.content_id);
    statement.bindStringOrNull(4, model.tag);
    statement.bindLong(5, model.type);
    statement.bindNumberOrNull(6, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, History model) {
    statement.bindNumberOrNull(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, History model) {
    // id stays null when the column is null; string columns default to null and type to 0.
    model.id = cursor.getLongOrDefault("id", null);
    model.content = cursor.getStringOrDefault("content");
    model.content_id = cursor.getStringOrDefault("content_id");
    model.tag = cursor.getStringOrDefault("tag");
    model.type = cursor.getIntOrDefault("type");
  }

  @Override
  public final boolean exists(History model, DatabaseWrapper wrapper) {
    // History sets id to 0L on construction, so a fresh History from newInstance makes this return
    // false with no query until a save stores the generated id.
    return ((model.id != null && model.id > 0) || model.id == null)
    && SQLite.selectCountOf()
    .from(History.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(History model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // Running this on an existing table changes nothing, so new fields need the table altered some
    // other way.
    return "CREATE TABLE IF NOT EXISTS `History`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `content` TEXT, `content_id` TEXT, `tag` TEXT, `type` INTEGER)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `History`(`id`,`content`,`content_id`,`tag`,`type`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`History`";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `History`(`content`,`content_id`,`tag`,`type`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `History` SET `id`=?,`content`=?,`content_id`=?,`tag`=?,`type`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `History` WHERE `id`=?";
  }
}
