/*
 * Maps VoiceChatListBean objects to rows of VOICE_CHAT_LIST_BEAN, with customerId stored as text
 * and voiceId as the autoincrement _id key. The static methods create and drop the table together
 * with its unique index on CUSTOMER_ID. The bind methods write an entity's fields into statement
 * slots, and the read methods rebuild entities from cursor columns at a given offset.
 * updateKeyAfterInsert copies the new row id back into voiceId.
 */
package com.torrano.nanyou.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torrano.nanyou.module.db.VoiceChatListBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VOICE_CHAT_LIST_BEAN".
*/
public class VoiceChatListBeanDao extends AbstractDao<VoiceChatListBean, Long> {

    public static final String TABLENAME = "VOICE_CHAT_LIST_BEAN";

    /**
     * Properties of entity VoiceChatListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 match the column order used by bindValues and readEntity; VoiceId is
         * the primary key and maps to _id.
         */
        public final static Property CustomerId = new Property(0, String.class, "customerId", false, "CUSTOMER_ID");
        public final static Property VoiceId = new Property(1, Long.class, "voiceId", true, "_id");
    }


    public VoiceChatListBeanDao(DaoConfig config) {
        super(config);
    }
    
    public VoiceChatListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is put on the index statement as well, so ifNotExists covers both
        // statements.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index makes a second row with the same customerId fail to insert. Several
        // rows with a null customerId are still allowed, because SQLite treats nulls as distinct
        // in unique indexes.
        db.execSQL("CREATE TABLE " + constraint + "\"VOICE_CHAT_LIST_BEAN\" (" + //
                "\"CUSTOMER_ID\" TEXT," + // 0: customerId
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 1: voiceId
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_VOICE_CHAT_LIST_BEAN_CUSTOMER_ID ON \"VOICE_CHAT_LIST_BEAN\"" +
                " (\"CUSTOMER_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VOICE_CHAT_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VoiceChatListBean entity) {
        // Clearing comes first because statements are reused. A null field skips its bind, so its
        // slot must read as NULL rather than the previous entity's value. For example, a null
        // voiceId leaves slot 2 (_id) NULL and SQLite assigns the next id.
        stmt.clearBindings();
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(1, customerId);
        }
 
        Long voiceId = entity.getVoiceId();
        if (voiceId != null) {
            stmt.bindLong(2, voiceId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VoiceChatListBean entity) {
        // Binds the same two slots as the DatabaseStatement version, for the raw Android statement
        // type.
        stmt.clearBindings();
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(1, customerId);
        }
 
        Long voiceId = entity.getVoiceId();
        if (voiceId != null) {
            stmt.bindLong(2, voiceId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+1 holds _id, so a cursor whose columns start at 0 yields the key from
        // column 1.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public VoiceChatListBean readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset so the same code works when this table's columns
        // follow another's in a joined cursor; NULL columns become null fields.
        VoiceChatListBean entity = new VoiceChatListBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // customerId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // voiceId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VoiceChatListBean entity, int offset) {
        entity.setCustomerId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVoiceId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(VoiceChatListBean entity, long rowId) {
        // The database-assigned row id becomes voiceId, so the entity can then be updated or
        // deleted by key. For example, the first insert into an empty table gives 1.
        entity.setVoiceId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VoiceChatListBean entity) {
        // Returns null for a null entity instead of failing.
        if(entity != null) {
            return entity.getVoiceId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public boolean hasKey(VoiceChatListBean entity) {
        // A null voiceId marks an entity that has no key yet; unlike getKey, this method does not
        // accept a null entity.
        return entity.getVoiceId() != null;
    }

}
