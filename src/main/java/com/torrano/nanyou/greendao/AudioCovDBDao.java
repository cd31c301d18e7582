package com.torrano.nanyou.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torrano.nanyou.module.db.AudioCovDB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AUDIO_COV_DB".
*/
public class AudioCovDBDao extends AbstractDao<AudioCovDB, String> {

    public static final String TABLENAME = "AUDIO_COV_DB";

    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property CustomerId = new Property(1, String.class, "customerId", false, "CUSTOMER_ID");
        public final static Property TargetId = new Property(2, String.class, "targetId", false, "TARGET_ID");
        public final static Property Nickname = new Property(3, String.class, "nickname", false, "NICKNAME");
        public final static Property PhotoUrl = new Property(4, String.class, "photoUrl", false, "PHOTO_URL");
        public final static Property LastTips = new Property(5, String.class, "lastTips", false, "LAST_TIPS");
        public final static Property UpdateTime = new Property(6, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property UnreadCnt = new Property(7, int.class, "unreadCnt", false, "UNREAD_CNT");
        public final static Property Ext = new Property(8, String.class, "ext", false, "EXT");
    }

    public AudioCovDBDao(DaoConfig config) {
        super(config);
    }

    public AudioCovDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIO_COV_DB\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CUSTOMER_ID\" TEXT," + // 1: customerId
                "\"TARGET_ID\" TEXT," + // 2: targetId
                "\"NICKNAME\" TEXT," + // 3: nickname
                "\"PHOTO_URL\" TEXT," + // 4: photoUrl
                "\"LAST_TIPS\" TEXT," + // 5: lastTips
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 6: updateTime
                "\"UNREAD_CNT\" INTEGER NOT NULL ," + // 7: unreadCnt
                "\"EXT\" TEXT);"); // 8: ext
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIO_COV_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AudioCovDB entity) {
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindString(1, entity.id);
        }
        if (entity.customerId != null) {
            stmt.bindString(2, entity.customerId);
        }
        if (entity.targetId != null) {
            stmt.bindString(3, entity.targetId);
        }
        if (entity.nickname != null) {
            stmt.bindString(4, entity.nickname);
        }
        if (entity.photoUrl != null) {
            stmt.bindString(5, entity.photoUrl);
        }
        if (entity.lastTips != null) {
            stmt.bindString(6, entity.lastTips);
        }
        stmt.bindLong(7, entity.updateTime);
        stmt.bindLong(8, entity.unreadCnt);
        if (entity.ext != null) {
            stmt.bindString(9, entity.ext);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AudioCovDB entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public AudioCovDB readEntity(Cursor cursor, int offset) {
        AudioCovDB entity = new AudioCovDB();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AudioCovDB entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.customerId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.targetId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.nickname = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.photoUrl = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.lastTips = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.updateTime = cursor.getLong(offset + 6);
        entity.unreadCnt = cursor.getInt(offset + 7);
        entity.ext = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
    }

    @Override
    protected final String updateKeyAfterInsert(AudioCovDB entity, long rowId) {
        return entity.id;
    }

    @Override
    public String getKey(AudioCovDB entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(AudioCovDB entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
