/*
 * Upgrades the greenDAO schema by recreating tables according to the stored version. The switch
 * has no break until the 26–28 block, so each matching case also runs every block below it.
 * Recreating a table loses its old rows. Versions the switch does not list (below 4 or above 28)
 * rebuild the whole schema through onCreate. newVersion only appears in the log message.
 */
package com.torrano.nanyou.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

/**
 * Plugs into DaoMaster.OpenHelper so greenDAO calls onUpgrade and onDowngrade when the stored
 * schema version differs from the current one.
 */
public class DatabaseUpgradeHelper extends DaoMaster.OpenHelper {

    private Context context;
    private String databaseName;

    /**
     * Keeps the context and database name in fields; the three-argument constructor below only
     * passes its arguments to the superclass.
     */
    public DatabaseUpgradeHelper(Context context, String name) {
        super(context, name);
        this.context = context;
        this.databaseName = name;
    }

    public DatabaseUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.d("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        // 各版本依次向下执行，补齐后续版本的表
        switch (oldVersion) {
            // Version 4 first creates the image-info table and then falls into the block below,
            // which drops and recreates that table as well. The true argument to createTable and
            // dropTable adds IF NOT EXISTS or IF EXISTS, so tables that are already present or
            // already gone cause no error.
            case 4:
            IMImageInfoBeanDao.createTable(db,true);
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                MarkNameDao.dropTable(db, true);
                IMImageInfoBeanDao.dropTable(db, true);
                MusicBeanDao.dropTable(db, true);

                MarkNameDao.createTable(db, true);
                IMImageInfoBeanDao.createTable(db, true);
                MusicBeanDao.createTable(db, true);
            // For example, oldVersion 22 enters here, rebuilds the audio tables and then falls
            // into the 26–28 gift and IM-user block before break.
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                //audio
                AudioMsgDBDao.dropTable(db,true);
                AudioUserDBDao.dropTable(db,true);

                // Only the message and user audio tables are dropped first; the conversation,
                // audio gift and voice-chat tables are created only if they are missing, so their
                // rows are kept.
                AudioCovDBDao.createTable(db,true);
                AudioMsgDBDao.createTable(db,true);
                AudioGiftBeanDao.createTable(db,true);
                AudioUserDBDao.createTable(db,true);
                VoiceChatListBeanDao.createTable(db,true);
            case 26:
            case 27:
            case 28:
                GiftBeanDao.dropTable(db, true);
                GiftBeanDao.createTable(db, true);
                IMUserBeanDao.dropTable(db, true);
                IMUserBeanDao.createTable(db, true);
                break;

            default:
                // Reached for any version outside 4–28. It drops every generated table and
                // recreates all of them from scratch.
                DaoMaster.dropAllTables(db, true);
                onCreate(db);
                break;
        }
    }


    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrade drops all tables and rebuilds the schema on the database being opened.
        Database database = new StandardDatabase(db);
        DaoMaster.dropAllTables(database, true);
        onCreate(database);
    }
}
