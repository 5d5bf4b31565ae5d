/*
 * Maps FriendInfo objects to and from the `FriendInfo` SQLite table for DBFlow, with twelve
 * columns: an auto-incrementing `id` and one column per other public field. Static Property
 * constants identify columns for query building, and getProperty resolves a column name to its
 * constant. The four statement strings and their bind methods have to agree slot by slot: an
 * eleven-value insert without `id`, a twelve-value compiled insert, an update binding thirteen
 * values, and a delete on `id`. loadFromCursor fills a model from a row, and exists checks by `id`
 * whether a model already has a row.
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

public final class FriendInfo_Table extends ModelAdapter<FriendInfo> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<>(FriendInfo.class, "id");

  public static final Property<String> name = new Property<>(FriendInfo.class, "name");

  public static final Property<String> uid = new Property<>(FriendInfo.class, "uid");

  public static final Property<String> photo = new Property<>(FriendInfo.class, "photo");

  public static final Property<String> phone = new Property<>(FriendInfo.class, "phone");

  public static final Property<String> brithday = new Property<>(FriendInfo.class, "brithday");

  public static final Property<String> trueName = new Property<>(FriendInfo.class, "trueName");

  public static final Property<Integer> gender = new Property<>(FriendInfo.class, "gender");

  public static final Property<String> otherName = new Property<>(FriendInfo.class, "otherName");

  public static final Property<String> tag = new Property<>(FriendInfo.class, "tag");

  public static final Property<Integer> isMyFrend = new Property<>(FriendInfo.class, "isMyFrend");

  public static final Property<Integer> isMyFans = new Property<>(FriendInfo.class, "isMyFans");

  /**
   * Listed in the same order as the table's columns, so index 0 is `id` and index 11 is
   * `isMyFans`.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, name, uid, photo, phone, brithday, trueName, gender, otherName, tag, isMyFrend, isMyFans};

  public FriendInfo_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<FriendInfo> getModelClass() {
    return FriendInfo.class;
  }

  @Override
  public final FriendInfo newInstance() {
    return new FriendInfo();
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Property getProperty(String columnName) {
    // Accepts the name with or without backticks, because quoteIfNeeded makes both forms equal to
    // the case labels. Any other name throws IllegalArgumentException rather than returning null.
    final String quoted = QueryBuilder.quoteIfNeeded(columnName);
    switch (quoted) {
      case "`name`":{
        return name;
      }
      case "`uid`":{
        return uid;
      }
      case "`photo`":{
        return photo;
      }
      case "`phone`":{
        return phone;
      }
      case "`brithday`":{
        return brithday;
      }
      case "`trueName`":{
        return trueName;
      }
      case "`gender`":{
        return gender;
      }
      case "`otherName`":{
        return otherName;
      }
      case "`tag`":{
        return tag;
      }
      case "`isMyFrend`":{
        return isMyFrend;
      }
      case "`isMyFans`":{
        return isMyFans;
      }
      case "`id`":{
        return id;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(FriendInfo model, Number id) {
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(FriendInfo model) {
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
  public final void bindToInsertValues(ContentValues values, FriendInfo model) {
    values.put("`name`", model.name);
    values.put("`uid`", model.uid);
    values.put("`photo`", model.photo);
    values.put("`phone`", model.phone);
    values.put("`brithday`", model.brithday);
    values.put("`trueName`", model.trueName);
    values.put("`gender`", model.gender);
    values.put("`otherName`", model.otherName);
    values.put("`tag`", model.tag);
    values.put("`isMyFrend`", model.isMyFrend);
    values.put("`isMyFans`", model.isMyFans);
  }

  @Override
  public final void bindToContentValues(ContentValues values, FriendInfo model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, FriendInfo model, int start) {
    statement.bindStringOrNull(start + 1, model.name);
    statement.bindStringOrNull(start + 2, model.uid);
    statement.bindStringOrNull(start + 3, model.photo);
    statement.bindStringOrNull(start + 4, model.phone);
    statement.bindStringOrNull(start + 5, model.brithday);
    statement.bindStringOrNull(start + 6, model.trueName);
    // `gender`, `isMyFrend` and `isMyFans` are ints widened to long for bindLong, matching their
    // INTEGER columns.
    statement.bindLong(start + 7, model.gender);
    statement.bindStringOrNull(start + 8, model.otherName);
    statement.bindStringOrNull(start + 9, model.tag);
    statement.bindLong(start + 10, model.isMyFrend);
    statement.bindLong(start + 11, model.isMyFans);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, FriendInfo model) {
    // Puts the id in slot 1 and then delegates with start 1, giving twelve bound values for
    // getCompiledStatementQuery.
    statement.bindNumberOrNull(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, FriendInfo model) {
    // Slots 1 to 12 match the SET list and slot 13 matches WHERE `id`=?, both taken from the same
    // id. For example, a model with id 7 updates row 7 and leaves its key at 7.
    statement.bindNumberOrNull(1, model.id);
    statement.bindStringOrNull(2, model.name);
    statement.bindStringOrNull(3, model.uid);
    statement.bindStringOrNull(4, model.photo);
    statement.bindStringOrNull(5, model.phone);
    statement.bindStringOrNull(6, model.brithday);
    statement.bindStringOrNull(7, model.trueName);
    statement.bindLong(8, model.gender);
    statement.bindStringOrNull(9, model.otherName);
    statement.bindStringOrNull(10, model.tag);
    statement.bindLong(11, model.isMyFrend);
    statement.bindLong(12, model.isMyFans);
    statement.bindNumberOrNull(13, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, FriendInfo model) {
    statement.bindNumberOrNull(1, model.id);
  }

  @Override
  public final boolean exists(FriendInfo model, DatabaseWrapper wrapper) {
    // With id 0, the FriendInfo default, or any negative id, this returns false immediately.
    // Otherwise it runs a count over WHERE `id` and reports whether any row matched.
    return ((model.id != null && model.id > 0) || model.id == null) && SQLite.selectCountOf()
    .from(FriendInfo.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(FriendInfo model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The key clause is the single `id` comparison, shared by exists and any caller wanting this
    // model's row.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, FriendInfo model) {
    // `id` uses an explicit null fallback, so a row without a key value leaves the model's id null
    // rather than 0.
    model.id = cursor.getLongOrDefault("id", null);
    model.name = cursor.getStringOrDefault("name");
    model.uid = cursor.getStringOrDefault("uid");
    model.photo = cursor.getStringOrDefault("photo");
    model.phone = cursor.getStringOrDefault("phone");
    model.brithday = cursor.getStringOrDefault("brithday");
    model.trueName = cursor.getStringOrDefault("trueName");
    // The int columns are read back with getIntOrDefault, mirroring how they were written with
    // bindLong.
    model.gender = cursor.getIntOrDefault("gender");
    model.otherName = cursor.getStringOrDefault("otherName");
    model.tag = cursor.getStringOrDefault("tag");
    model.isMyFrend = cursor.getIntOrDefault("isMyFrend");
    model.isMyFans = cursor.getIntOrDefault("isMyFans");
  }

  @Override
  public final ModelSaver<FriendInfo> createSingleModelSaver() {
    // The auto-increment saver works with getAutoIncrementingId and updateAutoIncrement to handle
    // the `id` key across inserts.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final String getCreationQuery() {
    // Column types follow the fields: TEXT for strings and INTEGER for the key and the three int
    // fields. IF NOT EXISTS makes a repeated call harmless.
    return "CREATE TABLE IF NOT EXISTS `FriendInfo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `uid` TEXT, `photo` TEXT, `phone` TEXT, `brithday` TEXT, `trueName` TEXT, `gender` INTEGER, `otherName` TEXT, `tag` TEXT, `isMyFrend` INTEGER, `isMyFans` INTEGER)";
  }

  @Override
  public final String getTableName() {
    return "`FriendInfo`";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Eleven placeholders, filled by bindToInsertStatement with start 0.
    return "INSERT INTO `FriendInfo`(`name`,`uid`,`photo`,`phone`,`brithday`,`trueName`,`gender`,`otherName`,`tag`,`isMyFrend`,`isMyFans`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `FriendInfo`(`id`,`name`,`uid`,`photo`,`phone`,`brithday`,`trueName`,`gender`,`otherName`,`tag`,`isMyFrend`,`isMyFans`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // `id` is both set and matched, so the update cannot move a row to another key as long as both
    // slots get the same value.
    return "UPDATE `FriendInfo` SET `id`=?,`name`=?,`uid`=?,`photo`=?,`phone`=?,`brithday`=?,`trueName`=?,`gender`=?,`otherName`=?,`tag`=?,`isMyFrend`=?,`isMyFans`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Needs only the key, which bindToDeleteStatement binds at slot 1.
    return "DELETE FROM `FriendInfo` WHERE `id`=?";
  }
}
