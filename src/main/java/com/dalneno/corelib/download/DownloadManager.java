/*
 * Runs a resumable HTTP download queue that is saved on the device. Callers add, pause, continue
 * or cancel tasks by identification. Each request goes through start, pause, resume or cancel
 * under the manager's lock, and queued runs execute download on a small thread pool. download
 * sends a request, with a Range header when a temp file exists, streams the body through copy into
 * the temp file, then renames the temp file to the target. The stopRequested, running and
 * generation fields of each Task let a pause or cancel reach a queued or running thread. Every
 * state change is written by saveTasks and announced by broadcast, which also refreshes the
 * notification.
 */
package com.dalneno.corelib.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.dalneno.corelib.R;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.AbstractDownloadCallback;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.AbstractDownloadManager;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files over HTTP on background threads, at most {@link #MAX_RUNNING} at a time.
 * <p>
 * Each task is known by its identification. A task's file is written to "&lt;file&gt;.tmp" first,
 * so a paused or failed download continues where it stopped (HTTP Range), and is renamed to its
 * final name when complete. The task list, including finished tasks, is kept on the device, so it
 * survives a restart; tasks that were running when the process ended come back paused.
 * <p>
 * Every state change is broadcast in this app's package with the action
 * {@link #ACTION_DOWNLOAD_STATE} and the extras "identification", "state" (a STATE_* value),
 * "progress" (percent), "download_url", "file_type", "file_path", "addition", "total_size" and
 * "download_size" (e.g. "12.30MB"); the states are numbered as DownloadReceiver2's. The task's
 * {@link AbstractDownloadCallback} (by default a {@link DownloadCallback}) is told of the same
 * stages.
 * <p>
 * "Normal" and "silent" tasks share one list; the silent calls change a task without a
 * broadcast when asked. Each broadcast state is also shown in the task's notification: its title
 * and progress, on the channel "downloads".
 */
public class DownloadManager extends AbstractDownloadManager {

    /** Action of the state broadcasts. */
    public static final String ACTION_DOWNLOAD_STATE = "com.dalneno.android.okeyboard_APK_DOWNLOAD_STATE";

    /** Bytes are coming in; "progress" tells how far. */
    public static final int STATE_DOWNLOADING = 0;
    /** Stopped by the user; can be continued. */
    public static final int STATE_PAUSED = 1;
    /** Removed from the list; the partial file is deleted. */
    public static final int STATE_CANCELED = 2;
    /** The file is complete. */
    public static final int STATE_FINISHED = 3;
    /** Queued until a download thread is free. */
    public static final int STATE_WAITING = 4;
    /** No such task (the receivers' default). */
    public static final int STATE_NONE = 6;
    /** Stopped on an error; can be continued. */
    public static final int STATE_FAILED = 7;
    /** A download thread took the task up; the request is being sent. */
    public static final int STATE_STARTED = 8;
    /** Channel of the download notifications. */
    private static final String CHANNEL_ID = "downloads";

    /** Downloads running at the same time. */
    private static final int MAX_RUNNING = 2;
    /** Least time between two progress broadcasts of a task, unless the percent changes. */
    private static final long PROGRESS_INTERVAL_MS = 500L;
    /**
     * Bytes read per loop in copy. Each read is one point where stopRequested is checked, so a
     * pause takes effect within about one buffer.
     */
    private static final int BUFFER_SIZE = 64 * 1024;
    /**
     * Appended to the file path to name the partial file. This class writes only that temp file
     * and produces the target solely by renaming it once the body is complete.
     */
    private static final String TEMP_SUFFIX = ".tmp";
    /**
     * Key in the task's addition info whose value, when non-empty, is sent as the User-Agent
     * header.
     */
    private static final String KEY_USER_AGENT = "user_agent";

    /**
     * Preferences file and key holding the whole task list as one JSON array string, which every
     * saveTasks rewrites in full.
     */
    private static final String PREFS_NAME = "download_tasks";
    private static final String PREFS_KEY_TASKS = "tasks";

    /**
     * Created once by getInstance under the class lock, then shared by every caller.
     */
    private static DownloadManager instance;

    private final Context context;
    private final SharedPreferences store;
    private final OkHttpClient client;
    private final ExecutorService executor;
    /** Tasks by identification, in the order they were added. Guarded by this. */
    private final Map<String, Task> tasks = new LinkedHashMap<String, Task>();

    /** One task and its control flags. */
    private static class Task {
        /**
         * Replaced by addNormalTask when a stopped or finished task is added again. download reads
         * it once at the start of each run.
         */
        BaseDownloadInfo info;
        AbstractDownloadCallback callback;
        /** A thread is working on it. */
        boolean running;
        /** The running thread is to stop; stopState tells which state to end in. */
        volatile boolean stopRequested;
        /**
         * STATE_PAUSED or STATE_CANCELED, written under the lock together with stopRequested.
         * stopped() applies it when the thread ends.
         */
        int stopState;
        /** Whether the state change that ends the stop is broadcast. */
        boolean notifyStop = true;
        /** Counts the starts; a queued run of an older start does nothing. */
        int generation;

        Task(BaseDownloadInfo info, AbstractDownloadCallback callback) {
            this.info = info;
            this.callback = callback;
        }

        /**
         * Waiting, started and downloading all count as active. Such a task can be paused, and
         * addNormalTask leaves it alone.
         */
        boolean isActive() {
            int state = info.getState();
            return state == STATE_WAITING || state == STATE_STARTED || state == STATE_DOWNLOADING;
        }
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the shared instance holds no Activity.
            instance = new DownloadManager(context.getApplicationContext());
        }
        return instance;
    }

    private DownloadManager(Context context) {
        this.context = context;
        this.store = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Connect waits up to 15 s and each read up to 30 s. A stalled read ends in an exception,
        // and the task becomes failed unless a stop was requested.
        this.client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // A fixed pool of MAX_RUNNING threads. Further runs wait in the pool's queue in the order
        // they were started.
        this.executor = Executors.newFixedThreadPool(MAX_RUNNING, new WorkerFactory());
        // Runs inside the constructor, before getInstance publishes the instance, so no other call
        // can see a half-loaded list.
        loadTasks();
    }

    // ------------------------------------------------------------------ normal tasks

    /**
     * Adds the download and starts it when a thread is free. A task of the same identification
     * that is running is left as it is; one that is paused or failed continues; one that finished
     * is broadcast as finished again while its file exists, and downloaded anew otherwise.
     *
     * @param callback told of the task's stages; null uses a {@link DownloadCallback}
     */
    public void addNormalTask(BaseDownloadInfo info, AbstractDownloadCallback callback) {
        // A null info or an empty identification is ignored without storing the callback or
        // broadcasting anything.
        if (info == null || TextUtils.isEmpty(info.getIdentification())) {
            return;
        }
        AbstractDownloadCallback cb = callback != null ? callback : new DownloadCallback();
        Task task;
        synchronized (this) {
            task = tasks.get(info.getIdentification());
            if (task != null) {
                // The callback is replaced even when the task is then left as it is.
                task.callback = cb;
                if (task.isActive()) {
                    return;
                }
                if (task.info.getState() == STATE_FINISHED && new File(task.info.getFilePath()).isFile()) {
                    // Only re-announces the stored finished state. No request is sent and start is
                    // not reached.
                    broadcast(task.info);
                    return;
                }
                // Starts again with what the caller gives now, keeping the task's place in time.
                info.setBeginTime(task.info.getBeginTime());
                info.setState(task.info.getState());
                task.info = info;
            } else {
                info.setBeginTime(System.currentTimeMillis());
                task = new Task(info, cb);
                tasks.put(info.getIdentification(), task);
            }
        }
        // Called outside the lock because start takes the lock itself, then saves the list and
        // broadcasts WAITING.
        start(task);
    }

    /** Pauses the task; the callback, when given, gets Boolean.TRUE if a running task was paused. */
    public void pauseNormalTask(String identification, ResultCallback callback) {
        // deliver runs the callback on the caller's thread before this method returns.
        deliver(callback, pause(identification, true));
    }

    /**
     * Continues a paused or failed task; the callback, when given, gets Boolean.TRUE if the task
     * was started again.
     */
    public void continueNormalTask(String identification, ResultCallback callback) {
        deliver(callback, resume(identification, true));
    }

    /**
     * Stops the task, deletes its partial file and removes it from the list (a finished file is
     * kept). The callback, when given, gets Boolean.TRUE if there was such a task.
     */
    public void cancelNormalTask(String identification, ResultCallback callback) {
        deliver(callback, cancel(identification, true));
    }

    /**
     * Gives the callback the task of that identification, or null, before returning; a finished
     * task whose file is gone is none (adding it downloads it anew).
     */
    public void getNormalDownloadTask(String identification, ResultCallback callback) {
        BaseDownloadInfo info = null;
        synchronized (this) {
            Task task = identification == null ? null : tasks.get(identification);
            // The info handed out is the live object that the download thread keeps updating, not
            // a copy.
            if (task != null && (task.info.getState() != STATE_FINISHED || new File(task.info.getFilePath()).isFile())) {
                info = task.info;
            }
        }
        deliver(callback, info);
    }

    /**
     * Gives the callback every task, as a Map from identification to BaseDownloadInfo in the order
     * they were added, before returning.
     */
    public void getNormalDownloadTasks(ResultCallback callback) {
        // Builds the map under the lock so the caller can iterate it while tasks are added or
        // removed. The values are still the live info objects.
        Map<String, BaseDownloadInfo> result = new LinkedHashMap<String, BaseDownloadInfo>();
        synchronized (this) {
            for (Map.Entry<String, Task> entry : tasks.entrySet()) {
                result.put(entry.getKey(), entry.getValue().info);
            }
        }
        deliver(callback, result);
    }

    /** Where the task of that identification saves its file, or null when there is no such task. */
    public String getFilePath(String identification) {
        // Unlike getNormalDownloadTask, this still returns the path of a finished task whose file
        // is gone.
        synchronized (this) {
            Task task = identification == null ? null : tasks.get(identification);
            return task == null ? null : task.info.getFilePath();
        }
    }

    // ------------------------------------------------------------------ silent tasks

    /** Cancels the task like {@link #cancelNormalTask}; notify tells whether to broadcast it. */
    public void cancelSilentTask(String identification, boolean notify) {
        cancel(identification, notify);
    }

    /** Pauses the task like {@link #pauseNormalTask}; notify tells whether to broadcast it. */
    public void pauseSilentTask(String identification, boolean notify) {
        pause(identification, notify);
    }

    /** Continues the task like {@link #continueNormalTask}; notify tells whether to broadcast it. */
    public void continuteSilentTask(String identification, boolean notify) {
        resume(identification, notify);
    }

    // ------------------------------------------------------------------ control

    private boolean pause(String identification, boolean notify) {
        Task task;
        boolean pausedNow = false;
        synchronized (this) {
            task = identification == null ? null : tasks.get(identification);
            // Paused, failed and finished tasks return false and nothing is broadcast.
            if (task == null || !task.isActive()) {
                return false;
            }
            task.stopRequested = true;
            task.stopState = STATE_PAUSED;
            task.notifyStop = notify;
            // For a running task the state stays as it is until copy sees the flag and stopped()
            // sets STATE_PAUSED, saves the list and broadcasts.
            if (!task.running) {
                // Still queued: the thread that takes it up will drop it.
                task.info.setState(STATE_PAUSED);
                pausedNow = true;
            }
        }
        // Saving and broadcasting happen after the lock is released. This keeps receivers and
        // notification calls out of the locked section.
        if (pausedNow) {
            saveTasks();
            if (notify) {
                broadcast(task.info);
            }
        }
        return true;
    }

    private boolean resume(String identification, boolean notify) {
        Task task;
        synchronized (this) {
            task = identification == null ? null : tasks.get(identification);
            if (task == null) {
                return false;
            }
            int state = task.info.getState();
            // Only paused or failed tasks continue. A waiting or running task returns false, and a
            // finished one must be added again.
            if (state != STATE_PAUSED && state != STATE_FAILED) {
                return false;
            }
        }
        // notify false only suppresses the WAITING broadcast here. start resets notifyStop, so
        // later stages of the run are still broadcast.
        start(task, notify);
        return true;
    }

    private boolean cancel(String identification, boolean notify) {
        Task task;
        boolean stopsLater;
        synchronized (this) {
            // Removed at once, so the same identification can be added again while an old thread
            // is still stopping. That thread's run checks tasks.get against its own task.
            task = identification == null ? null : tasks.remove(identification);
            if (task == null) {
                return false;
            }
            // A running task is finished off by stopped(), which deletes the temp file and
            // broadcasts when the thread notices the flag.
            stopsLater = task.running;
            task.stopRequested = true;
            task.stopState = STATE_CANCELED;
            task.notifyStop = notify;
            if (!stopsLater) {
                task.info.setState(STATE_CANCELED);
            }
        }
        // Saved in both cases because the task has already left the list.
        saveTasks();
        if (!stopsLater) {
            // Only the partial file is deleted. A completed file at the target path is not
            // touched.
            deleteQuietly(tempFile(task.info));
            if (notify) {
                broadcast(task.info);
            }
        }
        return true;
    }

    private void start(Task task) {
        start(task, true);
    }

    private void start(final Task task, boolean notify) {
        final int generation;
        synchronized (this) {
            // Clears the flags left by an earlier pause, so the new run does not stop at its first
            // read.
            task.stopRequested = false;
            task.notifyStop = true;
            task.info.setState(STATE_WAITING);
            // Read under the lock and captured by the runnable, so each queued run knows which
            // start it belongs to.
            generation = ++task.generation;
        }
        saveTasks();
        if (notify) {
            broadcast(task.info);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(task, generation);
            }
        });
    }

    // ------------------------------------------------------------------ the download itself

    private void download(Task task, int generation) {
        BaseDownloadInfo info = task.info;
        synchronized (this) {
            // Also catches a second runnable for a task whose earlier run has not yet cleared
            // running.
            if (task.stopRequested || task.running || generation != task.generation
                    || tasks.get(info.getIdentification()) != task) {
                // Paused or canceled while queued (reported already), or started again since.
                return;
            }
            task.running = true;
            info.setState(STATE_STARTED);
        }
        // Broadcast and the begin callback run outside the lock.
        broadcast(info);
        callBegin(task);

        File target = new File(info.getFilePath());
        File temp = tempFile(info);
        Response response = null;
        try {
            File dir = target.getParentFile();
            // Missing parent directories are created. Failing to do so becomes an IOException and
            // marks the task failed.
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            // The temp file length is the resume offset. Example: 3000000 bytes already on disk
            // sends "Range: bytes=3000000-".
            long have = temp.isFile() ? temp.length() : 0L;

            Request.Builder builder = new Request.Builder().url(info.getDownloadUrl());
            String userAgent = info.getAdditionInfo().get(KEY_USER_AGENT);
            if (!TextUtils.isEmpty(userAgent)) {
                builder.header("User-Agent", userAgent);
            }
            if (have > 0) {
                builder.header("Range", "bytes=" + have + "-");
            }
            response = client.newCall(builder.build()).execute();
            int code = response.code();
            // The callback sees the raw status code before it is handled, including error codes.
            callHttpResult(task, code);

            // HTTP 416 means the requested range starts at or past the end of the resource. With a
            // non-empty temp file, that file is taken as complete and goes straight to the rename.
            // A 416 with nothing on disk falls to the error branch.
            if (code == 416 && have > 0) {
                // The partial file already holds everything.
                info.size = have;
            } else if (code == 200 || code == 206) {
                // If a server ignores Range and answers 200, the temp file is rewritten from zero
                // instead of appended to.
                boolean append = code == 206 && have > 0;
                if (!append) {
                    have = 0L;
                }
                ResponseBody body = response.body();
                if (body == null) {
                    throw new IOException("Empty response");
                }
                long length = body.contentLength();
                // Example: 4000000 bytes kept plus a Content-Length of 6000000 gives a size of
                // 10000000. An unknown length (-1) leaves size 0, so progress stays at 0 until the
                // end.
                info.size = length >= 0 ? have + length : 0L;
                if (!copy(task, body.byteStream(), temp, append, have)) {
                    stopped(task);
                    return;
                }
            } else {
                throw new IOException("HTTP " + code);
            }

            // An existing file at the target path is deleted so the rename can succeed. A
            // completed earlier download is therefore replaced.
            if (target.exists() && !target.delete()) {
                throw new IOException("Cannot replace " + target);
            }
            if (!temp.renameTo(target)) {
                throw new IOException("Cannot rename " + temp);
            }
            // Takes the real file length, so downloads of unknown length still report their true
            // size when finished.
            info.size = target.length();
            info.progress = 100;
            updateSizes(info, info.size);
            synchronized (this) {
                task.running = false;
                // cancel has already removed the task and saved the list. Nothing is saved or
                // broadcast here, and the renamed file remains.
                if (task.stopRequested && task.stopState == STATE_CANCELED) {
                    // Canceled at the last moment: the task is gone, the file stays.
                    return;
                }
                info.setState(STATE_FINISHED);
            }
            saveTasks();
            broadcast(info);
            // The completion callback comes after the FINISHED broadcast and the save.
            callCompleted(task);
        } catch (Exception e) {
            e.printStackTrace();
            boolean stop;
            synchronized (this) {
                // An exception after a pause or cancel was requested ends in the requested state,
                // not in failed.
                stop = task.stopRequested;
                if (!stop) {
                    task.running = false;
                    info.setState(STATE_FAILED);
                }
            }
            if (stop) {
                // A pause or cancel broke the connection; report that rather than a failure.
                stopped(task);
                return;
            }
            saveTasks();
            broadcast(info);
            callFailed(task, e);
        } finally {
            // Closing the response releases the connection on every path, including a copy stopped
            // by a pause.
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * Copies the body into the temp file, broadcasting progress. Returns false when a pause or
     * cancel stopped it.
     */
    private boolean copy(Task task, InputStream in, File temp, boolean append, long have) throws IOException {
        BaseDownloadInfo info = task.info;
        // Appends only when a 206 answer continues existing bytes. Otherwise the temp file is
        // truncated.
        OutputStream out = new FileOutputStream(temp, append);
        try {
            // DOWNLOADING is announced once the file is open, before the first byte arrives.
            setStateAndBroadcast(task, STATE_DOWNLOADING);
            byte[] buffer = new byte[BUFFER_SIZE];
            long lastBroadcast = 0L;
            int lastPercent = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                // Checked before writing, so the chunk just read is dropped. The temp file then
                // holds only whole earlier chunks, and the next run's Range starts at its length,
                // so no bytes are lost or doubled.
                if (task.stopRequested) {
                    return false;
                }
                out.write(buffer, 0, n);
                have += n;
                // Example: 5242880 of 10485760 bytes gives 50. With an unknown size the percent
                // stays 0, so broadcasts fall back to at most one per 500 ms.
                int percent = info.size > 0 ? (int) (have * 100 / info.size) : 0;
                long now = System.currentTimeMillis();
                // The first chunk always broadcasts because lastPercent starts at -1.
                if (percent != lastPercent || now - lastBroadcast >= PROGRESS_INTERVAL_MS) {
                    lastPercent = percent;
                    lastBroadcast = now;
                    // Capped at 99 while copying. 100 is set only after the rename succeeds.
                    info.progress = Math.min(percent, 99);
                    updateSizes(info, have);
                    broadcast(info);
                    callWorking(task);
                }
            }
            // A stop requested during the final read still reports the run as stopped, not
            // finished.
            return !task.stopRequested;
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                // A failure to close is only logged, and the copy's result is returned unchanged.
                e.printStackTrace();
            }
        }
    }

    /** Ends a run that a pause or cancel stopped. */
    private void stopped(Task task) {
        BaseDownloadInfo info = task.info;
        int state;
        boolean notify;
        synchronized (this) {
            task.running = false;
            // The stop state and notify flag are read together under the lock, as pause or cancel
            // wrote them.
            state = task.stopState;
            notify = task.notifyStop;
            info.setState(state);
        }
        // A cancel deletes the partial file. A pause keeps it and records its length, so the
        // paused report and the saved list show the bytes kept.
        if (state == STATE_CANCELED) {
            deleteQuietly(tempFile(info));
        } else {
            File temp = tempFile(info);
            updateSizes(info, temp.isFile() ? temp.length() : 0L);
        }
        saveTasks();
        if (notify) {
            broadcast(info);
        } else {
            try {
                showNotification(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setStateAndBroadcast(Task task, int state) {
        // The state is written under the lock, like every other state change, and broadcast after
        // it is released.
        synchronized (this) {
            task.info.setState(state);
        }
        broadcast(task.info);
    }

    // ------------------------------------------------------------------ callbacks and broadcasts

    private void callBegin(Task task) {
        // Every callback call catches and logs exceptions, so a failing callback cannot end the
        // download thread or change the task's state.
        try {
            task.callback.onBeginDownload(task.info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callWorking(Task task) {
        try {
            task.callback.onDownloadWorking(task.info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callCompleted(Task task) {
        try {
            task.callback.onDownloadCompleted(task.info, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callFailed(Task task, Exception error) {
        try {
            task.callback.onDownloadFailed(task.info, error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callHttpResult(Task task, int code) {
        try {
            task.callback.onHttpReqeust(task.info, code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void deliver(ResultCallback callback, Object result) {
        if (callback != null) {
            // The result is delivered synchronously on the calling thread.
            callback.getResult(result);
        }
    }

    private void broadcast(BaseDownloadInfo info) {
        Intent intent = new Intent(ACTION_DOWNLOAD_STATE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("identification", info.getIdentification());
        intent.putExtra("state", info.getState());
        intent.putExtra("progress", info.progress);
        intent.putExtra("download_url", info.getDownloadUrl());
        intent.putExtra("file_type", info.getFileType());
        intent.putExtra("file_path", info.getFilePath());
        // The addition map is sent as its toString text, not as JSON.
        intent.putExtra("addition", info.getAdditionInfo().toString());
        intent.putExtra("total_size", info.totalSize);
        intent.putExtra("download_size", info.downloadSize);
        try {
            context.sendBroadcast(intent);
            // Shares one try with the broadcast, so if sendBroadcast throws, the notification is
            // not updated either. Either failure is only logged.
            showNotification(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The task's notification (one per identification): its title with the percent while it
     * runs, then paused, failed or done; a canceled task's goes away.
     */
    private void showNotification(BaseDownloadInfo info) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The same identification always gives the same id, so each update replaces that task's
        // earlier notification.
        int id = info.getIdentification().hashCode();
        int state = info.getState();
        if (state == STATE_CANCELED || state == STATE_NONE) {
            manager.cancel(id);
            return;
        }
        // On API 26 and later the low-importance channel is created the first time a notification
        // is shown.
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.download_channel), NotificationManager.IMPORTANCE_LOW));
        }
        // Waiting, started and downloading all use the "doing" text.
        int text = state == STATE_FINISHED ? R.string.publish_download_state_finish
                : state == STATE_FAILED ? R.string.publish_download_state_failed
                : state == STATE_PAUSED ? R.string.publish_download_state_pause : R.string.publish_download_state_doing;
        boolean running = state == STATE_WAITING || state == STATE_STARTED || state == STATE_DOWNLOADING;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(running ? android.R.drawable.stat_sys_download : android.R.drawable.stat_sys_download_done)
                .setContentTitle(info.getTitle())
                .setContentText(context.getString(text))
                .setOngoing(running)
                .setOnlyAlertOnce(true);
        if (running) {
            // Waiting and started show an indeterminate bar, because no percent is known before
            // bytes arrive.
            builder.setProgress(100, info.progress, state != STATE_DOWNLOADING);
        }
        manager.notify(id, builder.build());
    }

    // ------------------------------------------------------------------ files and storage

    private static File tempFile(BaseDownloadInfo info) {
        return new File(info.getFilePath() + TEMP_SUFFIX);
    }

    private static void deleteQuietly(File file) {
        // If the file cannot be deleted now, it is marked for deletion when the process's virtual
        // machine exits.
        if (file.exists() && !file.delete()) {
            file.deleteOnExit();
        }
    }

    private static void updateSizes(BaseDownloadInfo info, long downloaded) {
        info.downloadSize = formatSize(downloaded);
        // With no known size, the total shown equals what has been downloaded. Example: 2.00MB
        // received of an unknown length shows 2.00MB for both.
        info.totalSize = info.size > 0 ? formatSize(info.size) : info.downloadSize;
    }

    private static String formatSize(long bytes) {
        // Divides by 1048576. Example: 1572864 bytes gives "1.50MB". Locale.US keeps the decimal
        // point regardless of the device's language.
        return String.format(Locale.US, "%.2fMB", bytes / (1024f * 1024f));
    }

    /** Reads the stored task list; tasks the last process left running come back paused. */
    private void loadTasks() {
        String text = store.getString(PREFS_KEY_TASKS, null);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // "id" is required. A missing id throws JSONException, which ends the loop with
                // the entries read so far kept.
                BaseDownloadInfo info = new BaseDownloadInfo(o.getString("id"), o.optInt("type"),
                        o.optString("url", null), o.optString("title", null), o.optString("dir", null),
                        o.optString("name", null), o.optString("icon", null));
                HashMap<String, String> addition = new HashMap<String, String>();
                JSONObject extra = o.optJSONObject("addition");
                if (extra != null) {
                    Iterator<String> keys = extra.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        addition.put(key, extra.optString(key));
                    }
                }
                info.setAdditionInfo(addition);
                info.setBeginTime(o.optLong("begin"));
                info.size = o.optLong("size");
                info.progress = o.optInt("progress");
                // Restored tasks get a default DownloadCallback until addNormalTask supplies
                // another.
                Task task = new Task(info, new DownloadCallback());
                // A stored state of waiting, started or downloading means the last process ended
                // mid-run, and such tasks are loaded as paused.
                info.setState(o.optInt("state", STATE_PAUSED));
                if (task.isActive()) {
                    info.setState(STATE_PAUSED);
                }
                File done = new File(info.getFilePath());
                File temp = tempFile(info);
                // Finished tasks are sized from the final file, all others from the temp file.
                updateSizes(info, info.getState() == STATE_FINISHED ? done.length()
                        : (temp.isFile() ? temp.length() : 0L));
                tasks.put(info.getIdentification(), task);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Stores the task list (without progress broadcasts' in-between values). */
    private void saveTasks() {
        JSONArray array = new JSONArray();
        // The JSON is built under the lock, so the snapshot matches one consistent state of the
        // list. The write happens after the lock is released.
        synchronized (this) {
            try {
                for (Task task : tasks.values()) {
                    BaseDownloadInfo info = task.info;
                    JSONObject o = new JSONObject();
                    // The keys must match the ones loadTasks reads.
                    o.put("id", info.getIdentification());
                    o.put("type", info.getFileType());
                    o.put("url", info.getDownloadUrl());
                    o.put("title", info.getTitle());
                    o.put("dir", info.getSavedDir());
                    o.put("name", info.getSavedName());
                    o.put("icon", info.getIconPath());
                    o.put("addition", new JSONObject(info.getAdditionInfo()));
                    o.put("begin", info.getBeginTime());
                    o.put("size", info.size);
                    o.put("progress", info.progress);
                    o.put("state", info.getState());
                    array.put(o);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // apply() writes to disk asynchronously. Each call stores the whole list, so the latest
        // call's snapshot is the one kept.
        store.edit().putString(PREFS_KEY_TASKS, array.toString()).apply();
    }

    private static class WorkerFactory implements ThreadFactory {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            // Threads are numbered from 1 in the order the pool creates them.
            Thread thread = new Thread(r, "DownloadManager-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }
}
