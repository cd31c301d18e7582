package com.torrano.nanyou.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torrano.nanyou.module.db.UserBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_BEAN".
*/
public class UserBeanDao extends AbstractDao<UserBean, String> {

    public static final String TABLENAME = "USER_BEAN";

    /** Account is the phone number the user logs in with, LoginTime the time of the last login. */
    public static class Properties {
        public final static Property CustomerId = new Property(0, String.class, "customerId", true, "CUSTOMER_ID");
        public final static Property Account = new Property(1, String.class, "phoneNum", false, "PHONE_NUM");
        public final static Property Pwd = new Property(2, String.class, "pwd", false, "PWD");
        public final static Property Token = new Property(3, String.class, "token", false, "TOKEN");
        public final static Property TokenIm = new Property(4, String.class, "tokenIm", false, "TOKEN_IM");
        public final static Property Sex = new Property(5, String.class, "sex", false, "SEX");
        public final static Property LoginTime = new Property(6, long.class, "updateTime", false, "UPDATE_TIME");
    }

    public UserBeanDao(DaoConfig config) {
        super(config);
    }

    public UserBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_BEAN\" (" +
                "\"CUSTOMER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: customerId
                "\"PHONE_NUM\" TEXT," + // 1: phoneNum
                "\"PWD\" TEXT," + // 2: pwd
                "\"TOKEN\" TEXT," + // 3: token
                "\"TOKEN_IM\" TEXT," + // 4: tokenIm
                "\"SEX\" TEXT," + // 5: sex
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 6: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserBean entity) {
        stmt.clearBindings();
        if (entity.customerId != null) {
            stmt.bindString(1, entity.customerId);
        }
        if (entity.phoneNum != null) {
            stmt.bindString(2, entity.phoneNum);
        }
        if (entity.pwd != null) {
            stmt.bindString(3, entity.pwd);
        }
        if (entity.token != null) {
            stmt.bindString(4, entity.token);
        }
        if (entity.tokenIm != null) {
            stmt.bindString(5, entity.tokenIm);
        }
        if (entity.sex != null) {
            stmt.bindString(6, entity.sex);
        }
        stmt.bindLong(7, entity.updateTime);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public UserBean readEntity(Cursor cursor, int offset) {
        UserBean entity = new UserBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserBean entity, int offset) {
        entity.customerId = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.phoneNum = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.pwd = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.token = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.tokenIm = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.sex = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.updateTime = cursor.getLong(offset + 6);
    }

    @Override
    protected final String updateKeyAfterInsert(UserBean entity, long rowId) {
        return entity.customerId;
    }

    @Override
    public String getKey(UserBean entity) {
        return entity != null ? entity.customerId : null;
    }

    @Override
    public boolean hasKey(UserBean entity) {
        return entity.customerId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
