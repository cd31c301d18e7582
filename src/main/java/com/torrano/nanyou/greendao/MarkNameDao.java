/*
 * Maps MarkName objects to and from rows of the MARK_NAME SQLite table for greenDAO's AbstractDao,
 * keyed by the markCustomerId string. The Properties ordinals, the createTable column order, the
 * bind positions and the cursor offsets share one five-column order. MARK_CUSTOMER_ID sits at
 * ordinal 2, so readKey reads offset + 2 and getKey, hasKey and updateKeyAfterInsert all take the
 * key from getMarkCustomerId. Because the key is a text value set on the entity, an insert never
 * has to copy a generated row id back into the entity.
 */
package com.torrano.nanyou.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torrano.nanyou.module.db.MarkName;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MARK_NAME".
*/
public class MarkNameDao extends AbstractDao<MarkName, String> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "MARK_NAME";

    /**
     * Properties of entity MarkName.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n binds at position n + 1 and reads offset + n. Only markCustomerId has the
         * primary-key flag set to true, which is why the key methods all use ordinal 2.
         */
        public final static Property id = new Property(0, String.class, "id", false, "ID");
        public final static Property customerId = new Property(1, String.class, "customerId", false, "CUSTOMER_ID");
        public final static Property markCustomerId = new Property(2, String.class, "markCustomerId", true, "MARK_CUSTOMER_ID");
        public final static Property remark = new Property(3, String.class, "remark", false, "REMARK");
        public final static Property updateTime = new Property(4, String.class, "updateTime", false, "UPDATE_TIME");
    }


    public MarkNameDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the DaoSession to the superclass, unlike the one-argument constructor.
     */
    public MarkNameDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone instead of causing an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MARK_CUSTOMER_ID is TEXT PRIMARY KEY NOT NULL, so inserting an entity whose
        // markCustomerId is null, or equal to an existing row's, fails. All other columns accept
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MARK_NAME\" (" +
                "\"ID\" TEXT," + // 0: id
                "\"CUSTOMER_ID\" TEXT," + // 1: customerId
                "\"MARK_CUSTOMER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 2: markCustomerId
                "\"REMARK\" TEXT," + // 3: remark
                "\"UPDATE_TIME\" TEXT);"); // 4: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MARK_NAME\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MarkName entity) {
        // Every parameter starts as NULL. A skipped null field is stored as NULL rather than as a
        // value left over from the previous entity on this statement.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(2, customerId);
        }
 
        // Position 3 is the primary key. If it is left unbound, the parameter is NULL and breaks
        // the NOT NULL constraint.
        String markCustomerId = entity.getMarkCustomerId();
        if (markCustomerId != null) {
            stmt.bindString(3, markCustomerId);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(4, remark);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(5, updateTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MarkName entity) {
        // Binds the same five positions for the platform SQLiteStatement, and must stay identical
        // to the DatabaseStatement overload.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(2, customerId);
        }
 
        String markCustomerId = entity.getMarkCustomerId();
        if (markCustomerId != null) {
            stmt.bindString(3, markCustomerId);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(4, remark);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(5, updateTime);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column. With offset 0 that is cursor column 2.
        return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }    

    @Override
    public MarkName readEntity(Cursor cursor, int offset) {
        // The arguments follow the MarkName constructor order: id, customerId, markCustomerId,
        // remark, updateTime, read from offset + 0 through offset + 4.
        MarkName entity = new MarkName(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // customerId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // markCustomerId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // remark
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MarkName entity, int offset) {
        // Overwrites each field of an existing entity in place, with the same offsets as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCustomerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMarkCustomerId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemark(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final String updateKeyAfterInsert(MarkName entity, long rowId) {
        // The string key already lives on the entity, so rowId is ignored and the current
        // markCustomerId is returned as the key.
        return entity.getMarkCustomerId();
    }
    
    @Override
    public String getKey(MarkName entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getMarkCustomerId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MarkName entity) {
        // An entity counts as keyed once markCustomerId is non-null, the same condition the NOT
        // NULL primary-key column requires.
        return entity.getMarkCustomerId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao refresh existing MarkName objects from a cursor through the in-place
        // readEntity.
        return true;
    }
    
}
