/*
 * Maps GiftBean objects to rows of the GIFT_BEAN SQLite table and back for greenDAO's AbstractDao.
 * No property is a primary key, so the key type is Void and every key method returns null or
 * false; rows are told apart only by their data, and GIFT_ID carries a UNIQUE constraint.
 * bindValues writes an entity into a statement, readEntity rebuilds one from a cursor row, and
 * createTable and dropTable manage the schema. Property ordinal n, column n, bind position n + 1
 * and cursor offset + n are kept aligned.
 */
package com.torrano.nanyou.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torrano.nanyou.module.bean.GiftBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GIFT_BEAN".
*/
public class GiftBeanDao extends AbstractDao<GiftBean, Void> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "GIFT_BEAN";

    /**
     * Properties of entity GiftBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Every property has false as the fourth argument, so none is a primary key; GiftName, not
         * GiftId, holds ordinal 0.
         */
        public final static Property GiftName = new Property(0, String.class, "giftName", false, "GIFT_NAME");
        public final static Property GiftId = new Property(1, String.class, "giftId", false, "GIFT_ID");
        public final static Property GiftPrice = new Property(2, String.class, "giftPrice", false, "GIFT_PRICE");
        public final static Property GiftStatus = new Property(3, String.class, "giftStatus", false, "GIFT_STATUS");
        public final static Property GiftUrl = new Property(4, String.class, "giftUrl", false, "GIFT_URL");
        public final static Property GiftAniStatus = new Property(5, String.class, "giftAniStatus", false, "GIFT_ANI_STATUS");
        public final static Property GiftAniTime = new Property(6, String.class, "giftAniTime", false, "GIFT_ANI_TIME");
        /**
         * The only primitive property, so IS_SELECTED is the only NOT NULL column and is bound
         * every time.
         */
        public final static Property IsSelected = new Property(7, boolean.class, "isSelected", false, "IS_SELECTED");
    }


    public GiftBeanDao(DaoConfig config) {
        super(config);
    }
    
    public GiftBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left alone; with false, SQLite fails if the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // GIFT_ID is UNIQUE but nullable: SQLite rejects a second row with the same non-null
        // giftId under a plain insert, yet allows any number of rows whose giftId is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GIFT_BEAN\" (" +
                "\"GIFT_NAME\" TEXT," + // 0: giftName
                "\"GIFT_ID\" TEXT UNIQUE ," + // 1: giftId
                "\"GIFT_PRICE\" TEXT," + // 2: giftPrice
                "\"GIFT_STATUS\" TEXT," + // 3: giftStatus
                "\"GIFT_URL\" TEXT," + // 4: giftUrl
                "\"GIFT_ANI_STATUS\" TEXT," + // 5: giftAniStatus
                "\"GIFT_ANI_TIME\" TEXT," + // 6: giftAniTime
                "\"IS_SELECTED\" INTEGER NOT NULL );"); // 7: isSelected
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Pass true when the table may be absent, or SQLite reports an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GIFT_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GiftBean entity) {
        // Clearing first resets every parameter to NULL so that skipped null strings do not reuse
        // the previous entity's values in a reused statement.
        stmt.clearBindings();
 
        String giftName = entity.getGiftName();
        if (giftName != null) {
            stmt.bindString(1, giftName);
        }
 
        String giftId = entity.getGiftId();
        if (giftId != null) {
            stmt.bindString(2, giftId);
        }
 
        String giftPrice = entity.getGiftPrice();
        if (giftPrice != null) {
            stmt.bindString(3, giftPrice);
        }
 
        String giftStatus = entity.getGiftStatus();
        if (giftStatus != null) {
            stmt.bindString(4, giftStatus);
        }
 
        String giftUrl = entity.getGiftUrl();
        if (giftUrl != null) {
            stmt.bindString(5, giftUrl);
        }
 
        String giftAniStatus = entity.getGiftAniStatus();
        if (giftAniStatus != null) {
            stmt.bindString(6, giftAniStatus);
        }
 
        String giftAniTime = entity.getGiftAniTime();
        if (giftAniTime != null) {
            stmt.bindString(7, giftAniTime);
        }
        // isSelected binds as 1 or 0 at position 8; readEntity reads it back with getShort != 0.
        stmt.bindLong(8, entity.getIsSelected() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GiftBean entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must change
        // together.
        stmt.clearBindings();
 
        String giftName = entity.getGiftName();
        if (giftName != null) {
            stmt.bindString(1, giftName);
        }
 
        String giftId = entity.getGiftId();
        if (giftId != null) {
            stmt.bindString(2, giftId);
        }
 
        String giftPrice = entity.getGiftPrice();
        if (giftPrice != null) {
            stmt.bindString(3, giftPrice);
        }
 
        String giftStatus = entity.getGiftStatus();
        if (giftStatus != null) {
            stmt.bindString(4, giftStatus);
        }
 
        String giftUrl = entity.getGiftUrl();
        if (giftUrl != null) {
            stmt.bindString(5, giftUrl);
        }
 
        String giftAniStatus = entity.getGiftAniStatus();
        if (giftAniStatus != null) {
            stmt.bindString(6, giftAniStatus);
        }
 
        String giftAniTime = entity.getGiftAniTime();
        if (giftAniTime != null) {
            stmt.bindString(7, giftAniTime);
        }
        stmt.bindLong(8, entity.getIsSelected() ? 1L: 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, so null is returned for every row.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public GiftBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the GiftBean constructor order and the column order; for instance, with
        // offset 0 a stored IS_SELECTED of 0 gives isSelected false via getShort(7).
        GiftBean entity = new GiftBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // giftName
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // giftId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // giftPrice
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // giftStatus
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // giftUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // giftAniStatus
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // giftAniTime
            cursor.getShort(offset + 7) != 0 // isSelected
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GiftBean entity, int offset) {
        // Refills an existing instance using the same offsets as the constructor path.
        entity.setGiftName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGiftId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGiftPrice(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGiftStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGiftUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGiftAniStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGiftAniTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsSelected(cursor.getShort(offset + 7) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(GiftBean entity, long rowId) {
        // There is no key to derive, so the insert's rowId is not kept on the entity.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(GiftBean entity) {
        // Always null, since GiftBean has no key property.
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(GiftBean entity) {
        // false for every entity, including null, since no key field exists.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations for this entity type.
        return true;
    }
    
}
