/*
 * Defines the database schema at version 28 and the ways to open it. The static helpers create or
 * drop the twelve entity tables, OpenHelper builds them when the database is first created, and
 * DevOpenHelper rebuilds them on any version change. The master registers each DAO class so
 * sessions can be made from it. The usual path is: an open helper yields a writable Database, a
 * DaoMaster is built on it, and newSession hands out a DaoSession built from the registered
 * configs.
 */
package com.torrano.nanyou.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 28): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Both the open helper and the master receive this value. Raising it sends an existing
     * database at a lower version through onUpgrade, which in DevOpenHelper erases all data.
     */
    public static final int SCHEMA_VERSION = 28;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, the first table that already exists makes the call fail, so
        // onCreate relies on running only against a fresh database.
        IMUserBeanDao.createTable(db, ifNotExists);
        VideoStatusDao.createTable(db, ifNotExists);
        AudioGiftBeanDao.createTable(db, ifNotExists);
        GiftBeanDao.createTable(db, ifNotExists);
        AudioMsgDBDao.createTable(db, ifNotExists);
        VoiceChatListBeanDao.createTable(db, ifNotExists);
        AudioUserDBDao.createTable(db, ifNotExists);
        AudioCovDBDao.createTable(db, ifNotExists);
        MusicBeanDao.createTable(db, ifNotExists);
        UserBeanDao.createTable(db, ifNotExists);
        IMImageInfoBeanDao.createTable(db, ifNotExists);
        MarkNameDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, the drop still runs when some tables were never created, which is
        // how onUpgrade calls it.
        IMUserBeanDao.dropTable(db, ifExists);
        VideoStatusDao.dropTable(db, ifExists);
        AudioGiftBeanDao.dropTable(db, ifExists);
        GiftBeanDao.dropTable(db, ifExists);
        AudioMsgDBDao.dropTable(db, ifExists);
        VoiceChatListBeanDao.dropTable(db, ifExists);
        AudioUserDBDao.dropTable(db, ifExists);
        AudioCovDBDao.dropTable(db, ifExists);
        MusicBeanDao.dropTable(db, ifExists);
        UserBeanDao.dropTable(db, ifExists);
        IMImageInfoBeanDao.dropTable(db, ifExists);
        MarkNameDao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract, so it must be subclassed to be used; both constructors fix the version to
     * SCHEMA_VERSION.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False here because the database has just been created, so no table should exist yet.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade and creates them again. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Every row in every table is lost; the two version numbers are only logged and play
            // no part in migrating data.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // Re-creating right after the drop leaves the schema at the new version with empty
            // tables.
            onCreate(db);
        }
    }
    
    /**
     * Each call builds its own helper and master, so each returned session runs over its own
     * helper's connection to the named database.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    /**
     * Registration puts one DaoConfig per DAO class into daoConfigMap. DaoSession looks each class
     * up there, so a DAO missing from this list would make the session constructor fail when it
     * clones a null config.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(IMUserBeanDao.class);
        registerDaoClass(VideoStatusDao.class);
        registerDaoClass(AudioGiftBeanDao.class);
        registerDaoClass(GiftBeanDao.class);
        registerDaoClass(AudioMsgDBDao.class);
        registerDaoClass(VoiceChatListBeanDao.class);
        registerDaoClass(AudioUserDBDao.class);
        registerDaoClass(AudioCovDBDao.class);
        registerDaoClass(MusicBeanDao.class);
        registerDaoClass(UserBeanDao.class);
        registerDaoClass(IMImageInfoBeanDao.class);
        registerDaoClass(MarkNameDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope means entities loaded by the same key come back as the same object for the
        // life of this session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
