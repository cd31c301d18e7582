package com.torrano.nanyou.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torrano.nanyou.module.db.MusicBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MUSIC_BEAN".
*/
public class MusicBeanDao extends AbstractDao<MusicBean, String> {

    public static final String TABLENAME = "MUSIC_BEAN";

    public static class Properties {
        public final static Property MusicUrl = new Property(0, String.class, "musicUrl", true, "MUSIC_URL");
        public final static Property MusicName = new Property(1, String.class, "musicName", false, "MUSIC_NAME");
        public final static Property MusicLocal = new Property(2, String.class, "musicLocal", false, "MUSIC_LOCAL");
        public final static Property Type = new Property(3, String.class, "musicType", false, "MUSIC_TYPE");
        public final static Property ImgUrl = new Property(4, String.class, "imgUrl", false, "IMG_URL");
        public final static Property MusicTime = new Property(5, int.class, "musicTime", false, "MUSIC_TIME");
        public final static Property SortId = new Property(6, int.class, "sortId", false, "SORT_ID");
    }

    public MusicBeanDao(DaoConfig config) {
        super(config);
    }

    public MusicBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MUSIC_BEAN\" (" +
                "\"MUSIC_URL\" TEXT PRIMARY KEY NOT NULL ," + // 0: musicUrl
                "\"MUSIC_NAME\" TEXT," + // 1: musicName
                "\"MUSIC_LOCAL\" TEXT," + // 2: musicLocal
                "\"MUSIC_TYPE\" TEXT," + // 3: musicType
                "\"IMG_URL\" TEXT," + // 4: imgUrl
                "\"MUSIC_TIME\" INTEGER NOT NULL ," + // 5: musicTime
                "\"SORT_ID\" INTEGER NOT NULL );"); // 6: sortId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUSIC_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MusicBean entity) {
        stmt.clearBindings();
        if (entity.musicUrl != null) {
            stmt.bindString(1, entity.musicUrl);
        }
        if (entity.musicName != null) {
            stmt.bindString(2, entity.musicName);
        }
        if (entity.musicLocal != null) {
            stmt.bindString(3, entity.musicLocal);
        }
        if (entity.musicType != null) {
            stmt.bindString(4, entity.musicType);
        }
        if (entity.imgUrl != null) {
            stmt.bindString(5, entity.imgUrl);
        }
        stmt.bindLong(6, entity.musicTime);
        stmt.bindLong(7, entity.sortId);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MusicBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public MusicBean readEntity(Cursor cursor, int offset) {
        MusicBean entity = new MusicBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MusicBean entity, int offset) {
        entity.musicUrl = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.musicName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.musicLocal = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.musicType = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.imgUrl = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.musicTime = cursor.getInt(offset + 5);
        entity.sortId = cursor.getInt(offset + 6);
    }

    @Override
    protected final String updateKeyAfterInsert(MusicBean entity, long rowId) {
        return entity.musicUrl;
    }

    @Override
    public String getKey(MusicBean entity) {
        return entity != null ? entity.musicUrl : null;
    }

    @Override
    public boolean hasKey(MusicBean entity) {
        return entity.musicUrl != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
