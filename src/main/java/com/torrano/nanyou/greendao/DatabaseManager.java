/*
 * Lazily builds one process-wide DaoMaster and DaoSession over the database named "my-db", opened
 * through DatabaseUpgradeHelper with the application context. getInstance creates the manager on
 * its first call, and resetInstance discards it and builds a new one.
 */
package com.torrano.nanyou.greendao;

import com.torrano.nanyou.app.MsApplication;

public class DatabaseManager {

    private static DatabaseManager INSTANCE;
    public DatabaseManager(){
        DatabaseUpgradeHelper helper =
                new DatabaseUpgradeHelper(MsApplication.getContext(), "my-db");
        master = new DaoMaster(helper.getWritableDb());
        session = master.newSession();
    }

    private DaoMaster master;
    private DaoSession session;

    public DaoMaster getDaoMaster() {
        return master;
    }

    public DaoSession getDaoSession() {
        return session;
    }

    public static void ensureInstance(){
        DatabaseManager.getInstance();
    }

    public static void resetInstance(){
        // Clearing first forces getInstance to build a new helper, master and session.
        INSTANCE = null;
        DatabaseManager.getInstance();
    }

    public static DatabaseManager getInstance() {
        if(INSTANCE == null){
            INSTANCE = new DatabaseManager();
        }
        return INSTANCE;
    }
}
