/*
 * Stores subscriptions as rows of the SubscribeUser table. Each method gets a BaseDataBase handle
 * and closes it, and any cursor, in a finally block. Every read passes its cursor through
 * cursorToList, which maps each column onto a Subscription field and sorts the result newest
 * subscription first. The writers add and saveAll stamp subscribe_time with the current clock and
 * type 1, and, like remove, call markChanged(true) on SettingsManager after writing. getInstance
 * fills the static instance field declared in SubscribeStore, so callers reach these methods
 * through the base type.
 */
package com.dalneno.corelib.subscribe;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.config.SettingsManager;
import com.dalneno.corelib.model.Subscription;
import com.dalneno.corelib.util.FileUtils2;
import com.nd.hilauncherdev.framework.db.BaseDataBase;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SubscribeDatabase extends SubscribeStore {

    /**
     * Synchronized so that concurrent first calls create only one instance. Once the shared field
     * is set, every later call returns that same object.
     */
    public static synchronized SubscribeStore getInstance() {
        if (null == instance) {
            instance = new SubscribeDatabase();
        }
        return instance;
    }

    /**
     * Returns null only when the cursor itself is null; a cursor with no rows yields an empty
     * list. Columns are looked up by name for every row, so any query passed in must supply all
     * thirteen of them.
     */
    private List<Subscription> cursorToList(Cursor cursor) {
        List<Subscription> result = null;
        if (cursor != null) {
            result = new ArrayList<>();
            // A freshly returned cursor sits before its first row, so this loop visits every row
            // exactly once.
            while (cursor.moveToNext()) {
                Subscription item = new Subscription();
                item.userId = cursor.getString(cursor
                        .getColumnIndex("user_id"));
                item.videoId = cursor.getString(cursor
                        .getColumnIndex("video_id"));
                item.userName = cursor.getString(cursor
                        .getColumnIndex("user_name"));
                item.userIcon = cursor.getString(cursor
                        .getColumnIndex("user_icon"));
                item.videoCount = cursor.getInt(cursor
                        .getColumnIndex("user_video_count"));
                item.videoThumb = cursor.getString(cursor
                        .getColumnIndex("video_thumb"));
                item.videoUrl = cursor.getString(cursor
                        .getColumnIndex("video_url"));
                item.videoLength = cursor.getInt(cursor
                        .getColumnIndex("video_length"));
                item.identifier = cursor.getString(cursor
                        .getColumnIndex("video_identifier"));
                item.videoMd5 = cursor.getString(cursor
                        .getColumnIndex("video_md5"));
                item.videoTitle = cursor.getString(cursor
                        .getColumnIndex("video_title"));
                item.subscribeTime = cursor.getLong(cursor
                        .getColumnIndex("subscribe_time"));
                item.type = cursor.getInt(cursor.getColumnIndex("type"));
                result.add(item);
            }
            // Sorting here gives every reader a descending order: rows stamped 3000 and 1000 come
            // out as 3000, then 1000.
            Collections.sort(result, new SubscribeTimeComparator(this));
        }
        return result;
    }

    @Override
    public List<Subscription> getAll() {
        // Stays null when the query or the mapping throws, so callers receive null rather than an
        // empty list on failure.
        List<Subscription> subscribeList = null;

        Cursor cursor = null;
        BaseDataBase db = null;
        try {
            db = BaseDataBase.getInstance(AppContext.getContext());
            cursor = db.query("SELECT * FROM SubscribeUser");
            subscribeList = cursorToList(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return subscribeList;
    }

    @Override
    public Subscription getByVideoId(String videoId) {
        Cursor cursor = null;
        BaseDataBase db = null;
        try {
            db = BaseDataBase.getInstance(AppContext.getContext());
            cursor = db.query("SubscribeUser", "video_id", videoId, null);
            List<Subscription> list = cursorToList(cursor);
            // When several rows share the video id, the first one is the most recently subscribed,
            // because of the sort in cursorToList.
            if (list.size() > 0) {
                return list.get(0);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        // Both branches in the try block return, so this line is reached only after an exception.
        return null;
    }

    /**
     * 通过类型读取订阅池所有数据
     *
     * @param type 类型
     */
    @Override
    public List<Subscription> getByType(int type) {
        // Reads and sorts the whole table on each call, then filters it in memory.
        List<Subscription> subscription_all = getAll();

        List<Subscription> listResult = null;
        List<Subscription> listUser = null;
        List<Subscription> listVideo = null;
        if (subscription_all != null && subscription_all.size() > 0) {
            listUser = new ArrayList<>();
            listVideo = new ArrayList<>();
            for (Subscription subscription : subscription_all) {
                // A row goes to the user list when its type is 2 and isUserValid holds. It goes to
                // the video list when its type is 1 and isVideoValid holds. Rows that fail both
                // tests, or that have any other type, are dropped.
                if (subscription != null && subscription.isUserValid() && subscription.type == 2) {
                    listUser.add(subscription);
                } else if (subscription != null && subscription.isVideoValid() && subscription.type == 1) {
                    listVideo.add(subscription);
                }
            }
        }

        // Any type other than 1 or 2 returns null. When the table is empty or the read failed,
        // both lists stay null, so getByType(1) on an empty table also returns null rather than an
        // empty list.
        if (2 == type) {
            listResult = listUser;
        } else if (1 == type) {
            listResult = listVideo;
        }

        return listResult;
    }

    @Override
    public boolean saveAll(List<Subscription> allUser) {
        BaseDataBase db = null;
        try {
            // A null or empty input counts as success and never opens the database.
            if (allUser == null || allUser.size() == 0) {
                return true;
            }
            db = BaseDataBase.getInstance(AppContext.getContext());
            db.beginTransaction();
            boolean bRet = true;
            for (Subscription item : allUser) {
                ContentValues values = new ContentValues();
                values.put("user_id", item.userId);
                values.put("video_id", item.videoId);
                values.put("video_thumb", item.videoThumb);
                values.put("video_url", item.videoUrl);
                values.put("video_identifier", item.identifier);
                values.put("video_md5", item.videoMd5);
                values.put("video_length", Long.valueOf(item.videoLength));
                values.put("video_title", item.videoTitle);
                // The clock is read once per row. Rows in one batch can therefore share a
                // timestamp; they then compare equal, and the stable Collections.sort keeps their
                // cursor order.
                values.put("subscribe_time", System.currentTimeMillis());
                //目前从服务器获取的订阅都是视频类型
                values.put("type", 1);
                // Because of the &&, a single -1 cannot be overwritten by later successful
                // inserts, so bRet ends true only if every insert returned a row id.
                bRet = (-1 != db.insertOrThrow("SubscribeUser", null, values)) && bRet;
            }
            // endTransaction runs only when every insert succeeded. The finally block still calls
            // endTransactionByException on every path that obtained db, including this one.
            if (bRet) {
                db.endTransaction();
            }
            // Once the loop finishes, markChanged runs and true is returned even if bRet is false;
            // only an exception leads to false.
            SettingsManager.getInstance(AppContext.getContext()).markChanged(true);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (db != null) {
                    db.endTransactionByException();
                    db.close();
                }
            } catch (Exception e) {
                // 结束事务或关闭失败时忽略
            }
        }
        return false;
    }

    @Override
    public void add(Subscription user) {
        BaseDataBase db = null;
        try {
            db = BaseDataBase.getInstance(AppContext.getContext());
            // For a video id that is already present, add writes nothing and does not call
            // markChanged.
            if (!isSubscribed(user.videoId)) {
                boolean bRet = true;
                ContentValues values = new ContentValues();
                values.put("user_id", user.userId);
                values.put("video_id", user.videoId);
                values.put("video_thumb", user.videoThumb);
                values.put("video_url", user.videoUrl);
                values.put("video_identifier", user.identifier);
                values.put("video_md5", user.videoMd5);
                values.put("video_length", Long.valueOf(user.videoLength));
                values.put("video_title", user.videoTitle);
                values.put("subscribe_time", System.currentTimeMillis());
                //目前用户只能从分类界面订阅，所以默认只能订阅视频
                values.put("type", 1);
                // The transaction covers only this one insert and is ended through the same
                // finally pattern as in saveAll.
                db.beginTransaction();
                bRet = (-1 != db.insertOrThrow("SubscribeUser", null, values))
                        && bRet;
                if (bRet) {
                    db.endTransaction();
                }
                SettingsManager.getInstance(AppContext.getContext()).markChanged(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (db != null) {
                    db.endTransactionByException();
                    db.close();
                }
            } catch (Exception e) {
                // Failing to end the transaction or to close is ignored.
            }
        }
    }

    @Override
    public boolean removeByVideoId(String videoId) {
        // Deletes every row with that video id, whatever its type.
        return remove("video_id=?", new String[]{videoId});
    }

    /** Deletes the user subscriptions (type 2) of that user, as removeByVideoId does videos. */
    @Override
    public boolean removeByUserId(String userId) {
        return remove("user_id=? and type=?", new String[]{userId, String.valueOf(Subscription.TYPE_USER)});
    }

    /**
     * Returns true whenever delete completes without throwing, even if no row matched, because the
     * deleted-row count is never checked.
     */
    private boolean remove(String where, String[] whereValue) {
        BaseDataBase db = null;
        try {
            db = BaseDataBase.getInstance(AppContext.getContext());
            db.delete("SubscribeUser", where, whereValue);
            SettingsManager.getInstance(AppContext.getContext()).markChanged(true);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return false;
    }

    @Override
    public boolean isSubscribed(String videoId) {
        BaseDataBase baseDB = null;
        Cursor cursor = null;
        try {
            baseDB = BaseDataBase.getInstance(AppContext.getContext());
            // Matches are counted by mapping them all through cursorToList, which also sorts them.
            cursor = baseDB.query("SubscribeUser", null, "video_id = ?", new String[]{videoId}, null, null, null);
            return cursorToList(cursor).size() != 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (baseDB != null) {
                baseDB.close();
            }
        }
        // After an exception the method reports the video as not subscribed.
        return false;
    }


    /**
     * 迁移旧版数据到新库
     */
    @Override
    public boolean migrateLegacyDatabase() {
        Context context = AppContext.getContext();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            String DB_NAME = "videopaper.db";

            // getDatabasePath resolves the name inside the app's standard database directory.
            File file = context.getDatabasePath(DB_NAME);
            if (file != null && file.exists()) {
                // The old file is opened read-only, so it stays unchanged until it is deleted.
                db = SQLiteDatabase.openDatabase(file.getAbsolutePath(),
                        null,
                        SQLiteDatabase.OPEN_READONLY);
                // Reads every column of the old table; cursorToList maps it by the same column
                // names as the new table.
                cursor = db.query("SubscribeUser", null, null, null, null, null, null);
                if (cursor != null) {
                    // 读取旧版订阅数据
                    List<Subscription> legacyData = cursorToList(cursor);
                    // The cursor and old database are closed before saveAll opens the new
                    // database.
                    cursor.close();
                    db.close();

                    // 存入新版数据库
                    if (legacyData != null) {
                        // The old file is kept when saveAll fails; it is deleted when the copy
                        // succeeds, also when its table was empty.
                        if (!saveAll(legacyData)) {
                            return false;
                        }
                    }
                }
                //删除旧版数据库文件
                FileUtils2.deleteFile(file.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // False on an exception or a failed copy; true also when no old file existed.
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return true;
    }
}
