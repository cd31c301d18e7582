package com.torrano.nanyou.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torrano.nanyou.module.bean.AudioGiftBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AUDIO_GIFT_BEAN".
*/
public class AudioGiftBeanDao extends AbstractDao<AudioGiftBean, String> {

    public static final String TABLENAME = "AUDIO_GIFT_BEAN";

    public static class Properties {
        public final static Property Id = new Property(0, String.class, "giftId", true, "ID");
        public final static Property GiftUrl = new Property(1, String.class, "giftUrl", false, "GIFT_URL");
        public final static Property GiftName = new Property(2, String.class, "giftName", false, "GIFT_NAME");
        public final static Property GiftPrice = new Property(3, String.class, "giftPrice", false, "GIFT_PRICE");
        public final static Property GiftAniTime = new Property(4, String.class, "giftAniTime", false, "GIFT_ANI_TIME");
        public final static Property GiftAniStatus = new Property(5, String.class, "giftAniStatus", false, "GIFT_ANI_STATUS");
    }

    public AudioGiftBeanDao(DaoConfig config) {
        super(config);
    }

    public AudioGiftBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIO_GIFT_BEAN\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: giftId
                "\"GIFT_URL\" TEXT," + // 1: giftUrl
                "\"GIFT_NAME\" TEXT," + // 2: giftName
                "\"GIFT_PRICE\" TEXT," + // 3: giftPrice
                "\"GIFT_ANI_TIME\" TEXT," + // 4: giftAniTime
                "\"GIFT_ANI_STATUS\" TEXT);"); // 5: giftAniStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIO_GIFT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AudioGiftBean entity) {
        stmt.clearBindings();
        if (entity.giftId != null) {
            stmt.bindString(1, entity.giftId);
        }
        if (entity.giftUrl != null) {
            stmt.bindString(2, entity.giftUrl);
        }
        if (entity.giftName != null) {
            stmt.bindString(3, entity.giftName);
        }
        if (entity.giftPrice != null) {
            stmt.bindString(4, entity.giftPrice);
        }
        if (entity.giftAniTime != null) {
            stmt.bindString(5, entity.giftAniTime);
        }
        if (entity.giftAniStatus != null) {
            stmt.bindString(6, entity.giftAniStatus);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AudioGiftBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public AudioGiftBean readEntity(Cursor cursor, int offset) {
        AudioGiftBean entity = new AudioGiftBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AudioGiftBean entity, int offset) {
        entity.giftId = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.giftUrl = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.giftName = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.giftPrice = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.giftAniTime = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.giftAniStatus = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
    }

    @Override
    protected final String updateKeyAfterInsert(AudioGiftBean entity, long rowId) {
        return entity.giftId;
    }

    @Override
    public String getKey(AudioGiftBean entity) {
        return entity != null ? entity.giftId : null;
    }

    @Override
    public boolean hasKey(AudioGiftBean entity) {
        return entity.giftId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
