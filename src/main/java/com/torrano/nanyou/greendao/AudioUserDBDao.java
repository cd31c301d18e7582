/*
 * Maps AudioUserDB objects to rows of the AUDIO_USER_DB SQLite table and back for greenDAO's
 * AbstractDao, keyed by customerId. Every field is a String, so each bind is skipped when its
 * value is null, and each read turns SQL NULL back into null. createTable and dropTable manage the
 * schema, bindValues writes an entity into a statement, and readEntity or readKey rebuild it from
 * a cursor. Property ordinal n, column n, bind position n + 1 and cursor offset + n must stay
 * aligned.
 */
package com.torrano.nanyou.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torrano.nanyou.module.db.AudioUserDB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "AUDIO_USER_DB".
*/
public class AudioUserDBDao extends AbstractDao<AudioUserDB, String> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "AUDIO_USER_DB";

    /**
     * Properties of entity AudioUserDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * CustomerId is the primary-key property (fourth argument true) and holds ordinal 0, so it
         * is column 0, bind position 1 and cursor offset + 0.
         */
        public final static Property CustomerId = new Property(0, String.class, "customerId", true, "CUSTOMER_ID");
        public final static Property Nickname = new Property(1, String.class, "nickname", false, "NICKNAME");
        public final static Property PhotoUrl = new Property(2, String.class, "photoUrl", false, "PHOTO_URL");
        public final static Property Sex = new Property(3, String.class, "sex", false, "SEX");
        public final static Property Birthday = new Property(4, String.class, "birthday", false, "BIRTHDAY");
        public final static Property VipGrade = new Property(5, String.class, "vipGrade", false, "VIP_GRADE");
        public final static Property VipStatus = new Property(6, String.class, "vipStatus", false, "VIP_STATUS");
    }


    public AudioUserDBDao(DaoConfig config) {
        super(config);
    }
    
    public AudioUserDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes the call a no-op when the table is already there; without it SQLite
        // fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only CUSTOMER_ID is NOT NULL; the other six columns are nullable TEXT, which matches the
        // null checks in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIO_USER_DB\" (" +
                "\"CUSTOMER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: customerId
                "\"NICKNAME\" TEXT," + // 1: nickname
                "\"PHOTO_URL\" TEXT," + // 2: photoUrl
                "\"SEX\" TEXT," + // 3: sex
                "\"BIRTHDAY\" TEXT," + // 4: birthday
                "\"VIP_GRADE\" TEXT," + // 5: vipGrade
                "\"VIP_STATUS\" TEXT);"); // 6: vipStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Pass true when the table may be missing, or SQLite reports an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIO_USER_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AudioUserDB entity) {
        // Clearing resets every parameter to NULL so that a field skipped below because it is null
        // does not keep the previous entity's value in a reused statement.
        stmt.clearBindings();
 
        // A null customerId leaves parameter 1 as NULL, which the NOT NULL primary key rejects on
        // insert.
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(1, customerId);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(2, nickname);
        }
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(3, photoUrl);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(4, sex);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(5, birthday);
        }
 
        String vipGrade = entity.getVipGrade();
        if (vipGrade != null) {
            stmt.bindString(6, vipGrade);
        }
 
        String vipStatus = entity.getVipStatus();
        if (vipStatus != null) {
            stmt.bindString(7, vipStatus);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AudioUserDB entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; keep both in step
        // when columns change.
        stmt.clearBindings();
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(1, customerId);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(2, nickname);
        }
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(3, photoUrl);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(4, sex);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(5, birthday);
        }
 
        String vipGrade = entity.getVipGrade();
        if (vipGrade != null) {
            stmt.bindString(6, vipGrade);
        }
 
        String vipStatus = entity.getVipStatus();
        if (vipStatus != null) {
            stmt.bindString(7, vipStatus);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key column is first, so it is read at offset + 0; offset is where this table's
        // columns begin in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AudioUserDB readEntity(Cursor cursor, int offset) {
        // Arguments follow the AudioUserDB constructor order, which must match column order; for
        // example, a row whose SEX column is NULL yields a null sex rather than an empty string.
        AudioUserDB entity = new AudioUserDB(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // customerId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nickname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // photoUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sex
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // birthday
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // vipGrade
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // vipStatus
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AudioUserDB entity, int offset) {
        // Updates an existing instance field by field, with the same offsets as the constructor
        // path.
        entity.setCustomerId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNickname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhotoUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSex(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBirthday(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVipGrade(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVipStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(AudioUserDB entity, long rowId) {
        // The key is the customerId supplied by the entity, so the SQLite rowId is ignored.
        return entity.getCustomerId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(AudioUserDB entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getCustomerId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AudioUserDB entity) {
        // Calls getCustomerId directly, so the entity must not be null.
        return entity.getCustomerId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // true lets AbstractDao update stored AudioUserDB rows.
        return true;
    }
    
}
