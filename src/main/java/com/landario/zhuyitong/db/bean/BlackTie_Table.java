/*
 * Maps BlackTie objects to the SQLite table BlackTie for DBFlow. Property objects name the six
 * columns, and the bind methods copy fields into ContentValues or statement slots in the column
 * order of the SQL strings below. loadFromCursor fills a model from a row. The id is
 * auto-incremented, so plain inserts omit it and updateAutoIncrement stores the key afterwards.
 * Update, delete and existence checks match rows only by id.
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
public final class BlackTie_Table extends ModelAdapter<BlackTie> {
  /**
   * Primary Key for {@link BlackTie}.
   */
  public static final Property<Long> id = new Property<Long>(BlackTie.class, "id");

  public static final Property<Integer> type = new Property<Integer>(BlackTie.class, "type");

  public static final Property<String> tid = new Property<String>(BlackTie.class, "tid");

  public static final Property<String> tag = new Property<String>(BlackTie.class, "tag");

  /**
   * from is an SQL keyword, so every statement and every ContentValues key writes it inside
   * backticks; an unquoted from would break the SQL.
   */
  public static final Property<String> from = new Property<String>(BlackTie.class, "from");

  public static final Property<Long> sxTime = new Property<Long>(BlackTie.class, "sxTime");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, type, tid, tag, from, sxTime};

  @Override
  public final Class<BlackTie> getModelClass() {
    return BlackTie.class;
  }

  @Override
  public final String getTableName() {
    return "`BlackTie`";
  }

  @Override
  public final BlackTie newInstance() {
    return new BlackTie();
  }

  @Override
  public final Property getProperty(String name) {
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`type`": {
        return type;
      }
      case "`tid`": {
        return tid;
      }
      case "`tag`": {
        return tag;
      }
      case "`from`": {
        return from;
      }
      case "`sxTime`": {
        return sxTime;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(BlackTie model, Number id) {
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(BlackTie model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<BlackTie> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, BlackTie model) {
    // id is left out so AUTOINCREMENT assigns it; type goes in as an int and sxTime as a long.
    values.put("`type`", model.type);
    values.put("`tid`", model.tid);
    values.put("`tag`", model.tag);
    values.put("`from`", model.from);
    values.put("`sxTime`", model.sxTime);
  }

  @Override
  public final void bindToContentValues(ContentValues values, BlackTie model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, BlackTie model,
      int start) {
    // With start 0 these fill the five placeholders of getInsertStatementQuery from index 1; type
    // is widened to long for bindLong.
    statement.bindLong(1 + start, model.type);
    statement.bindStringOrNull(2 + start, model.tid);
    statement.bindStringOrNull(3 + start, model.tag);
    statement.bindStringOrNull(4 + start, model.from);
    statement.bindLong(5 + start, model.sxTime);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, BlackTie model) {
    // id takes slot 1 of the six-placeholder compiled insert, and start 1 moves type to slot 2 and
    // sxTime to slot 6.
    statement.bindNumberOrNull(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, BlackTie model) {
    // Slots 1 to 6 fill SET in column order and slot 7 fills the WHERE id=? filter, both from
    // model.id.
    statement.bindNumberOrNull(1, model.id);
    statement.bindLong(2, model.type);
    statement.bindStringOrNull(3, model.tid);
    statement.bindStringOrNull(4, model.tag);
    statement.bindStringOrNull(5, model.from);
    statement.bindLong(6, model.sxTime);
    statement.bindNumberOrNull(7, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, BlackTie model) {
    statement.bindNumberOrNull(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, BlackTie model) {
    // A null default keeps id null when the column is absent or NULL, rather than turning it into
    // 0.
    model.id = cursor.getLongOrDefault("id", null);
    model.type = cursor.getIntOrDefault("type");
    model.tid = cursor.getStringOrDefault("tid");
    model.tag = cursor.getStringOrDefault("tag");
    model.from = cursor.getStringOrDefault("from");
    model.sxTime = cursor.getLongOrDefault("sxTime");
  }

  @Override
  public final boolean exists(BlackTie model, DatabaseWrapper wrapper) {
    // Only a null or positive id leads to a count query; a new object still holding its initial id
    // of 0 reports false at once.
    return ((model.id != null && model.id > 0) || model.id == null) && SQLite.selectCountOf()
    .from(BlackTie.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(BlackTie model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // sxTime is stored as INTEGER milliseconds, matching the long set by the two-argument BlackTie
    // constructor; no index or uniqueness is declared on type or tid, so duplicate rows are
    // allowed.
    return "CREATE TABLE IF NOT EXISTS `BlackTie`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` INTEGER, `tid` TEXT, `tag` TEXT, `from` TEXT, `sxTime` INTEGER)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `BlackTie` SET `id`=?,`type`=?,`tid`=?,`tag`=?,`from`=?,`sxTime`=? WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `BlackTie`(`type`,`tid`,`tag`,`from`,`sxTime`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Full insert including id, filled by bindToStatement with id in slot 1.
    return "INSERT INTO `BlackTie`(`id`,`type`,`tid`,`tag`,`from`,`sxTime`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `BlackTie` WHERE `id`=?";
  }

  public BlackTie_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }
}
