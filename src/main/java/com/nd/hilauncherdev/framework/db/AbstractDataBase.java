package com.nd.hilauncherdev.framework.db;

/**
 * Names shared by the app's databases.
 */
public abstract class AbstractDataBase {

    /**
     * Start of the message of the exception SQLiteOpenHelper throws when a database file is newer
     * than the app (it is opened after the app was downgraded); crash handling looks for it.
     */
    public static final String DOWNGRADE_EXCEPTION = "Can't downgrade database";
}
