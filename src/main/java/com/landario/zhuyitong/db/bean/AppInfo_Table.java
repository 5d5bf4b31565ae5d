/*
 * Maps AppInfo objects to and from the SQLite table AppInfo for DBFlow. Static Property objects
 * name each column, and the bind methods copy model fields into ContentValues or
 * prepared-statement slots. loadFromCursor copies a cursor row back into a model. The SQL strings
 * below fix the column order, and each bind method must fill placeholders in exactly that order.
 * The id column is auto-incremented, so the plain insert path leaves it out and the saver stores
 * the assigned key through updateAutoIncrement. Booleans are stored as INTEGER 1 or 0.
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
public final class AppInfo_Table extends ModelAdapter<AppInfo> {
  /**
   * Primary Key for {@link AppInfo}.
   */
  public static final Property<Long> id = new Property<Long>(AppInfo.class, "id");

  public static final Property<String> channelId = new Property<String>(AppInfo.class, "channelId");

  public static final Property<String> UUID = new Property<String>(AppInfo.class, "UUID");

  public static final Property<String> province = new Property<String>(AppInfo.class, "province");

  public static final Property<String> city = new Property<String>(AppInfo.class, "city");

  public static final Property<String> district = new Property<String>(AppInfo.class, "district");

  public static final Property<String> latitude = new Property<String>(AppInfo.class, "latitude");

  public static final Property<String> longitude = new Property<String>(AppInfo.class, "longitude");

  public static final Property<Long> clearTime = new Property<Long>(AppInfo.class, "clearTime");

  public static final Property<Long> ggTime = new Property<Long>(AppInfo.class, "ggTime");

  public static final Property<Boolean> init = new Property<Boolean>(AppInfo.class, "init");

  /**
   * Listed in the same order as the columns of the creation query; getAllColumnProperties returns
   * this array itself, so every caller shares one instance.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, channelId, UUID, province, city, district, latitude, longitude, clearTime, ggTime, init};

  @Override
  public final Class<AppInfo> getModelClass() {
    return AppInfo.class;
  }

  @Override
  public final String getTableName() {
    return "`AppInfo`";
  }

  @Override
  public final AppInfo newInstance() {
    return new AppInfo();
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so both id and `id` reach the same case; the
    // string switch is case-sensitive, so a name like Id falls to the default and throws.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`channelId`": {
        return channelId;
      }
      case "`UUID`": {
        return UUID;
      }
      case "`province`": {
        return province;
      }
      case "`city`": {
        return city;
      }
      case "`district`": {
        return district;
      }
      case "`latitude`": {
        return latitude;
      }
      case "`longitude`": {
        return longitude;
      }
      case "`clearTime`": {
        return clearTime;
      }
      case "`ggTime`": {
        return ggTime;
      }
      case "`init`": {
        return init;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(AppInfo model, Number id) {
    // Called after an insert to store the key SQLite assigned; longValue converts whatever Number
    // type the saver passes.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(AppInfo model) {
    // Returns the boxed Long as is, which is 0 for a model never saved and null after loading a
    // row whose id column was absent or NULL.
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<AppInfo> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Omits id so an insert lets AUTOINCREMENT choose it; the keys carry backticks to match the
   * quoted column names used in the SQL.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, AppInfo model) {
    values.put("`channelId`", model.channelId);
    values.put("`UUID`", model.UUID);
    values.put("`province`", model.province);
    values.put("`city`", model.city);
    values.put("`district`", model.district);
    values.put("`latitude`", model.latitude);
    values.put("`longitude`", model.longitude);
    values.put("`clearTime`", model.clearTime);
    values.put("`ggTime`", model.ggTime);
    // The boolean becomes 1 or 0 because the init column is declared INTEGER; loadFromCursor turns
    // it back into a boolean.
    values.put("`init`", model.init  ? 1 : 0);
  }

  @Override
  public final void bindToContentValues(ContentValues values, AppInfo model) {
    // Adds id first and then reuses the insert values, so this full set differs from the insert
    // set only by the key.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AppInfo model,
      int start) {
    // Slot numbers are offset by start: with start 0 they fill the ten placeholders of
    // getInsertStatementQuery, beginning at index 1 because statement parameters are 1-based.
    statement.bindStringOrNull(1 + start, model.channelId);
    statement.bindStringOrNull(2 + start, model.UUID);
    statement.bindStringOrNull(3 + start, model.province);
    statement.bindStringOrNull(4 + start, model.city);
    statement.bindStringOrNull(5 + start, model.district);
    statement.bindStringOrNull(6 + start, model.latitude);
    statement.bindStringOrNull(7 + start, model.longitude);
    statement.bindLong(8 + start, model.clearTime);
    statement.bindLong(9 + start, model.ggTime);
    // init is bound as 1L or 0L, the same encoding bindToInsertValues uses.
    statement.bindLong(10 + start, model.init ? 1L : 0L);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, AppInfo model) {
    // The compiled insert has eleven placeholders with id first, so id takes slot 1 and the
    // delegate call with start 1 shifts channelId to slot 2 and init to slot 11.
    statement.bindNumberOrNull(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, AppInfo model) {
    // Slots 1 to 11 fill the SET list in column order, including id itself, and slot 12 fills the
    // WHERE id=? filter; both take model.id, so the key is rewritten unchanged.
    statement.bindNumberOrNull(1, model.id);
    statement.bindStringOrNull(2, model.channelId);
    statement.bindStringOrNull(3, model.UUID);
    statement.bindStringOrNull(4, model.province);
    statement.bindStringOrNull(5, model.city);
    statement.bindStringOrNull(6, model.district);
    statement.bindStringOrNull(7, model.latitude);
    statement.bindStringOrNull(8, model.longitude);
    statement.bindLong(9, model.clearTime);
    statement.bindLong(10, model.ggTime);
    statement.bindLong(11, model.init ? 1L : 0L);
    statement.bindNumberOrNull(12, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, AppInfo model) {
    statement.bindNumberOrNull(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, AppInfo model) {
    // Passing null as the default leaves id null when the column is absent or NULL, instead of 0.
    model.id = cursor.getLongOrDefault("id", null);
    model.channelId = cursor.getStringOrDefault("channelId");
    model.UUID = cursor.getStringOrDefault("UUID");
    model.province = cursor.getStringOrDefault("province");
    model.city = cursor.getStringOrDefault("city");
    model.district = cursor.getStringOrDefault("district");
    model.latitude = cursor.getStringOrDefault("latitude");
    model.longitude = cursor.getStringOrDefault("longitude");
    model.clearTime = cursor.getLongOrDefault("clearTime");
    model.ggTime = cursor.getLongOrDefault("ggTime");
    // getColumnIndex gives -1 for a missing column; that case and a NULL value both read as false
    // rather than throwing.
    int index_init = cursor.getColumnIndex("init");
    if(index_init != -1 && !cursor.isNull(index_init)) {
      model.init = cursor.getBoolean(index_init);
    } else {
      model.init = false;
    }
  }

  @Override
  public final boolean exists(AppInfo model, DatabaseWrapper wrapper) {
    // The count query runs only when id is null or positive; for 0 or a negative id, such as a new
    // model still holding its initial 0, the method returns false without touching the database.
    // For id 5 it checks for rows where id = 5.
    return ((model.id != null && model.id > 0) || model.id == null)&& SQLite.selectCountOf()
    .from(AppInfo.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(AppInfo model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Matches by id alone, the only primary key column; exists uses this same clause.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation a no-op; it does not add columns to a table that
    // already exists with fewer columns.
    return "CREATE TABLE IF NOT EXISTS `AppInfo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `channelId` TEXT, `UUID` TEXT, `province` TEXT, `city` TEXT, `district` TEXT, `latitude` TEXT, `longitude` TEXT, `clearTime` INTEGER, `ggTime` INTEGER, `init` INTEGER)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `AppInfo` SET `id`=?,`channelId`=?,`UUID`=?,`province`=?,`city`=?,`district`=?,`latitude`=?,`longitude`=?,`clearTime`=?,`ggTime`=?,`init`=? WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Ten placeholders without id, filled by bindToInsertStatement with start 0.
    return "INSERT INTO `AppInfo`(`channelId`,`UUID`,`province`,`city`,`district`,`latitude`,`longitude`,`clearTime`,`ggTime`,`init`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `AppInfo`(`id`,`channelId`,`UUID`,`province`,`city`,`district`,`latitude`,`longitude`,`clearTime`,`ggTime`,`init`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // The single placeholder is filled with model.id by bindToDeleteStatement.
    return "DELETE FROM `AppInfo` WHERE `id`=?";
  }

  public AppInfo_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }
}
