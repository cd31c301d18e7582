/*
 * Maps IMUserBean objects to and from rows of the IMUSER_BEAN SQLite table for greenDAO's
 * AbstractDao. The Properties ordinals, the column order in createTable, the bind positions in
 * both bindValues overloads and the cursor offsets in both readEntity methods all share one
 * 12-column order. A change to one must be made in all of them. The table declares no primary key,
 * so the Void key methods return null or false. CUSTOMER_ID carries a UNIQUE constraint, which
 * rejects a second row for the same non-null customer id.
 */
package com.torrano.nanyou.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torrano.nanyou.module.bean.IMUserBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "IMUSER_BEAN".
*/
public class IMUserBeanDao extends AbstractDao<IMUserBean, Void> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "IMUSER_BEAN";

    /**
     * Properties of entity IMUserBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is bound at statement position n + 1 and read at cursor offset + n. For
         * example, labelStatus (ordinal 11) binds at 12 and reads offset + 11. The false flag
         * means none of these columns is a primary key.
         */
        public final static Property customerId = new Property(0, String.class, "customerId", false, "CUSTOMER_ID");
        public final static Property photo = new Property(1, String.class, "photo", false, "PHOTO");
        public final static Property nickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property sex = new Property(3, String.class, "sex", false, "SEX");
        /**
         * relation, vipGrade and labelStatus are primitive ints with NOT NULL columns. They are
         * always bound and read without an isNull check.
         */
        public final static Property relation = new Property(4, int.class, "relation", false, "RELATION");
        public final static Property vipStatus = new Property(5, String.class, "vipStatus", false, "VIP_STATUS");
        public final static Property vipGrade = new Property(6, int.class, "vipGrade", false, "VIP_GRADE");
        public final static Property vipIconUrl = new Property(7, String.class, "vipIconUrl", false, "VIP_ICON_URL");
        public final static Property vipPhotoPendantUrl = new Property(8, String.class, "vipPhotoPendantUrl", false, "VIP_PHOTO_PENDANT_URL");
        public final static Property blackRelation = new Property(9, String.class, "blackRelation", false, "BLACK_RELATION");
        public final static Property labelName = new Property(10, String.class, "labelName", false, "LABEL_NAME");
        public final static Property labelStatus = new Property(11, int.class, "labelStatus", false, "LABEL_STATUS");
    }


    public IMUserBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the DaoSession to the superclass, which the one-argument constructor does not.
     */
    public IMUserBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement is skipped when the table already exists instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The UNIQUE constraint on CUSTOMER_ID makes a plain insert of an existing customer id
        // fail. Rows with a NULL customer id are not blocked by it in SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"IMUSER_BEAN\" (" +
                "\"CUSTOMER_ID\" TEXT UNIQUE ," + // 0: customerId
                "\"PHOTO\" TEXT," + // 1: photo
                "\"NICK_NAME\" TEXT," + // 2: nickName
                "\"SEX\" TEXT," + // 3: sex
                "\"RELATION\" INTEGER NOT NULL ," + // 4: relation
                "\"VIP_STATUS\" TEXT," + // 5: vipStatus
                "\"VIP_GRADE\" INTEGER NOT NULL ," + // 6: vipGrade
                "\"VIP_ICON_URL\" TEXT," + // 7: vipIconUrl
                "\"VIP_PHOTO_PENDANT_URL\" TEXT," + // 8: vipPhotoPendantUrl
                "\"BLACK_RELATION\" TEXT," + // 9: blackRelation
                "\"LABEL_NAME\" TEXT," + // 10: labelName
                "\"LABEL_STATUS\" INTEGER NOT NULL );"); // 11: labelStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMUSER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IMUserBean entity) {
        // Resetting all twelve parameters to NULL first means a skipped null string is stored as
        // NULL, not as a leftover value from the entity bound before on this reused statement.
        stmt.clearBindings();
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(1, customerId);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(2, photo);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(4, sex);
        }
        // The relation int is widened to long and bound without a null check, since it is a
        // primitive.
        stmt.bindLong(5, entity.getRelation());
 
        String vipStatus = entity.getVipStatus();
        if (vipStatus != null) {
            stmt.bindString(6, vipStatus);
        }
        // Binding positions step over the text columns: vipGrade is ordinal 6, so it goes to
        // position 7.
        stmt.bindLong(7, entity.getVipGrade());
 
        String vipIconUrl = entity.getVipIconUrl();
        if (vipIconUrl != null) {
            stmt.bindString(8, vipIconUrl);
        }
 
        String vipPhotoPendantUrl = entity.getVipPhotoPendantUrl();
        if (vipPhotoPendantUrl != null) {
            stmt.bindString(9, vipPhotoPendantUrl);
        }
 
        String blackRelation = entity.getBlackRelation();
        if (blackRelation != null) {
            stmt.bindString(10, blackRelation);
        }
 
        String labelName = entity.getLabelName();
        if (labelName != null) {
            stmt.bindString(11, labelName);
        }
        // The last position, 12, must equal the column count in createTable, or the statement and
        // table disagree.
        stmt.bindLong(12, entity.getLabelStatus());
    }

    /**
     * Same binding as the DatabaseStatement overload, for the platform SQLiteStatement. Both must
     * be kept in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, IMUserBean entity) {
        stmt.clearBindings();
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(1, customerId);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(2, photo);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(4, sex);
        }
        stmt.bindLong(5, entity.getRelation());
 
        String vipStatus = entity.getVipStatus();
        if (vipStatus != null) {
            stmt.bindString(6, vipStatus);
        }
        stmt.bindLong(7, entity.getVipGrade());
 
        String vipIconUrl = entity.getVipIconUrl();
        if (vipIconUrl != null) {
            stmt.bindString(8, vipIconUrl);
        }
 
        String vipPhotoPendantUrl = entity.getVipPhotoPendantUrl();
        if (vipPhotoPendantUrl != null) {
            stmt.bindString(9, vipPhotoPendantUrl);
        }
 
        String blackRelation = entity.getBlackRelation();
        if (blackRelation != null) {
            stmt.bindString(10, blackRelation);
        }
 
        String labelName = entity.getLabelName();
        if (labelName != null) {
            stmt.bindString(11, labelName);
        }
        stmt.bindLong(12, entity.getLabelStatus());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so null is returned.
        return null;
    }    

    @Override
    public IMUserBean readEntity(Cursor cursor, int offset) {
        // The offset shifts every column index. With offset 0, sex comes from column 3 and
        // vipGrade from column 6. With offset 4, the same fields come from 7 and 10. Argument
        // order must match the IMUserBean constructor.
        IMUserBean entity = new IMUserBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // customerId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // photo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sex
            cursor.getInt(offset + 4), // relation
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // vipStatus
            cursor.getInt(offset + 6), // vipGrade
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // vipIconUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // vipPhotoPendantUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // blackRelation
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // labelName
            cursor.getInt(offset + 11) // labelStatus
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, IMUserBean entity, int offset) {
        // Refills an existing entity in place with the same offsets and null handling as the
        // constructor-based readEntity.
        entity.setCustomerId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPhoto(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSex(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRelation(cursor.getInt(offset + 4));
        entity.setVipStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVipGrade(cursor.getInt(offset + 6));
        entity.setVipIconUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVipPhotoPendantUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBlackRelation(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLabelName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLabelStatus(cursor.getInt(offset + 11));
     }
    
    /**
     * No entity field receives the SQLite rowId, so it is dropped.
     */
    @Override
    protected final Void updateKeyAfterInsert(IMUserBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(IMUserBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(IMUserBean entity) {
        // Always false, matching getKey's null, because the entity has no key field.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to refresh an existing entity object from a cursor through the
        // in-place readEntity.
        return true;
    }
    
}
