/*
 * Maps HeadImg objects to the SQLite table `HeadImg` for DBFlow. The static Property fields name
 * each column for query building. The bind methods copy model fields into ContentValues or
 * statement placeholders, and loadFromCursor copies a result row back. Inserts leave id out so
 * SQLite assigns it, and the auto-increment saver writes that id back through updateAutoIncrement.
 * Update, delete and exists all find the row by id through getPrimaryConditionClause. Each bind
 * method's placeholder order must stay in step with its SQL string at the end of the class.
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
public final class HeadImg_Table extends ModelAdapter<HeadImg> {

  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<>(HeadImg.class, "id");

  public static final Property<String> imgUrl = new Property<>(HeadImg.class, "imgUrl");

  public static final Property<String> title = new Property<>(HeadImg.class, "title");

  public static final Property<Integer> position = new Property<>(HeadImg.class, "position");

  public static final Property<Integer> type = new Property<>(HeadImg.class, "type");

  public static final Property<Integer> cid = new Property<>(HeadImg.class, "cid");

  /**
   * Same order as the columns in getCreationQuery; getAllColumnProperties hands out this one array
   * itself, not a copy.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, imgUrl, title, position, type, cid};

  public HeadImg_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<HeadImg> getModelClass() {
    return HeadImg.class;
  }

  @Override
  public final HeadImg newInstance() {
    return new HeadImg();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Adds backticks unless the name already has them, so "cid" and "`cid`" reach the same case;
    // any other name, including another table's column, throws.
    String name = QueryBuilder.quoteIfNeeded(columnName);
    switch (name) {
      case "`id`": {
        return id;
      }
      case "`imgUrl`": {
        return imgUrl;
      }
      case "`title`": {
        return title;
      }
      case "`position`": {
        return position;
      }
      case "`type`": {
        return type;
      }
      case "`cid`": {
        return cid;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(HeadImg model, Number id) {
    // Receives the row id SQLite assigned on insert and narrows it to long; a null Number here
    // throws NullPointerException.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(HeadImg model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<HeadImg> createSingleModelSaver() {
    return new AutoIncrementModelSaver<HeadImg>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, HeadImg model) {
    // Leaves id out so an insert lets AUTOINCREMENT choose it; bindToContentValues puts id first
    // when every column is wanted.
    values.put("`imgUrl`", model.imgUrl);
    values.put("`title`", model.title);
    values.put("`position`", model.position);
    values.put("`type`", model.type);
    values.put("`cid`", model.cid);
  }

  @Override
  public final void bindToContentValues(ContentValues values, HeadImg model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, HeadImg model, int start) {
    // Every slot is offset by start. With start 0 they fill the five placeholders of
    // getInsertStatementQuery; bindToStatement passes 1, so imgUrl lands in slot 2 after id.
    statement.bindStringOrNull(1 + start, model.imgUrl);
    statement.bindStringOrNull(2 + start, model.title);
    statement.bindLong(3 + start, model.position);
    statement.bindLong(4 + start, model.type);
    statement.bindLong(5 + start, model.cid);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, HeadImg model) {
    statement.bindNumberOrNull(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, HeadImg model) {
    // Slots 1 to 6 follow the SET list of getUpdateStatementQuery, and slot 7 repeats id for its
    // WHERE clause, so the row is rewritten under the same key.
    statement.bindNumberOrNull(1, model.id);
    statement.bindStringOrNull(2, model.imgUrl);
    statement.bindStringOrNull(3, model.title);
    statement.bindLong(4, model.position);
    statement.bindLong(5, model.type);
    statement.bindLong(6, model.cid);
    statement.bindNumberOrNull(7, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, HeadImg model) {
    statement.bindNumberOrNull(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, HeadImg model) {
    // A null id stays null rather than becoming 0; missing or null strings give null and missing
    // or null ints give 0.
    model.id = cursor.getLongOrDefault("id", null);
    model.imgUrl = cursor.getStringOrDefault("imgUrl");
    model.title = cursor.getStringOrDefault("title");
    model.position = cursor.getIntOrDefault("position");
    model.type = cursor.getIntOrDefault("type");
    model.cid = cursor.getIntOrDefault("cid");
  }

  @Override
  public final boolean exists(HeadImg model, DatabaseWrapper wrapper) {
    // A non-null id of 0 or below returns false at once with no query, so a model whose id is
    // still 0 counts as not stored; otherwise a count query on id decides.
    return ((model.id != null && model.id > 0) || model.id == null)
    && SQLite.selectCountOf()
    .from(HeadImg.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(HeadImg model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this do nothing on a table that already exists, so a column added here
    // does not appear in databases created earlier.
    return "CREATE TABLE IF NOT EXISTS `HeadImg`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `imgUrl` TEXT, `title` TEXT, `position` INTEGER, `type` INTEGER, `cid` INTEGER)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Six placeholders including id, filled by bindToStatement; getInsertStatementQuery differs
    // only by leaving id out.
    return "INSERT INTO `HeadImg`(`id`,`imgUrl`,`title`,`position`,`type`,`cid`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`HeadImg`";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `HeadImg`(`imgUrl`,`title`,`position`,`type`,`cid`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `HeadImg` SET `id`=?,`imgUrl`=?,`title`=?,`position`=?,`type`=?,`cid`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `HeadImg` WHERE `id`=?";
  }
}
