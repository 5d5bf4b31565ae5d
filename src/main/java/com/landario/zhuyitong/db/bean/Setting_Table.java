/*
 * Maps Setting objects to and from the `Setting` SQLite table for DBFlow. The static Property
 * fields name each column for query building, and getProperty resolves a raw column name back to
 * one of them. The bind methods copy model fields into statement slots or ContentValues in exactly
 * the column order of the matching SQL strings, while loadFromCursor reads a row back into a
 * model. Every flag is stored as INTEGER 1 or 0, and the AutoIncrementModelSaver path inserts
 * without an id and then hands the generated row id to updateAutoIncrement.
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

public final class Setting_Table extends ModelAdapter<Setting> {
  public static final Property<Long> id = new Property<Long>(Setting.class, "id");

  public static final Property<Boolean> kg_push = new Property<Boolean>(Setting.class, "kg_push");

  public static final Property<Boolean> kg_location = new Property<Boolean>(Setting.class, "kg_location");

  public static final Property<Boolean> kg_read_txl = new Property<Boolean>(Setting.class, "kg_read_txl");

  public static final Property<Boolean> kg_auto_play_zj = new Property<Boolean>(Setting.class, "kg_auto_play_zj");

  public static final Property<Boolean> kg_zx_show_play = new Property<Boolean>(Setting.class, "kg_zx_show_play");

  public static final Property<Boolean> day_night_kg = new Property<Boolean>(Setting.class, "day_night_kg");

  /**
   * Column order here matches the creation query, with id first and the six flags after it.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,kg_push,kg_location,kg_read_txl,kg_auto_play_zj,kg_zx_show_play,day_night_kg};

  public Setting_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Setting> getModelClass() {
    return Setting.class;
  }

  @Override
  public final String getTableName() {
    return "`Setting`";
  }

  @Override
  public final Setting newInstance() {
    return new Setting();
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets both kg_push and `kg_push` hit the backticked cases; any name not in this
    // table throws instead of returning null.
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`id`": {
        return id;
      }
      case "`kg_push`": {
        return kg_push;
      }
      case "`kg_location`": {
        return kg_location;
      }
      case "`kg_read_txl`": {
        return kg_read_txl;
      }
      case "`kg_auto_play_zj`": {
        return kg_auto_play_zj;
      }
      case "`kg_zx_show_play`": {
        return kg_zx_show_play;
      }
      case "`day_night_kg`": {
        return day_night_kg;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(Setting model, Number id) {
    // Writes the row id generated on insert back into the model, converting whatever Number type
    // comes back to long.
    model.id= id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(Setting model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Unquoted, unlike the keys used in getProperty and the ContentValues methods.
    return "id";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation a no-op; the boolean fields get INTEGER columns and id
    // is assigned by SQLite when none is given.
    return "CREATE TABLE IF NOT EXISTS `Setting`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `kg_push` INTEGER, `kg_location` INTEGER, `kg_read_txl` INTEGER, `kg_auto_play_zj` INTEGER, `kg_zx_show_play` INTEGER, `day_night_kg` INTEGER)";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Setting model, int start) {
    // Slots are offset by start: with 0 the six flags fill the six placeholders of
    // getInsertStatementQuery, and bindToStatement passes 1 so they fill slots 2 to 7 after id.
    // True binds 1 and false binds 0.
    statement.bindLong(1 + start, model.kg_push ? 1L : 0L);
    statement.bindLong(2 + start, model.kg_location ? 1L : 0L);
    statement.bindLong(3 + start, model.kg_read_txl ? 1L : 0L);
    statement.bindLong(4 + start, model.kg_auto_play_zj ? 1L : 0L);
    statement.bindLong(5 + start, model.kg_zx_show_play ? 1L : 0L);
    statement.bindLong(6 + start, model.day_night_kg ? 1L : 0L);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Setting model) {
    // Binds NULL when id is null, so SQLite picks the id for the compiled insert.
    statement.bindNumberOrNull(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Setting model) {
    // The update statement has eight slots: id at 1 for the SET list, the flags at 2 to 7, and id
    // again at 8 for the WHERE clause, so the row keeps its own id.
    statement.bindNumberOrNull(1, model.id);
    statement.bindLong(2, model.kg_push ? 1L : 0L);
    statement.bindLong(3, model.kg_location ? 1L : 0L);
    statement.bindLong(4, model.kg_read_txl ? 1L : 0L);
    statement.bindLong(5, model.kg_auto_play_zj ? 1L : 0L);
    statement.bindLong(6, model.kg_zx_show_play ? 1L : 0L);
    statement.bindLong(7, model.day_night_kg ? 1L : 0L);
    statement.bindNumberOrNull(8, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Setting model) {
    statement.bindNumberOrNull(1, model.id);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Setting model) {
    // Keys carry backticks to match the quoted column names; flags are stored as 1 or 0 like the
    // statement binds.
    values.put("`kg_push`", model.kg_push ? 1 : 0);
    values.put("`kg_location`", model.kg_location ? 1 : 0);
    values.put("`kg_read_txl`", model.kg_read_txl ? 1 : 0);
    values.put("`kg_auto_play_zj`", model.kg_auto_play_zj ? 1 : 0);
    values.put("`kg_zx_show_play`", model.kg_zx_show_play ? 1 : 0);
    values.put("`day_night_kg`", model.day_night_kg ? 1 : 0);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Setting model) {
    // A null id is put as a null value; the remaining columns come from bindToInsertValues.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Setting model) {
    // A missing or NULL id column leaves id null rather than zero.
    model.id= cursor.getLongOrDefault("id", null);
    int index_kg_push = cursor.getColumnIndex("kg_push");
    // Each flag falls back to false when its column is absent from the cursor (index -1) or holds
    // NULL, so a partial projection still yields a usable model.
    if(index_kg_push != -1 && !cursor.isNull(index_kg_push)) {
      model.kg_push = cursor.getBoolean(index_kg_push);
    } else {
      model.kg_push = false;
    }
    int index_kg_location = cursor.getColumnIndex("kg_location");
    if(index_kg_location != -1 && !cursor.isNull(index_kg_location)) {
      model.kg_location = cursor.getBoolean(index_kg_location);
    } else {
      model.kg_location = false;
    }
    int index_kg_read_txl = cursor.getColumnIndex("kg_read_txl");
    if(index_kg_read_txl != -1 && !cursor.isNull(index_kg_read_txl)) {
      model.kg_read_txl = cursor.getBoolean(index_kg_read_txl);
    } else {
      model.kg_read_txl = false;
    }
    int index_kg_auto_play_zj = cursor.getColumnIndex("kg_auto_play_zj");
    if(index_kg_auto_play_zj != -1 && !cursor.isNull(index_kg_auto_play_zj)) {
      model.kg_auto_play_zj = cursor.getBoolean(index_kg_auto_play_zj);
    } else {
      model.kg_auto_play_zj = false;
    }
    int index_kg_zx_show_play = cursor.getColumnIndex("kg_zx_show_play");
    if(index_kg_zx_show_play != -1 && !cursor.isNull(index_kg_zx_show_play)) {
      model.kg_zx_show_play = cursor.getBoolean(index_kg_zx_show_play);
    } else {
      model.kg_zx_show_play = false;
    }
    int index_day_night_kg = cursor.getColumnIndex("day_night_kg");
    if(index_day_night_kg != -1 && !cursor.isNull(index_day_night_kg)) {
      model.day_night_kg = cursor.getBoolean(index_day_night_kg);
    } else {
      model.day_night_kg = false;
    }
  }

  @Override
  public final boolean exists(Setting model, DatabaseWrapper wrapper) {
    // Skips the query and returns false for an id of zero or below; a positive or null id goes on
    // to a count query on the primary key. Example: id 0 returns false at once, while id 7 returns
    // true only if a row with id 7 exists.
    return ((model.id != null && model.id > 0) || model.id == null) && SQLite.selectCountOf()
    .from(Setting.class).where(getPrimaryConditionClause(model)).hasData(wrapper);}

  @Override
  public final OperatorGroup getPrimaryConditionClause(Setting model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The primary key is id alone, so the clause is a single equality that exists reuses.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Setting`(`kg_push`,`kg_location`,`kg_read_txl`,`kg_auto_play_zj`,`kg_zx_show_play`,`day_night_kg`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Unlike getInsertStatementQuery this lists id, giving seven slots that bindToStatement fills.
    return "INSERT INTO `Setting`(`id`,`kg_push`,`kg_location`,`kg_read_txl`,`kg_auto_play_zj`,`kg_zx_show_play`,`day_night_kg`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Setting` SET `id`=?,`kg_push`=?,`kg_location`=?,`kg_read_txl`=?,`kg_auto_play_zj`=?,`kg_zx_show_play`=?,`day_night_kg`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Setting` WHERE `id`=?";
  }

  @Override
  public final ModelSaver<Setting> createSingleModelSaver() {
    // AutoIncrementModelSaver saves through the id-less insert and then calls updateAutoIncrement
    // with the new row id.
    return new AutoIncrementModelSaver<Setting>();
  }
}
