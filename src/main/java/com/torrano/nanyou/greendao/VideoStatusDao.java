package com.torrano.nanyou.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torrano.nanyou.module.bean.VideoStatus;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIDEO_STATUS".
*/
public class VideoStatusDao extends AbstractDao<VideoStatus, String> {

    public static final String TABLENAME = "VIDEO_STATUS";

    /** VoiceCustomerId is the other party of the call, Time the call start. */
    public static class Properties {
        public final static Property CustomerId = new Property(0, String.class, "customerId", false, "CUSTOMER_ID");
        public final static Property VoiceCustomerId = new Property(1, String.class, "opCustomerId", false, "OP_CUSTOMER_ID");
        public final static Property CallId = new Property(2, String.class, "callId", true, "CALL_ID");
        public final static Property ChannelKey = new Property(3, String.class, "channelKey", false, "CHANNEL_KEY");
        public final static Property ChannelName = new Property(4, String.class, "channelName", false, "CHANNEL_NAME");
        public final static Property Time = new Property(5, long.class, "startTime", false, "START_TIME");
        public final static Property StartInfo = new Property(6, String.class, "startInfo", false, "START_INFO");
        public final static Property UpdateTime = new Property(7, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property UpdateInfo = new Property(8, String.class, "updateInfo", false, "UPDATE_INFO");
        public final static Property OverTime = new Property(9, long.class, "overTime", false, "OVER_TIME");
        public final static Property OverInfo = new Property(10, String.class, "overInfo", false, "OVER_INFO");
        public final static Property AgoraCode = new Property(11, String.class, "agoraCode", false, "AGORA_CODE");
    }

    public VideoStatusDao(DaoConfig config) {
        super(config);
    }

    public VideoStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_STATUS\" (" +
                "\"CUSTOMER_ID\" TEXT," + // 0: customerId
                "\"OP_CUSTOMER_ID\" TEXT," + // 1: opCustomerId
                "\"CALL_ID\" TEXT PRIMARY KEY NOT NULL ," + // 2: callId
                "\"CHANNEL_KEY\" TEXT," + // 3: channelKey
                "\"CHANNEL_NAME\" TEXT," + // 4: channelName
                "\"START_TIME\" INTEGER NOT NULL ," + // 5: startTime
                "\"START_INFO\" TEXT," + // 6: startInfo
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 7: updateTime
                "\"UPDATE_INFO\" TEXT," + // 8: updateInfo
                "\"OVER_TIME\" INTEGER NOT NULL ," + // 9: overTime
                "\"OVER_INFO\" TEXT," + // 10: overInfo
                "\"AGORA_CODE\" TEXT);"); // 11: agoraCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_STATUS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoStatus entity) {
        stmt.clearBindings();
        if (entity.customerId != null) {
            stmt.bindString(1, entity.customerId);
        }
        if (entity.opCustomerId != null) {
            stmt.bindString(2, entity.opCustomerId);
        }
        if (entity.callId != null) {
            stmt.bindString(3, entity.callId);
        }
        if (entity.channelKey != null) {
            stmt.bindString(4, entity.channelKey);
        }
        if (entity.channelName != null) {
            stmt.bindString(5, entity.channelName);
        }
        stmt.bindLong(6, entity.startTime);
        if (entity.startInfo != null) {
            stmt.bindString(7, entity.startInfo);
        }
        stmt.bindLong(8, entity.updateTime);
        if (entity.updateInfo != null) {
            stmt.bindString(9, entity.updateInfo);
        }
        stmt.bindLong(10, entity.overTime);
        if (entity.overInfo != null) {
            stmt.bindString(11, entity.overInfo);
        }
        if (entity.agoraCode != null) {
            stmt.bindString(12, entity.agoraCode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoStatus entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    @Override
    public VideoStatus readEntity(Cursor cursor, int offset) {
        VideoStatus entity = new VideoStatus();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoStatus entity, int offset) {
        entity.customerId = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.opCustomerId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.callId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.channelKey = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.channelName = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.startTime = cursor.getLong(offset + 5);
        entity.startInfo = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.updateTime = cursor.getLong(offset + 7);
        entity.updateInfo = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.overTime = cursor.getLong(offset + 9);
        entity.overInfo = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.agoraCode = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
    }

    @Override
    protected final String updateKeyAfterInsert(VideoStatus entity, long rowId) {
        return entity.callId;
    }

    @Override
    public String getKey(VideoStatus entity) {
        return entity != null ? entity.callId : null;
    }

    @Override
    public boolean hasKey(VideoStatus entity) {
        return entity.callId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
