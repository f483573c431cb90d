package com.nd.hilauncherdev.framework.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database "framework.db" (table SubscribeUser: the subscribed videos and
 * users). One instance is shared; each {@link #getInstance(Context)} must be matched by a
 * {@link #close()}, and the database is closed when the last user closes it. The connection is
 * opened again on the next use.
 * <p>
 * Transactions: {@link #beginTransaction()}, then {@link #endTransaction()} to commit, or
 * {@link #endTransactionByException()} to roll back a transaction still open (it does nothing
 * after a commit). A transaction belongs to the thread that began it. Only opening and closing
 * are synchronized here; SQLiteDatabase itself is safe to use from several threads.
 */
public class BaseDataBase {

    private static final String DB_NAME = "framework.db";
    private static final int DB_VERSION = 1;

    /** The download log that DownloadLogQuery counts finished downloads in. */
    private static final String CREATE_LOG_DOWNLOAD = "CREATE TABLE IF NOT EXISTS log_download ("
            + "progress INTEGER DEFAULT 0, "
            + "file_type INTEGER DEFAULT 0)";

    private static final String CREATE_SUBSCRIBE_USER = "CREATE TABLE IF NOT EXISTS SubscribeUser ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "user_id TEXT, "
            + "video_id TEXT, "
            + "user_name TEXT, "
            + "user_icon TEXT, "
            + "user_video_count INTEGER DEFAULT 0, "
            + "video_thumb TEXT, "
            + "video_url TEXT, "
            + "video_length INTEGER DEFAULT 0, "
            + "video_identifier TEXT, "
            + "video_md5 TEXT, "
            + "video_title TEXT, "
            + "subscribe_time INTEGER DEFAULT 0, "
            + "type INTEGER DEFAULT 0)";

    private static BaseDataBase instance;

    private final SQLiteOpenHelper helper;
    /** Users that called getInstance and have not yet called close. */
    private int openCount;

    private BaseDataBase(Context context) {
        helper = new Helper(context.getApplicationContext());
    }

    public static synchronized BaseDataBase getInstance(Context context) {
        if (instance == null) {
            instance = new BaseDataBase(context);
        }
        instance.acquire();
        return instance;
    }

    private synchronized void acquire() {
        openCount++;
    }

    private SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    /** Runs a raw SELECT. */
    public Cursor query(String sql) {
        return db().rawQuery(sql, null);
    }

    /** Runs a raw SELECT with its "?" arguments. */
    public Cursor query(String sql, String[] selectionArgs) {
        return db().rawQuery(sql, selectionArgs);
    }

    /** All columns of the rows of table whose column equals value, in orderBy order (null: any). */
    public Cursor query(String table, String column, String value, String orderBy) {
        return db().query(table, null, column + " = ?", new String[]{value}, null, null, orderBy);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                                     String groupBy, String having, String orderBy) {
        return db().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    /** Inserts a row and returns its row id; throws on failure. */
    public long insertOrThrow(String table, String nullColumnHack, ContentValues values) {
        return db().insertOrThrow(table, nullColumnHack, values);
    }

    /** Deletes the matching rows and returns how many there were. */
    public int delete(String table, String whereClause, String[] whereArgs) {
        return db().delete(table, whereClause, whereArgs);
    }

    public void beginTransaction() {
        db().beginTransaction();
    }

    /** Commits the transaction begun by {@link #beginTransaction()}. */
    public void endTransaction() {
        SQLiteDatabase db = db();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /** Rolls back a transaction that is still open; nothing happens when none is. */
    public void endTransactionByException() {
        SQLiteDatabase db = db();
        if (db.inTransaction()) {
            db.endTransaction();
        }
    }

    /** Ends one user's use; the last one closes the database. */
    public synchronized void close() {
        if (openCount > 0) {
            openCount--;
        }
        if (openCount == 0) {
            helper.close();
        }
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_SUBSCRIBE_USER);
            db.execSQL(CREATE_LOG_DOWNLOAD);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL(CREATE_SUBSCRIBE_USER);
        }
    }
}
