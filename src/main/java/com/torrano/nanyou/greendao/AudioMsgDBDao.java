/*
 * Maps AudioMsgDB objects to rows of the AUDIO_MSG_DB SQLite table and back, as the per-entity
 * hooks that greenDAO's AbstractDao calls, with the string id as primary key. createTable and
 * dropTable manage the schema. bindValues fills a prepared statement from an entity for writes,
 * and readEntity and readKey rebuild values from a cursor row for reads. All of it rests on one
 * positional layout: property ordinal n is column n in the CREATE TABLE, bind position n + 1 and
 * cursor column offset + n, so a column that is added or moved must be changed in all four places
 * together. Booleans are stored as INTEGER 1 or 0, and null strings are stored as SQL NULL.
 */
package com.torrano.nanyou.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torrano.nanyou.module.db.AudioMsgDB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "AUDIO_MSG_DB".
*/
public class AudioMsgDBDao extends AbstractDao<AudioMsgDB, String> {

    /**
     * Must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "AUDIO_MSG_DB";

    /**
     * Properties of entity AudioMsgDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks Id as the only primary-key property; the last argument is the
         * column name that queries built from these properties refer to.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property CustomerId = new Property(1, String.class, "customerId", false, "CUSTOMER_ID");
        public final static Property TargetId = new Property(2, String.class, "targetId", false, "TARGET_ID");
        /**
         * Primitive-typed properties, MsgType to UpdateTime here and IsRead to IsShowTime below,
         * are declared NOT NULL in the schema and are bound every time, so they never read back as
         * null.
         */
        public final static Property MsgType = new Property(3, int.class, "msgType", false, "MSG_TYPE");
        public final static Property MsgDur = new Property(4, int.class, "msgDur", false, "MSG_DUR");
        public final static Property IsInMsg = new Property(5, boolean.class, "isInMsg", false, "IS_IN_MSG");
        public final static Property UpdateTime = new Property(6, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property FileUrl = new Property(7, String.class, "fileUrl", false, "FILE_URL");
        public final static Property FileLocal = new Property(8, String.class, "fileLocal", false, "FILE_LOCAL");
        public final static Property IsRead = new Property(9, boolean.class, "isRead", false, "IS_READ");
        public final static Property SendStatus = new Property(10, int.class, "sendStatus", false, "SEND_STATUS");
        public final static Property IsShowTime = new Property(11, boolean.class, "isShowTime", false, "IS_SHOW_TIME");
        public final static Property MsgExt = new Property(12, String.class, "msgExt", false, "MSG_EXT");
    }


    public AudioMsgDBDao(DaoConfig config) {
        super(config);
    }
    
    public AudioMsgDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in Properties ordinal order because reads fetch them by position;
        // String fields other than ID allow NULL, while every primitive field is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIO_MSG_DB\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CUSTOMER_ID\" TEXT," + // 1: customerId
                "\"TARGET_ID\" TEXT," + // 2: targetId
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 3: msgType
                "\"MSG_DUR\" INTEGER NOT NULL ," + // 4: msgDur
                "\"IS_IN_MSG\" INTEGER NOT NULL ," + // 5: isInMsg
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 6: updateTime
                "\"FILE_URL\" TEXT," + // 7: fileUrl
                "\"FILE_LOCAL\" TEXT," + // 8: fileLocal
                "\"IS_READ\" INTEGER NOT NULL ," + // 9: isRead
                "\"SEND_STATUS\" INTEGER NOT NULL ," + // 10: sendStatus
                "\"IS_SHOW_TIME\" INTEGER NOT NULL ," + // 11: isShowTime
                "\"MSG_EXT\" TEXT);"); // 12: msgExt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite raises an error when the table is absent, so pass true when
        // the table may not have been created yet.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIO_MSG_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AudioMsgDB entity) {
        // Statements are reused across entities, and a null string is handled by skipping its
        // bind; clearing first resets every parameter to NULL so a value from the previous entity
        // cannot stay behind in that slot.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, which the NOT NULL primary key on ID rejects when
        // the row is written.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(2, customerId);
        }
 
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(3, targetId);
        }
        // Int values widen to long for bindLong; msgType goes to position 4 because its ordinal is
        // 3.
        stmt.bindLong(4, entity.getMsgType());
        stmt.bindLong(5, entity.getMsgDur());
        // true binds as 1 and false as 0; readEntity turns the stored value back with getShort !=
        // 0, so any nonzero value reads as true.
        stmt.bindLong(6, entity.getIsInMsg() ? 1L: 0L);
        stmt.bindLong(7, entity.getUpdateTime());
 
        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(8, fileUrl);
        }
 
        String fileLocal = entity.getFileLocal();
        if (fileLocal != null) {
            stmt.bindString(9, fileLocal);
        }
        stmt.bindLong(10, entity.getIsRead() ? 1L: 0L);
        stmt.bindLong(11, entity.getSendStatus());
        stmt.bindLong(12, entity.getIsShowTime() ? 1L: 0L);
 
        String msgExt = entity.getMsgExt();
        if (msgExt != null) {
            stmt.bindString(13, msgExt);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AudioMsgDB entity) {
        // Same mapping as the DatabaseStatement overload, written against Android's
        // SQLiteStatement; both overloads must be edited together or the two statement paths will
        // store different rows.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(2, customerId);
        }
 
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(3, targetId);
        }
        stmt.bindLong(4, entity.getMsgType());
        stmt.bindLong(5, entity.getMsgDur());
        stmt.bindLong(6, entity.getIsInMsg() ? 1L: 0L);
        stmt.bindLong(7, entity.getUpdateTime());
 
        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(8, fileUrl);
        }
 
        String fileLocal = entity.getFileLocal();
        if (fileLocal != null) {
            stmt.bindString(9, fileLocal);
        }
        stmt.bindLong(10, entity.getIsRead() ? 1L: 0L);
        stmt.bindLong(11, entity.getSendStatus());
        stmt.bindLong(12, entity.getIsShowTime() ? 1L: 0L);
 
        String msgExt = entity.getMsgExt();
        if (msgExt != null) {
            stmt.bindString(13, msgExt);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column, so it sits at offset + 0; offset lets this table's columns
        // start anywhere in a wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AudioMsgDB readEntity(Cursor cursor, int offset) {
        // Argument order must match both the AudioMsgDB constructor's parameter order and the
        // column order; for example, with offset 0 a row whose IS_READ holds 1 yields isRead true
        // via getShort(9).
        AudioMsgDB entity = new AudioMsgDB(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // customerId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // targetId
            cursor.getInt(offset + 3), // msgType
            cursor.getInt(offset + 4), // msgDur
            cursor.getShort(offset + 5) != 0, // isInMsg
            cursor.getLong(offset + 6), // updateTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fileUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fileLocal
            cursor.getShort(offset + 9) != 0, // isRead
            cursor.getInt(offset + 10), // sendStatus
            cursor.getShort(offset + 11) != 0, // isShowTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // msgExt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AudioMsgDB entity, int offset) {
        // Overwrites every field of an existing entity from the row, using the same offsets as the
        // constructor path, so the caller keeps the same object instance.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCustomerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTargetId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMsgType(cursor.getInt(offset + 3));
        entity.setMsgDur(cursor.getInt(offset + 4));
        entity.setIsInMsg(cursor.getShort(offset + 5) != 0);
        entity.setUpdateTime(cursor.getLong(offset + 6));
        entity.setFileUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFileLocal(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsRead(cursor.getShort(offset + 9) != 0);
        entity.setSendStatus(cursor.getInt(offset + 10));
        entity.setIsShowTime(cursor.getShort(offset + 11) != 0);
        entity.setMsgExt(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(AudioMsgDB entity, long rowId) {
        // The key is the entity's own id string, so the SQLite rowId from the insert is not used.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(AudioMsgDB entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AudioMsgDB entity) {
        // Requires a non-null entity, since it calls getId on it directly; it reports whether the
        // primary-key field is set.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations for this entity type.
        return true;
    }
    
}
