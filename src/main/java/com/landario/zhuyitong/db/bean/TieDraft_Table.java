/*
 * Maps TieDraft objects to and from the SQLite table `TieDraft` for DBFlow. Static Property
 * objects name its fifteen columns. The bind methods copy model fields into ContentValues or
 * prepared statements in one fixed column order, and loadFromCursor copies a result row back into
 * a model. The SQL strings returned by the query getters set the placeholder order that the bind
 * methods fill, so adding, removing or moving a column means changing the property list, every
 * bind method, loadFromCursor and every SQL string together. Rows are identified only by `num`,
 * the primary key used by update, delete and exists.
 */
package com.landario.zhuyitong.db.bean;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class TieDraft_Table extends ModelAdapter<TieDraft> {
    
    /**
     * Primary-key column; the update, delete and existence checks all match rows on this value
     * alone.
     */
    public static final Property<Integer> num = new Property<Integer>(TieDraft.class, "num");
    
    public static final Property<Integer> type = new Property<Integer>(TieDraft.class, "type");
    
    public static final Property<String> text = new Property<String>(TieDraft.class, "text");
    
    public static final Property<String> imgId = new Property<String>(TieDraft.class, "imgId");
    
    public static final Property<String> attachimg = new Property<String>(TieDraft.class, "attachimg");
    
    public static final Property<String> imageItem = new Property<String>(TieDraft.class, "imageItem");
    
    /**
     * Stored as INTEGER 1 or 0, since SQLite has no boolean column type; the bind methods and
     * loadFromCursor convert in each direction.
     */
    public static final Property<Boolean> hasFaBu = new Property<Boolean>(TieDraft.class, "hasFaBu");
    
    public static final Property<String> title = new Property<String>(TieDraft.class, "title");
    
    public static final Property<String> tag = new Property<String>(TieDraft.class, "tag");
    
    public static final Property<String> token = new Property<String>(TieDraft.class, "token");
    
    public static final Property<String> filePath = new Property<String>(TieDraft.class, "filePath");
    
    public static final Property<String> videoId = new Property<String>(TieDraft.class, "videoId");
    
    public static final Property<Integer> vedioState = new Property<Integer>(TieDraft.class, "vedioState");
    
    public static final Property<Integer> updataProgress = new Property<Integer>(TieDraft.class, "updataProgress");
    
    /**
     * The column name from is an SQL keyword, so it only works because every column name in the
     * SQL strings and ContentValues keys is backtick-quoted.
     */
    public static final Property<Integer> from = new Property<Integer>(TieDraft.class, "from");
    
    @Override
    public final Class<TieDraft> getModelClass() { return TieDraft.class; }
    
    @Override
    public final TieDraft newInstance() { return new TieDraft(); }
    
    @Override
    public final Property getProperty(String columnName) {
        // Quoting first lets callers pass either num or `num` and reach the same case. The switch
        // is case-sensitive, so a name such as Num falls to the default and throws.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch(columnName) {
            case "`num`": { return num; }
            case "`type`": { return type; }
            case "`text`": { return text; }
            case "`imgId`": { return imgId; }
            case "`attachimg`": { return attachimg; }
            case "`imageItem`": { return imageItem; }
            case "`hasFaBu`": { return hasFaBu; }
            case "`title`": { return title; }
            case "`tag`": { return tag; }
            case "`token`": { return token; }
            case "`filePath`": { return filePath; }
            case "`videoId`": { return videoId; }
            case "`vedioState`": { return vedioState; }
            case "`updataProgress`": { return updataProgress; }
            case "`from`": { return from; }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
    
    /**
     * The order matches the column order of the INSERT and CREATE statements. The same array
     * instance is returned on every call, so all callers share it.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{num,type,text,imgId,attachimg,imageItem,hasFaBu,title,tag,token,filePath,videoId,vedioState,updataProgress,from};
    
    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }
    
    @Override
    public final void bindToInsertValues(ContentValues values, TieDraft model) {
        values.put("`num`", model.num);
        values.put("`type`", model.type);
        values.put("`text`", model.text);
        values.put("`imgId`", model.imgId);
        values.put("`attachimg`", model.attachimg);
        values.put("`imageItem`", model.imageItem);
        values.put("`hasFaBu`", model.hasFaBu? 1 : 0);
        values.put("`title`", model.title);
        values.put("`tag`", model.tag);
        values.put("`token`", model.token);
        values.put("`filePath`", model.filePath);
        values.put("`videoId`", model.videoId);
        values.put("`vedioState`", model.vedioState);
        values.put("`updataProgress`", model.updataProgress);
        values.put("`from`", model.from);
    }
    
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, TieDraft model, int start) {
        statement.bindLong(1 + start, model.num);
        statement.bindLong(2 + start, model.type);
        statement.bindStringOrNull(3 + start, model.text);
        statement.bindStringOrNull(4 + start, model.imgId);
        statement.bindStringOrNull(5 + start, model.attachimg);
        statement.bindStringOrNull(6 + start, model.imageItem);
        statement.bindLong(7 + start, model.hasFaBu? 1 : 0);
        statement.bindStringOrNull(8 + start, model.title);
        statement.bindStringOrNull(9 + start, model.tag);
        statement.bindStringOrNull(10 + start, model.token);
        statement.bindStringOrNull(11 + start, model.filePath);
        statement.bindStringOrNull(12 + start, model.videoId);
        statement.bindLong(13 + start, model.vedioState);
        statement.bindLong(14 + start, model.updataProgress);
        statement.bindLong(15 + start, model.from);
    }
    
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, TieDraft model) {
        statement.bindLong(1, model.num);
        statement.bindLong(2, model.type);
        statement.bindStringOrNull(3, model.text);
        statement.bindStringOrNull(4, model.imgId);
        statement.bindStringOrNull(5, model.attachimg);
        statement.bindStringOrNull(6, model.imageItem);
        statement.bindLong(7, model.hasFaBu? 1 : 0);
        statement.bindStringOrNull(8, model.title);
        statement.bindStringOrNull(9, model.tag);
        statement.bindStringOrNull(10, model.token);
        statement.bindStringOrNull(11, model.filePath);
        statement.bindStringOrNull(12, model.videoId);
        statement.bindLong(13, model.vedioState);
        statement.bindLong(14, model.updataProgress);
        statement.bindLong(15, model.from);
        // Placeholder 16 is the WHERE `num`=? of getUpdateStatementQuery. Both it and placeholder
        // 1 take model.num, so an update finds the row by the current num and rewrites the key to
        // the same value; it never moves a row to a new key.
        statement.bindLong(16, model.num);
    }
    
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, TieDraft model) {
        // This is the only placeholder in getDeleteStatementQuery; deletion depends on num alone.
        statement.bindLong(1, model.num);
    }
    
    @Override
    public final void loadFromCursor(FlowCursor cursor, TieDraft model) {
        // getIntOrDefault and getStringOrDefault look the column up by name and yield 0 or null
        // when the column is absent from the cursor or holds NULL.
        model.num = cursor.getIntOrDefault("num");
        model.type = cursor.getIntOrDefault("type");
        model.text = cursor.getStringOrDefault("text");
        model.imgId = cursor.getStringOrDefault("imgId");
        model.attachimg = cursor.getStringOrDefault("attachimg");
        model.imageItem = cursor.getStringOrDefault("imageItem");
        // An index of -1 (the column is not in the selected projection) and a NULL cell are
        // checked separately. Either case leaves hasFaBu false instead of failing on a partial
        // select.
        int index_hasFaBu = cursor.getColumnIndex("hasFaBu");
        if(index_hasFaBu!= -1 && !cursor.isNull(index_hasFaBu)) {
            model.hasFaBu = cursor.getBoolean(index_hasFaBu);
        } else {
            model.hasFaBu = false;
        }
        model.title = cursor.getStringOrDefault("title");
        model.tag = cursor.getStringOrDefault("tag");
        model.token = cursor.getStringOrDefault("token");
        model.filePath = cursor.getStringOrDefault("filePath");
        model.videoId = cursor.getStringOrDefault("videoId");
        model.vedioState = cursor.getIntOrDefault("vedioState");
        model.updataProgress = cursor.getIntOrDefault("updataProgress");
        model.from = cursor.getIntOrDefault("from");
    }
    
    @Override
    public final boolean exists(TieDraft model, DatabaseWrapper wrapper) {
        // True when at least one row carries this model's num; the WHERE clause comes from
        // getPrimaryConditionClause.
        return SQLite.selectCountOf()
        .from(TieDraft.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }
    
    @Override
    public final OperatorGroup getPrimaryConditionClause(TieDraft model) {
        // Holds a single equality on num, matching the table's one-column primary key.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(num.eq(model.num));
        return clause;
    }
    
    @Override
    public final String getCompiledStatementQuery() { 
        // The placeholder order here fixes the index that each call in bindToInsertStatement must
        // use.
        return "INSERT INTO `TieDraft`(`num`,`type`,`text`,`imgId`,`attachimg`,`imageItem`,`hasFaBu`,`title`,`tag`,`token`,`filePath`,`videoId`,`vedioState`,`updataProgress`,`from`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
    
    @Override
    public final String getCreationQuery() { 
        // No column has a NOT NULL constraint, so any cell may be NULL; loadFromCursor turns those
        // into defaults. IF NOT EXISTS makes repeated creation harmless.
        return "CREATE TABLE IF NOT EXISTS `TieDraft`(`num` INTEGER, `type` INTEGER, `text` TEXT, `imgId` TEXT, `attachimg` TEXT, `imageItem` TEXT, `hasFaBu` INTEGER, `title` TEXT, `tag` TEXT, `token` TEXT, `filePath` TEXT, `videoId` TEXT, `vedioState` INTEGER, `updataProgress` INTEGER, `from` INTEGER, PRIMARY KEY(`num`))";
    }
    
    @Override
    public final String getDeleteStatementQuery() { 
        return "DELETE FROM `TieDraft` WHERE `num`=?";
    }
    
    @Override
    public final String getTableName() { 
        // Returned already quoted, in the same form the other SQL strings use.
        return "`TieDraft`";
    }
    
    @Override
    public final String getUpdateStatementQuery() { 
        return "UPDATE `TieDraft` SET `num`=?,`type`=?,`text`=?,`imgId`=?,`attachimg`=?,`imageItem`=?,`hasFaBu`=?,`title`=?,`tag`=?,`token`=?,`filePath`=?,`videoId`=?,`vedioState`=?,`updataProgress`=?,`from`=? WHERE `num`=?";
    }
    
    /**
     * The definition is handed to ModelAdapter, which ties this adapter to that database.
     */
    public TieDraft_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }
}
