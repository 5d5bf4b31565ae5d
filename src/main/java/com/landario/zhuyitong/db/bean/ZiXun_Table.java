/*
 * Maps the ZiXun model onto the SQLite table `ZiXun` for DBFlow: it declares one typed Property
 * per column, builds the SQL for create, insert, update and delete, and copies model fields to and
 * from ContentValues, prepared statements and cursors. Every binder and query lists the columns in
 * one fixed order (id, then content through position), so each `?` placeholder lines up with the
 * field bound at the same index. `id` is an auto-increment primary key that identifies a row for
 * update, delete and existence checks. Boolean fields are stored as INTEGER 1 or 0 and turned back
 * into booleans when a row is read.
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

public final class ZiXun_Table extends ModelAdapter<ZiXun> {

    /**
     * Each Property pairs a column name with its Java type so queries can be written as, for
     * example, `ZiXun_Table.tid.eq(value)`, and the column name is checked when the query is built
     * rather than when it runs.
     */
    public static final Property<Long> id = new Property<>(ZiXun.class, "id");

    public static final Property<String> content = new Property<>(ZiXun.class, "content");

    public static final Property<String> author = new Property<>(ZiXun.class, "author");

    public static final Property<String> time = new Property<>(ZiXun.class, "time");

    public static final Property<String> lastReplyTime = new Property<>(ZiXun.class, "lastReplyTime");

    public static final Property<String> from = new Property<>(ZiXun.class, "from");

    public static final Property<String> title = new Property<>(ZiXun.class, "title");

    public static final Property<String> tid = new Property<>(ZiXun.class, "tid");

    public static final Property<String> pid = new Property<>(ZiXun.class, "pid");

    public static final Property<String> cid = new Property<>(ZiXun.class, "cid");

    public static final Property<String> fid = new Property<>(ZiXun.class, "fid");

    public static final Property<Boolean> hasRead = new Property<>(ZiXun.class, "hasRead");

    public static final Property<Boolean> isZT = new Property<>(ZiXun.class, "isZT");

    public static final Property<Boolean> isZD = new Property<>(ZiXun.class, "isZD");

    public static final Property<Boolean> isVedio = new Property<>(ZiXun.class, "isVedio");

    /**
     * Unlike the other `is` columns, isDY is an Integer, so it is stored and read as a plain
     * number rather than converted to 1 or 0.
     */
    public static final Property<Integer> isDY = new Property<>(ZiXun.class, "isDY");

    public static final Property<Boolean> hasCollection = new Property<>(ZiXun.class, "hasCollection");

    public static final Property<Integer> favour = new Property<>(ZiXun.class, "favour");

    public static final Property<Integer> shang = new Property<>(ZiXun.class, "shang");

    public static final Property<Integer> favournum = new Property<>(ZiXun.class, "favournum");

    public static final Property<Integer> unfavournum = new Property<>(ZiXun.class, "unfavournum");

    public static final Property<Integer> commentnum = new Property<>(ZiXun.class, "commentnum");

    public static final Property<Integer> seeNum = new Property<>(ZiXun.class, "seeNum");

    public static final Property<Integer> shangNum = new Property<>(ZiXun.class, "shangNum");

    public static final Property<Integer> type = new Property<>(ZiXun.class, "type");

    public static final Property<Integer> about_type = new Property<>(ZiXun.class, "about_type");

    public static final Property<String> tag = new Property<>(ZiXun.class, "tag");

    public static final Property<Integer> position = new Property<>(ZiXun.class, "position");

    /**
     * Holds all 28 columns in the same order as the CREATE TABLE statement, with id first.
     * getAllColumnProperties returns this shared array itself, not a copy.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES =
            new IProperty[] { id, content, author, time, lastReplyTime, from, title, tid, pid, cid, fid, hasRead, isZT, isZD, isVedio, isDY, hasCollection, favour, shang, favournum, unfavournum, commentnum, seeNum, shangNum, type, about_type, tag, position };

    @Override
    public final Class<ZiXun> getModelClass() {
        return ZiXun.class;
    }

    @Override
    public final Property getProperty(String name) {
        // quoteIfNeeded wraps a bare name in backticks, so both "title" and "`title`" reach the
        // `title` case. That is why every case label carries backticks.
        final String quoted = QueryBuilder.quoteIfNeeded(name);
        switch (quoted) {
            case "`id`": {
                return id;
            }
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
            case "`hasRead`": {
                return hasRead;
            }
            case "`isZT`": {
                return isZT;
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
            case "`favournum`": {
                return favournum;
            }
            case "`unfavournum`": {
                return unfavournum;
            }
            case "`commentnum`": {
                return commentnum;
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
            default:
                // Any name that is not one of the 28 columns, including a differently cased one
                // such as "Title", ends here, because string switches compare exactly.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * The DatabaseDefinition is handed to ModelAdapter, which uses it to reach the database when
     * statements are compiled and run.
     */
    public ZiXun_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, ZiXun model) {
        values.put("`content`", model.content);
        values.put("`author`", model.author);
        values.put("`time`", model.time);
        values.put("`lastReplyTime`", model.lastReplyTime);
        values.put("`from`", model.from);
        values.put("`title`", model.title);
        values.put("`tid`", model.tid);
        values.put("`pid`", model.pid);
        values.put("`cid`", model.cid);
        values.put("`fid`", model.fid);
        // For example, hasRead == true is stored as 1 and false as 0. loadFromCursor turns these
        // back into booleans with getBoolean.
        values.put("`hasRead`", Integer.valueOf(model.hasRead? 1: 0));
        values.put("`isZT`", Integer.valueOf(model.isZT? 1: 0));
        values.put("`isZD`", Integer.valueOf(model.isZD? 1: 0));
        values.put("`isVedio`", Integer.valueOf(model.isVedio? 1: 0));
        values.put("`isDY`", Integer.valueOf(model.isDY));
        values.put("`hasCollection`", Integer.valueOf(model.hasCollection? 1: 0));
        values.put("`favour`", Integer.valueOf(model.favour));
        values.put("`shang`", Integer.valueOf(model.shang));
        values.put("`favournum`", Integer.valueOf(model.favournum));
        values.put("`unfavournum`", Integer.valueOf(model.unfavournum));
        values.put("`commentnum`", Integer.valueOf(model.commentnum));
        values.put("`seeNum`", Integer.valueOf(model.seeNum));
        values.put("`shangNum`", Integer.valueOf(model.shangNum));
        values.put("`type`", Integer.valueOf(model.type));
        values.put("`about_type`", Integer.valueOf(model.about_type));
        values.put("`tag`", model.tag);
        values.put("`position`", Integer.valueOf(model.position));
    }

    @Override
    public final void bindToContentValues(ContentValues values, ZiXun model) {
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ZiXun model, int start) {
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
        statement.bindLong(11 + start, model.hasRead ? 1L : 0L);
        statement.bindLong(12 + start, model.isZT ? 1L : 0L);
        statement.bindLong(13 + start, model.isZD ? 1L : 0L);
        statement.bindLong(14 + start, model.isVedio ? 1L : 0L);
        // isDY, the counters, type, about_type and position are ints widened to long, because
        // bindLong is the only integer binder the statement offers.
        statement.bindLong(15 + start, (long) model.isDY);
        statement.bindLong(16 + start, model.hasCollection ? 1L : 0L);
        statement.bindLong(17 + start, (long) model.favour);
        statement.bindLong(18 + start, (long) model.shang);
        statement.bindLong(19 + start, (long) model.favournum);
        statement.bindLong(20 + start, (long) model.unfavournum);
        statement.bindLong(21 + start, (long) model.commentnum);
        statement.bindLong(22 + start, (long) model.seeNum);
        statement.bindLong(23 + start, (long) model.shangNum);
        statement.bindLong(24 + start, (long) model.type);
        statement.bindLong(25 + start, (long) model.about_type);
        statement.bindStringOrNull(26 + start, model.tag);
        statement.bindLong(27 + start, (long) model.position);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, ZiXun model) {
        // bindNumberOrNull binds SQL NULL when id is null, so the compiled insert can still run
        // before a key exists.
        statement.bindNumberOrNull(1, model.id);
        // Offset 1 shifts every non-id field one position right, behind the id bound just above.
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, ZiXun model) {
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
        statement.bindLong(12, model.hasRead ? 1L : 0L);
        statement.bindLong(13, model.isZT ? 1L : 0L);
        statement.bindLong(14, model.isZD ? 1L : 0L);
        statement.bindLong(15, model.isVedio ? 1L : 0L);
        statement.bindLong(16, (long) model.isDY);
        statement.bindLong(17, model.hasCollection ? 1L : 0L);
        statement.bindLong(18, (long) model.favour);
        statement.bindLong(19, (long) model.shang);
        statement.bindLong(20, (long) model.favournum);
        statement.bindLong(21, (long) model.unfavournum);
        statement.bindLong(22, (long) model.commentnum);
        statement.bindLong(23, (long) model.seeNum);
        statement.bindLong(24, (long) model.shangNum);
        statement.bindLong(25, (long) model.type);
        statement.bindLong(26, (long) model.about_type);
        statement.bindStringOrNull(27, model.tag);
        statement.bindLong(28, (long) model.position);
        // The id is bound a second time, to the WHERE placeholder, so the update rewrites only the
        // row whose key matches the model. If id is null, `id`=NULL matches no row.
        statement.bindNumberOrNull(29, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, ZiXun model) {
        // Fills the single `?` of getDeleteStatementQuery with the model's key.
        statement.bindNumberOrNull(1, model.id);
    }

    @Override
    public final void updateAutoIncrement(ZiXun model, Number id) {
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(ZiXun model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, ZiXun model) {
        // Passing null as the default keeps id null rather than 0 when the row has no id column.
        // exists and the update and delete binders depend on that null.
        model.id = cursor.getLongOrDefault("id", (Long) null);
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
        int index_hasRead = cursor.getColumnIndex("hasRead");
        // -1 means the cursor has no such column. Both that case and a SQL NULL leave the flag
        // false instead of reading an invalid index.
        if(index_hasRead != -1 && !cursor.isNull(index_hasRead)) {
            model.hasRead = cursor.getBoolean(index_hasRead);
        } else { 
            model.hasRead = false;
        }
        int index_isZT = cursor.getColumnIndex("isZT");
        if(index_isZT != -1 && !cursor.isNull(index_isZT)) {
            model.isZT = cursor.getBoolean(index_isZT);
        } else { 
            model.isZT = false;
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
        // Among the is-prefixed columns, isDY alone is read with getIntOrDefault, since it is
        // stored as a number and not as a 1 or 0 flag.
        model.isDY = cursor.getIntOrDefault("isDY");
        int index_hasCollection = cursor.getColumnIndex("hasCollection");
        if(index_hasCollection != -1 && !cursor.isNull(index_hasCollection)) {
            model.hasCollection = cursor.getBoolean(index_hasCollection);
        } else { 
            model.hasCollection = false;
        }
        model.favour = cursor.getIntOrDefault("favour");
        model.shang = cursor.getIntOrDefault("shang");
        model.favournum = cursor.getIntOrDefault("favournum");
        model.unfavournum = cursor.getIntOrDefault("unfavournum");
        model.commentnum = cursor.getIntOrDefault("commentnum");
        model.seeNum = cursor.getIntOrDefault("seeNum");
        model.shangNum = cursor.getIntOrDefault("shangNum");
        model.type = cursor.getIntOrDefault("type");
        model.about_type = cursor.getIntOrDefault("about_type");
        model.tag = cursor.getStringOrDefault("tag");
        model.position = cursor.getIntOrDefault("position");
    }

    @Override
    public final boolean exists(ZiXun model, DatabaseWrapper wrapper) {
        return ((model.id != null && model.id > 0) || model.id == null) && SQLite.selectCountOf()
        .from(ZiXun.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(ZiXun model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `ZiXun`(`content`,`author`,`time`,`lastReplyTime`,`from`,`title`,`tid`,`pid`,`cid`,`fid`,`hasRead`,`isZT`,`isZD`,`isVedio`,`isDY`,`hasCollection`,`favour`,`shang`,`favournum`,`unfavournum`,`commentnum`,`seeNum`,`shangNum`,`type`,`about_type`,`tag`,`position`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `ZiXun`(`id`,`content`,`author`,`time`,`lastReplyTime`,`from`,`title`,`tid`,`pid`,`cid`,`fid`,`hasRead`,`isZT`,`isZD`,`isVedio`,`isDY`,`hasCollection`,`favour`,`shang`,`favournum`,`unfavournum`,`commentnum`,`seeNum`,`shangNum`,`type`,`about_type`,`tag`,`position`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `ZiXun` SET `id`=?,`content`=?,`author`=?,`time`=?,`lastReplyTime`=?,`from`=?,`title`=?,`tid`=?,`pid`=?,`cid`=?,`fid`=?,`hasRead`=?,`isZT`=?,`isZD`=?,`isVedio`=?,`isDY`=?,`hasCollection`=?,`favour`=?,`shang`=?,`favournum`=?,`unfavournum`=?,`commentnum`=?,`seeNum`=?,`shangNum`=?,`type`=?,`about_type`=?,`tag`=?,`position`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `ZiXun` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `ZiXun`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `content` TEXT, `author` TEXT, `time` TEXT, `lastReplyTime` TEXT, `from` TEXT, `title` TEXT, `tid` TEXT, `pid` TEXT, `cid` TEXT, `fid` TEXT, `hasRead` INTEGER, `isZT` INTEGER, `isZD` INTEGER, `isVedio` INTEGER, `isDY` INTEGER, `hasCollection` INTEGER, `favour` INTEGER, `shang` INTEGER, `favournum` INTEGER, `unfavournum` INTEGER, `commentnum` INTEGER, `seeNum` INTEGER, `shangNum` INTEGER, `type` INTEGER, `about_type` INTEGER, `tag` TEXT, `position` INTEGER)";
    }

    @Override
    public final String getTableName() {
        return "`ZiXun`";
    }

    @Override
    public final ModelSaver<ZiXun> createSingleModelSaver() {
        return new AutoIncrementModelSaver<ZiXun>();
    }

    @Override
    public final ZiXun newInstance() {
        return new ZiXun();
    }
}
