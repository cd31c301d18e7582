/*
 * Maps IMImageInfoBean objects to and from rows of the IMIMAGE_INFO_BEAN SQLite table for
 * greenDAO's AbstractDao. The Properties ordinals, the column order in createTable, the 1-based
 * positions in both bindValues overloads and the cursor offsets in both readEntity methods all
 * follow one column order. Any column that is added or moved must therefore change in all of them
 * together. The table has no primary key: the key type is Void, readKey, getKey and
 * updateKeyAfterInsert return null, and hasKey returns false, so rows can be told apart only by
 * column values such as the unique image MD5.
 */
package com.torrano.nanyou.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torrano.nanyou.module.db.IMImageInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "IMIMAGE_INFO_BEAN".
*/
public class IMImageInfoBeanDao extends AbstractDao<IMImageInfoBean, Void> {

    /**
     * Must match the quoted table name written into the SQL in createTable and dropTable.
     */
    public static final String TABLENAME = "IMIMAGE_INFO_BEAN";

    /**
     * Properties of entity IMImageInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal: ordinal n is bound at statement position n + 1
         * and read at cursor offset + n. For example, imageMd5 (ordinal 3) binds at position 4 and
         * reads from offset + 3. The false flag marks a column that is not a primary key.
         */
        public final static Property imageLocalPath = new Property(0, String.class, "imageLocalPath", false, "IMAGE_LOCAL_PATH");
        public final static Property imageUrl = new Property(1, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property smallPic = new Property(2, String.class, "smallPic", false, "SMALL_PIC");
        public final static Property imageMd5 = new Property(3, String.class, "imageMd5", false, "IMAGE_MD5");
        /**
         * isCheck, checkTime and upLoadType are Java primitives with NOT NULL columns. For that
         * reason bindValues binds them unconditionally and readEntity reads them without an isNull
         * check.
         */
        public final static Property isCheck = new Property(4, int.class, "isCheck", false, "IS_CHECK");
        public final static Property qrCode = new Property(5, String.class, "qrCode", false, "QR_CODE");
        public final static Property errorMsg = new Property(6, String.class, "errorMsg", false, "ERROR_MSG");
        public final static Property checkTime = new Property(7, long.class, "checkTime", false, "CHECK_TIME");
        public final static Property upLoadType = new Property(8, int.class, "upLoadType", false, "UP_LOAD_TYPE");
    }


    public IMImageInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Unlike the one-argument constructor, this one also hands the DaoSession to the superclass.
     */
    public IMImageInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists instead
        // of failing with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IMAGE_MD5 is UNIQUE, so inserting a second row with the same non-null MD5 breaks the
        // constraint and the insert fails. SQLite still lets several rows hold NULL in that
        // column.
        db.execSQL("CREATE TABLE " + constraint + "\"IMIMAGE_INFO_BEAN\" (" +
                "\"IMAGE_LOCAL_PATH\" TEXT," + // 0: imageLocalPath
                "\"IMAGE_URL\" TEXT," + // 1: imageUrl
                "\"SMALL_PIC\" TEXT," + // 2: smallPic
                "\"IMAGE_MD5\" TEXT UNIQUE ," + // 3: imageMd5
                "\"IS_CHECK\" INTEGER NOT NULL ," + // 4: isCheck
                "\"QR_CODE\" TEXT," + // 5: qrCode
                "\"ERROR_MSG\" TEXT," + // 6: errorMsg
                "\"CHECK_TIME\" INTEGER NOT NULL ," + // 7: checkTime
                "\"UP_LOAD_TYPE\" INTEGER NOT NULL );"); // 8: upLoadType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMIMAGE_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IMImageInfoBean entity) {
        // Clearing first resets every parameter to NULL. A null string field is then simply
        // skipped and stored as NULL, instead of keeping a value bound for the previous entity on
        // the same reused statement.
        stmt.clearBindings();
 
        String imageLocalPath = entity.getImageLocalPath();
        if (imageLocalPath != null) {
            stmt.bindString(1, imageLocalPath);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(2, imageUrl);
        }
 
        String smallPic = entity.getSmallPic();
        if (smallPic != null) {
            stmt.bindString(3, smallPic);
        }
 
        String imageMd5 = entity.getImageMd5();
        if (imageMd5 != null) {
            stmt.bindString(4, imageMd5);
        }
        // The int is widened to long; there is no null case for a primitive.
        stmt.bindLong(5, entity.getIsCheck());
 
        String qrCode = entity.getQrCode();
        if (qrCode != null) {
            stmt.bindString(6, qrCode);
        }
 
        String errorMsg = entity.getErrorMsg();
        if (errorMsg != null) {
            stmt.bindString(7, errorMsg);
        }
        stmt.bindLong(8, entity.getCheckTime());
        stmt.bindLong(9, entity.getUpLoadType());
    }

    /**
     * Binds the same values at the same positions for the platform SQLiteStatement, so this
     * overload must stay identical to the DatabaseStatement one above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, IMImageInfoBean entity) {
        stmt.clearBindings();
 
        String imageLocalPath = entity.getImageLocalPath();
        if (imageLocalPath != null) {
            stmt.bindString(1, imageLocalPath);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(2, imageUrl);
        }
 
        String smallPic = entity.getSmallPic();
        if (smallPic != null) {
            stmt.bindString(3, smallPic);
        }
 
        String imageMd5 = entity.getImageMd5();
        if (imageMd5 != null) {
            stmt.bindString(4, imageMd5);
        }
        stmt.bindLong(5, entity.getIsCheck());
 
        String qrCode = entity.getQrCode();
        if (qrCode != null) {
            stmt.bindString(6, qrCode);
        }
 
        String errorMsg = entity.getErrorMsg();
        if (errorMsg != null) {
            stmt.bindString(7, errorMsg);
        }
        stmt.bindLong(8, entity.getCheckTime());
        stmt.bindLong(9, entity.getUpLoadType());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No column serves as a key, so there is nothing to read.
        return null;
    }    

    @Override
    public IMImageInfoBean readEntity(Cursor cursor, int offset) {
        // The offset lets the entity's columns start partway into a wider cursor row. With offset
        // 5, imageLocalPath comes from column 5 and upLoadType from column 13. The arguments
        // follow the bean constructor's parameter order.
        IMImageInfoBean entity = new IMImageInfoBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // imageLocalPath
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imageUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // smallPic
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imageMd5
            cursor.getInt(offset + 4), // isCheck
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // qrCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // errorMsg
            cursor.getLong(offset + 7), // checkTime
            cursor.getInt(offset + 8) // upLoadType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, IMImageInfoBean entity, int offset) {
        // Overwrites every field of an existing entity in place rather than building a new one,
        // using the same offsets and null handling as the method above.
        entity.setImageLocalPath(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setImageUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSmallPic(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImageMd5(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsCheck(cursor.getInt(offset + 4));
        entity.setQrCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setErrorMsg(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCheckTime(cursor.getLong(offset + 7));
        entity.setUpLoadType(cursor.getInt(offset + 8));
     }
    
    /**
     * The SQLite rowId is ignored because no entity field holds it.
     */
    @Override
    protected final Void updateKeyAfterInsert(IMImageInfoBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(IMImageInfoBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(IMImageInfoBean entity) {
        // Reports that no entity ever carries a key, consistent with getKey returning null.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao write cursor values back into an existing entity object, the path that
        // the in-place readEntity serves.
        return true;
    }
    
}
