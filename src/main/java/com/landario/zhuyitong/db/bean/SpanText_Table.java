/*
 * Maps SpanText objects to and from the `SpanText` SQLite table for DBFlow: static Property fields
 * name the columns, getProperty resolves raw names, and each bind method fills statement slots or
 * ContentValues in the column order of its matching SQL string. Integers are bound directly and
 * strings through bindStringOrNull, so null text becomes SQL NULL. Rows come back through
 * loadFromCursor, and inserts go through AutoIncrementModelSaver, which stores the generated id
 * via updateAutoIncrement.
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

public final class SpanText_Table extends ModelAdapter<SpanText> {
  public static final Property<Long> id = new Property<Long>(SpanText.class, "id");

  public static final Property<Integer> start = new Property<Integer>(SpanText.class, "start");

  public static final Property<Integer> end = new Property<Integer>(SpanText.class, "end");

  public static final Property<String> showText = new Property<String>(SpanText.class, "showText");

  public static final Property<String> uid = new Property<String>(SpanText.class, "uid");

  public static final Property<Integer> type = new Property<Integer>(SpanText.class, "type");

  /**
   * from and end are SQL keywords, so every query string and ContentValues key wraps column names
   * in backticks.
   */
  public static final Property<Integer> from = new Property<Integer>(SpanText.class, "from");

  public static final Property<String> beizhu = new Property<String>(SpanText.class, "beizhu");

  public static final Property<String> allText = new Property<String>(SpanText.class, "allText");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,start,end,showText,uid,type,from,beizhu,allText};

  public SpanText_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SpanText> getModelClass() {
    return SpanText.class;
  }

  @Override
  public final String getTableName() {
    return "`SpanText`";
  }

  @Override
  public final SpanText newInstance() {
    return new SpanText();
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets both from and `from` match a case; an unknown name throws rather than
    // returning null.
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`id`": {
        return id;
      }
      case "`start`": {
        return start;
      }
      case "`end`": {
        return end;
      }
      case "`showText`": {
        return showText;
      }
      case "`uid`": {
        return uid;
      }
      case "`type`": {
        return type;
      }
      case "`from`": {
        return from;
      }
      case "`beizhu`": {
        return beizhu;
      }
      case "`allText`": {
        return allText;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(SpanText model, Number id) {
    model.id= id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(SpanText model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation a no-op; id is assigned by SQLite when none is given.
    return "CREATE TABLE IF NOT EXISTS `SpanText`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `start` INTEGER, `end` INTEGER, `showText` TEXT, `uid` TEXT, `type` INTEGER, `from` INTEGER, `beizhu` TEXT, `allText` TEXT)";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SpanText model, int start) {
    // Here start is the int slot offset, not the static start column; model.start is the span
    // field. With offset 0 the eight values fill the placeholders of getInsertStatementQuery, and
    // bindToStatement passes 1 to put them in slots 2 to 9 after id.
    statement.bindLong(1 + start, model.start);
    statement.bindLong(2 + start, model.end);
    // bindStringOrNull stores NULL for a null string instead of failing.
    statement.bindStringOrNull(3 + start, model.showText);
    statement.bindStringOrNull(4 + start, model.uid);
    statement.bindLong(5 + start, model.type);
    statement.bindLong(6 + start, model.from);
    statement.bindStringOrNull(7 + start, model.beizhu);
    statement.bindStringOrNull(8 + start, model.allText);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SpanText model) {
    // Binds id as a long at slot 1 of the compiled insert, ahead of the eight span fields.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, SpanText model) {
    // Ten slots: id at 1 for the SET list, the span fields at 2 to 9, and id again at 10 for the
    // WHERE clause.
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.start);
    statement.bindLong(3, model.end);
    statement.bindStringOrNull(4, model.showText);
    statement.bindStringOrNull(5, model.uid);
    statement.bindLong(6, model.type);
    statement.bindLong(7, model.from);
    statement.bindStringOrNull(8, model.beizhu);
    statement.bindStringOrNull(9, model.allText);
    statement.bindLong(10, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, SpanText model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SpanText model) {
    // Keys are backticked to match the quoted column names used by getProperty.
    values.put("`start`", model.start);
    values.put("`end`", model.end);
    values.put("`showText`", model.showText);
    values.put("`uid`", model.uid);
    values.put("`type`", model.type);
    values.put("`from`", model.from);
    values.put("`beizhu`", model.beizhu);
    values.put("`allText`", model.allText);
  }

  @Override
  public final void bindToContentValues(ContentValues values, SpanText model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, SpanText model) {
    // Each column that is missing or NULL takes the FlowCursor default instead of throwing, so a
    // partial projection still loads.
    model.id= cursor.getLongOrDefault("id");
    model.start = cursor.getIntOrDefault("start");
    model.end = cursor.getIntOrDefault("end");
    model.showText = cursor.getStringOrDefault("showText");
    model.uid = cursor.getStringOrDefault("uid");
    model.type = cursor.getIntOrDefault("type");
    model.from = cursor.getIntOrDefault("from");
    model.beizhu = cursor.getStringOrDefault("beizhu");
    model.allText = cursor.getStringOrDefault("allText");
  }

  @Override
  public final boolean exists(SpanText model, DatabaseWrapper wrapper) {
    // Only a positive id triggers the count query; an id of 0 or less returns false without
    // touching the database. Example: id 12 returns true only when a row with id 12 exists.
    return model.id > 0 && SQLite.selectCountOf()
    .from(SpanText.class).where(getPrimaryConditionClause(model)).hasData(wrapper);}

  @Override
  public final OperatorGroup getPrimaryConditionClause(SpanText model) {
    OperatorGroup clause = OperatorGroup.clause();
    // id alone is the key, so the clause is one equality that exists reuses.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `SpanText`(`start`,`end`,`showText`,`uid`,`type`,`from`,`beizhu`,`allText`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Differs from getInsertStatementQuery only by the leading id column, giving nine slots for
    // bindToStatement.
    return "INSERT INTO `SpanText`(`id`,`start`,`end`,`showText`,`uid`,`type`,`from`,`beizhu`,`allText`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `SpanText` SET `id`=?,`start`=?,`end`=?,`showText`=?,`uid`=?,`type`=?,`from`=?,`beizhu`=?,`allText`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `SpanText` WHERE `id`=?";
  }

  @Override
  public final ModelSaver<SpanText> createSingleModelSaver() {
    // The saver inserts with the id-less query and then writes the new row id back through
    // updateAutoIncrement.
    return new AutoIncrementModelSaver<SpanText>();
  }
}
