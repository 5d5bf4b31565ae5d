/*
 * Maps each Tie object to a row of the SQLite table `Tie` and back, for the DBFlow framework that
 * calls these overrides. Static Property constants name the 31 columns for building queries. The
 * SQL strings fix a column order that each bind method must follow placeholder by placeholder.
 * Writes pass through the bind methods into prepared statements or ContentValues, and reads pass
 * through loadFromCursor. The id column is generated by SQLite through AUTOINCREMENT and copied
 * back by updateAutoIncrement, while boolean fields are stored as INTEGER 1 or 0.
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
 * Model adapter that maps {@link Tie} to the `Tie` table.
 */
public final class Tie_Table extends ModelAdapter<Tie> {
  /**
   * Primary key column; its Long type lets a model that has not been inserted yet carry a null id,
   * which loadFromCursor also yields for a NULL cell.
   */
  public static final Property<Long> id = new Property<>(Tie.class, "id");

  public static final Property<String> content = new Property<>(Tie.class, "content");

  public static final Property<String> author = new Property<>(Tie.class, "author");

  public static final Property<String> time = new Property<>(Tie.class, "time");

  public static final Property<String> lastReplyTime = new Property<>(Tie.class, "lastReplyTime");

  /**
   * The column is named from, an SQL keyword, so every SQL string and ContentValues key here wraps
   * it in backticks to keep it a plain identifier.
   */
  public static final Property<String> from = new Property<>(Tie.class, "from");

  public static final Property<String> title = new Property<>(Tie.class, "title");

  public static final Property<String> tid = new Property<>(Tie.class, "tid");

  public static final Property<String> pid = new Property<>(Tie.class, "pid");

  public static final Property<String> cid = new Property<>(Tie.class, "cid");

  public static final Property<String> fid = new Property<>(Tie.class, "fid");

  public static final Property<String> grade = new Property<>(Tie.class, "grade");

  /**
   * This and the other Boolean properties map to INTEGER columns that hold 1 for true and 0 for
   * false.
   */
  public static final Property<Boolean> hasRead = new Property<>(Tie.class, "hasRead");

  public static final Property<Boolean> hasFile = new Property<>(Tie.class, "hasFile");

  public static final Property<Boolean> isJH = new Property<>(Tie.class, "isJH");

  public static final Property<Boolean> isTJ = new Property<>(Tie.class, "isTJ");

  public static final Property<Boolean> isZD = new Property<>(Tie.class, "isZD");

  public static final Property<Boolean> isVedio = new Property<>(Tie.class, "isVedio");

  /**
   * Unlike the is-prefixed flags beside it, this column is typed Integer and is bound and read as
   * a plain number rather than a 1/0 flag.
   */
  public static final Property<Integer> isDY = new Property<>(Tie.class, "isDY");

  public static final Property<Boolean> hasCollection = new Property<>(Tie.class, "hasCollection");

  public static final Property<Integer> favour = new Property<>(Tie.class, "favour");

  public static final Property<Integer> shang = new Property<>(Tie.class, "shang");

  public static final Property<Integer> favourNum = new Property<>(Tie.class, "favourNum");

  public static final Property<Integer> unfavourNum = new Property<>(Tie.class, "unfavourNum");

  public static final Property<Integer> commentNum = new Property<>(Tie.class, "commentNum");

  public static final Property<Integer> seeNum = new Property<>(Tie.class, "seeNum");

  public static final Property<Integer> shangNum = new Property<>(Tie.class, "shangNum");

  public static final Property<Integer> type = new Property<>(Tie.class, "type");

  public static final Property<Integer> about_type = new Property<>(Tie.class, "about_type");

  public static final Property<String> tag = new Property<>(Tie.class, "tag");

  public static final Property<Integer> position = new Property<>(Tie.class, "position");

  /**
   * The order matches the column list of the CREATE TABLE and compiled INSERT strings, with id
   * first. Adding a column means updating this array, getProperty, every SQL string and every bind
   * and load method together.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,content,author,time,lastReplyTime,from,title,tid,pid,cid,fid,grade,hasRead,hasFile,isJH,isTJ,isZD,isVedio,isDY,hasCollection,favour,shang,favourNum,unfavourNum,commentNum,seeNum,shangNum,type,about_type,tag,position};

  public Tie_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Tie> getModelClass() {
    return Tie.class;
  }

  @Override
  public final Tie newInstance() {
    return new Tie();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first makes a bare name and an already backticked name reach the same case, so both
    // "content" and "`content`" return the content property.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`content`": {
        return content;
      }
      case "`author`": {
        return author;
      }
      case "`time`": {
        return time;
      }
      case "`lastReplyTime`": {
        return lastReplyTime;
      }
      case "`from`": {
        return from;
      }
      case "`title`": {
        return title;
      }
      case "`tid`": {
        return tid;
      }
      case "`pid`": {
        return pid;
      }
      case "`cid`": {
        return cid;
      }
      case "`fid`": {
        return fid;
      }
      case "`grade`": {
        return grade;
      }
      case "`hasRead`": {
        return hasRead;
      }
      case "`hasFile`": {
        return hasFile;
      }
      case "`isJH`": {
        return isJH;
      }
      case "`isTJ`": {
        return isTJ;
      }
      case "`isZD`": {
        return isZD;
      }
      case "`isVedio`": {
        return isVedio;
      }
      case "`isDY`": {
        return isDY;
      }
      case "`hasCollection`": {
        return hasCollection;
      }
      case "`favour`": {
        return favour;
      }
      case "`shang`": {
        return shang;
      }
      case "`favourNum`": {
        return favourNum;
      }
      case "`unfavourNum`": {
        return unfavourNum;
      }
      case "`commentNum`": {
        return commentNum;
      }
      case "`seeNum`": {
        return seeNum;
      }
      case "`shangNum`": {
        return shangNum;
      }
      case "`type`": {
        return type;
      }
      case "`about_type`": {
        return about_type;
      }
      case "`tag`": {
        return tag;
      }
      case "`position`": {
        return position;
      }
      case "`id`": {
        return id;
      }
      // Any name outside these 31 columns, such as a column of another table, ends here as an
      // exception rather than a null return.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(Tie model, Number id) {
    // Stores the generated key back on the model; longValue() turns whatever Number type arrives
    // into the Long the field holds, so an Integer 42 becomes 42L.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(Tie model) {
    // Can return null for a model that was never saved, since the Long field is returned as it
    // stands.
    return model.id;
  }

  @Override
  public final ModelSaver<Tie> createSingleModelSaver() {
    // Pairs with the AUTOINCREMENT id, so a fresh save can let SQLite pick the key and then hand
    // it back through updateAutoIncrement.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Returns the shared static array itself, so callers must not modify it.
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Must name the same column that getCreationQuery declares AUTOINCREMENT and that
    // getAutoIncrementingId reads.
    return "id";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets the statement run again on a database that already has the table without
    // error; the boolean fields share the INTEGER type with the counters.
    return "CREATE TABLE IF NOT EXISTS `Tie`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `content` TEXT, `author` TEXT, `time` TEXT, `lastReplyTime` TEXT, `from` TEXT, `title` TEXT, `tid` TEXT, `pid` TEXT, `cid` TEXT, `fid` TEXT, `grade` TEXT, `hasRead` INTEGER, `hasFile` INTEGER, `isJH` INTEGER, `isTJ` INTEGER, `isZD` INTEGER, `isVedio` INTEGER, `isDY` INTEGER, `hasCollection` INTEGER, `favour` INTEGER, `shang` INTEGER, `favourNum` INTEGER, `unfavourNum` INTEGER, `commentNum` INTEGER, `seeNum` INTEGER, `shangNum` INTEGER, `type` INTEGER, `about_type` INTEGER, `tag` TEXT, `position` INTEGER)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Lists id plus the 30 other columns, 31 placeholders in all, and is filled by
    // bindToStatement, which puts id first.
    return "INSERT INTO `Tie`(`id`,`content`,`author`,`time`,`lastReplyTime`,`from`,`title`,`tid`,`pid`,`cid`,`fid`,`grade`,`hasRead`,`hasFile`,`isJH`,`isTJ`,`isZD`,`isVedio`,`isDY`,`hasCollection`,`favour`,`shang`,`favourNum`,`unfavourNum`,`commentNum`,`seeNum`,`shangNum`,`type`,`about_type`,`tag`,`position`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Deletes one row by primary key; bindToDeleteStatement supplies that single value.
    return "DELETE FROM `Tie` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves id out so SQLite generates it; its 30 placeholders line up with bindToInsertStatement
    // called with a start of 0.
    return "INSERT INTO `Tie`(`content`,`author`,`time`,`lastReplyTime`,`from`,`title`,`tid`,`pid`,`cid`,`fid`,`grade`,`hasRead`,`hasFile`,`isJH`,`isTJ`,`isZD`,`isVedio`,`isDY`,`hasCollection`,`favour`,`shang`,`favourNum`,`unfavourNum`,`commentNum`,`seeNum`,`shangNum`,`type`,`about_type`,`tag`,`position`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    // Returned already quoted, matching the quoting used in the SQL strings here.
    return "`Tie`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Has 32 placeholders: 31 for SET, where id is rewritten with its own value, and one more for
    // the WHERE clause that picks the row by id.
    return "UPDATE `Tie` SET `id`=?,`content`=?,`author`=?,`time`=?,`lastReplyTime`=?,`from`=?,`title`=?,`tid`=?,`pid`=?,`cid`=?,`fid`=?,`grade`=?,`hasRead`=?,`hasFile`=?,`isJH`=?,`isTJ`=?,`isZD`=?,`isVedio`=?,`isDY`=?,`hasCollection`=?,`favour`=?,`shang`=?,`favourNum`=?,`unfavourNum`=?,`commentNum`=?,`seeNum`=?,`shangNum`=?,`type`=?,`about_type`=?,`tag`=?,`position`=? WHERE `id`=?";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Tie model, int start) {
    statement.bindStringOrNull(1 + start, model.content);
    statement.bindStringOrNull(2 + start, model.author);
    statement.bindStringOrNull(3 + start, model.time);
    statement.bindStringOrNull(4 + start, model.lastReplyTime);
    statement.bindStringOrNull(5 + start, model.from);
    statement.bindStringOrNull(6 + start, model.title);
    statement.bindStringOrNull(7 + start, model.tid);
    statement.bindStringOrNull(8 + start, model.pid);
    statement.bindStringOrNull(9 + start, model.cid);
    statement.bindStringOrNull(10 + start, model.fid);
    statement.bindStringOrNull(11 + start, model.grade);
    // Booleans become 1 or 0 because SQLite has no boolean type; loadFromCursor reads them back
    // with getBoolean.
    int hasRead_ = model.hasRead ? 1 : 0;
    statement.bindLong(12 + start, hasRead_);
    int hasFile_ = model.hasFile ? 1 : 0;
    statement.bindLong(13 + start, hasFile_);
    int isJH_ = model.isJH ? 1 : 0;
    statement.bindLong(14 + start, isJH_);
    int isTJ_ = model.isTJ ? 1 : 0;
    statement.bindLong(15 + start, isTJ_);
    int isZD_ = model.isZD ? 1 : 0;
    statement.bindLong(16 + start, isZD_);
    int isVedio_ = model.isVedio ? 1 : 0;
    statement.bindLong(17 + start, isVedio_);
    // isDY is already an int, so it is bound as is with no 1/0 conversion.
    statement.bindLong(18 + start, model.isDY);
    int hasCollection_ = model.hasCollection ? 1 : 0;
    statement.bindLong(19 + start, hasCollection_);
    statement.bindLong(20 + start, model.favour);
    statement.bindLong(21 + start, model.shang);
    statement.bindLong(22 + start, model.favourNum);
    statement.bindLong(23 + start, model.unfavourNum);
    statement.bindLong(24 + start, model.commentNum);
    statement.bindLong(25 + start, model.seeNum);
    statement.bindLong(26 + start, model.shangNum);
    statement.bindLong(27 + start, model.type);
    statement.bindLong(28 + start, model.about_type);
    // Uses the null-aware string binder, as for the other text columns, so a missing tag is stored
    // as NULL.
    statement.bindStringOrNull(29 + start, model.tag);
    statement.bindLong(30 + start, model.position);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, Tie model) {
    // Adds id on top of the insert values, so this variant writes every column while
    // bindToInsertValues leaves id to SQLite. Keys keep the backticks used in the SQL strings.
    contentValues.put("`id`", model.id);
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, Tie model) {
    contentValues.put("`content`", model.content);
    contentValues.put("`author`", model.author);
    contentValues.put("`time`", model.time);
    contentValues.put("`lastReplyTime`", model.lastReplyTime);
    contentValues.put("`from`", model.from);
    contentValues.put("`title`", model.title);
    contentValues.put("`tid`", model.tid);
    contentValues.put("`pid`", model.pid);
    contentValues.put("`cid`", model.cid);
    contentValues.put("`fid`", model.fid);
    contentValues.put("`grade`", model.grade);
    // Stored as an Integer 1 or 0 to match the INTEGER column rather than as a Java Boolean.
    int hasRead_ = model.hasRead ? 1 : 0;
    contentValues.put("`hasRead`", hasRead_);
    int hasFile_ = model.hasFile ? 1 : 0;
    contentValues.put("`hasFile`", hasFile_);
    int isJH_ = model.isJH ? 1 : 0;
    contentValues.put("`isJH`", isJH_);
    int isTJ_ = model.isTJ ? 1 : 0;
    contentValues.put("`isTJ`", isTJ_);
    int isZD_ = model.isZD ? 1 : 0;
    contentValues.put("`isZD`", isZD_);
    int isVedio_ = model.isVedio ? 1 : 0;
    contentValues.put("`isVedio`", isVedio_);
    contentValues.put("`isDY`", model.isDY);
    int hasCollection_ = model.hasCollection ? 1 : 0;
    contentValues.put("`hasCollection`", hasCollection_);
    contentValues.put("`favour`", model.favour);
    contentValues.put("`shang`", model.shang);
    contentValues.put("`favourNum`", model.favourNum);
    contentValues.put("`unfavourNum`", model.unfavourNum);
    contentValues.put("`commentNum`", model.commentNum);
    contentValues.put("`seeNum`", model.seeNum);
    contentValues.put("`shangNum`", model.shangNum);
    contentValues.put("`type`", model.type);
    contentValues.put("`about_type`", model.about_type);
    contentValues.put("`tag`", model.tag);
    contentValues.put("`position`", model.position);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Tie model) {
    // A null id is bound as SQL NULL, which SQLite answers by assigning a new key for an INTEGER
    // PRIMARY KEY column.
    statement.bindNumberOrNull(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Tie model) {
    // Indices here are fixed rather than offset: 1 to 31 follow the SET list of
    // getUpdateStatementQuery.
    statement.bindNumberOrNull(1, model.id);
    statement.bindStringOrNull(2, model.content);
    statement.bindStringOrNull(3, model.author);
    statement.bindStringOrNull(4, model.time);
    statement.bindStringOrNull(5, model.lastReplyTime);
    statement.bindStringOrNull(6, model.from);
    statement.bindStringOrNull(7, model.title);
    statement.bindStringOrNull(8, model.tid);
    statement.bindStringOrNull(9, model.pid);
    statement.bindStringOrNull(10, model.cid);
    statement.bindStringOrNull(11, model.fid);
    statement.bindStringOrNull(12, model.grade);
    int hasRead_ = model.hasRead ? 1 : 0;
    statement.bindLong(13, hasRead_);
    int hasFile_ = model.hasFile ? 1 : 0;
    statement.bindLong(14, hasFile_);
    int isJH_ = model.isJH ? 1 : 0;
    statement.bindLong(15, isJH_);
    int isTJ_ = model.isTJ ? 1 : 0;
    statement.bindLong(16, isTJ_);
    int isZD_ = model.isZD ? 1 : 0;
    statement.bindLong(17, isZD_);
    int isVedio_ = model.isVedio ? 1 : 0;
    statement.bindLong(18, isVedio_);
    statement.bindLong(19, model.isDY);
    int hasCollection_ = model.hasCollection ? 1 : 0;
    statement.bindLong(20, hasCollection_);
    statement.bindLong(21, model.favour);
    statement.bindLong(22, model.shang);
    statement.bindLong(23, model.favourNum);
    statement.bindLong(24, model.unfavourNum);
    statement.bindLong(25, model.commentNum);
    statement.bindLong(26, model.seeNum);
    statement.bindLong(27, model.shangNum);
    statement.bindLong(28, model.type);
    statement.bindLong(29, model.about_type);
    statement.bindStringOrNull(30, model.tag);
    statement.bindLong(31, model.position);
    // The id is bound a second time for WHERE `id`=?, so the update touches only the row whose key
    // matches the model. With a null id this clause matches no row, since NULL never compares
    // equal in SQL.
    statement.bindNumberOrNull(32, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Tie model) {
    // Fills the single placeholder of getDeleteStatementQuery.
    statement.bindNumberOrNull(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Tie model) {
    // Passing null as the default keeps id null when the column is absent from the cursor or holds
    // NULL, instead of turning it into 0.
    model.id = cursor.getLongOrDefault("id", null);
    // Text columns fall back to the cursor's default when missing, so a projection that omits some
    // columns still loads the rest.
    model.content = cursor.getStringOrDefault("content");
    model.author = cursor.getStringOrDefault("author");
    model.time = cursor.getStringOrDefault("time");
    model.lastReplyTime = cursor.getStringOrDefault("lastReplyTime");
    model.from = cursor.getStringOrDefault("from");
    model.title = cursor.getStringOrDefault("title");
    model.tid = cursor.getStringOrDefault("tid");
    model.pid = cursor.getStringOrDefault("pid");
    model.cid = cursor.getStringOrDefault("cid");
    model.fid = cursor.getStringOrDefault("fid");
    model.grade = cursor.getStringOrDefault("grade");
    // getColumnIndex returns -1 when the query did not select this column; that case and a NULL
    // cell both leave the flag false.
    int index_hasRead = cursor.getColumnIndex("hasRead");
    if(index_hasRead != -1 && !cursor.isNull(index_hasRead)) {
      model.hasRead = cursor.getBoolean(index_hasRead);
    } else {
      model.hasRead = false;
    }
    int index_hasFile = cursor.getColumnIndex("hasFile");
    if(index_hasFile != -1 && !cursor.isNull(index_hasFile)) {
      model.hasFile = cursor.getBoolean(index_hasFile);
    } else {
      model.hasFile = false;
    }
    int index_isJH = cursor.getColumnIndex("isJH");
    if(index_isJH != -1 && !cursor.isNull(index_isJH)) {
      model.isJH = cursor.getBoolean(index_isJH);
    } else {
      model.isJH = false;
    }
    int index_isTJ = cursor.getColumnIndex("isTJ");
    if(index_isTJ != -1 && !cursor.isNull(index_isTJ)) {
      model.isTJ = cursor.getBoolean(index_isTJ);
    } else {
      model.isTJ = false;
    }
    int index_isZD = cursor.getColumnIndex("isZD");
    if(index_isZD != -1 && !cursor.isNull(index_isZD)) {
      model.isZD = cursor.getBoolean(index_isZD);
    } else {
      model.isZD = false;
    }
    int index_isVedio = cursor.getColumnIndex("isVedio");
    if(index_isVedio != -1 && !cursor.isNull(index_isVedio)) {
      model.isVedio = cursor.getBoolean(index_isVedio);
    } else {
      model.isVedio = false;
    }
    // Integer columns take the cursor's default for a missing or NULL value, unlike id, which
    // keeps null.
    model.isDY = cursor.getIntOrDefault("isDY");
    int index_hasCollection = cursor.getColumnIndex("hasCollection");
    if(index_hasCollection != -1 && !cursor.isNull(index_hasCollection)) {
      model.hasCollection = cursor.getBoolean(index_hasCollection);
    } else {
      model.hasCollection = false;
    }
    model.favour = cursor.getIntOrDefault("favour");
    model.shang = cursor.getIntOrDefault("shang");
    model.favourNum = cursor.getIntOrDefault("favourNum");
    model.unfavourNum = cursor.getIntOrDefault("unfavourNum");
    model.commentNum = cursor.getIntOrDefault("commentNum");
    model.seeNum = cursor.getIntOrDefault("seeNum");
    model.shangNum = cursor.getIntOrDefault("shangNum");
    model.type = cursor.getIntOrDefault("type");
    model.about_type = cursor.getIntOrDefault("about_type");
    model.tag = cursor.getStringOrDefault("tag");
    model.position = cursor.getIntOrDefault("position");
  }

  @Override
  public final boolean exists(Tie model, DatabaseWrapper wrapper) {
    // A non-null id of 0 or below returns false at once with no query. A null or positive id falls
    // through to a COUNT query on the primary key, so id 7 returns true only if a row with id 7 is
    // present.
    return ((model.id != null && model.id > 0) || model.id == null) && SQLite.selectCountOf()
    .from(Tie.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Tie model) {
    // Builds the condition `id` = model.id; exists relies on it, so row identity here rests on id
    // alone.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }
}
