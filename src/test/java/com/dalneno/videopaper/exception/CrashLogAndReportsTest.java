/*
 * Sends a real uncaught exception through the app's crash handling, then follows its log from disk
 * to the list screen, the detail screen and the report server. A second test checks that a direct
 * saveLog call also reaches the server. Both tests share the class-level server rule, whose
 * recorded reports list only grows. Each test therefore counts the reports before it acts and
 * reads the one at that index.
 */
package com.dalneno.videopaper.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.activity.SettingsActivity;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * A crash writes its log in the app's own external folder; the log viewer (a long press on the
 * settings' update row) lists it and shows it, and its "Tell us" sends it to the server, which
 * keeps it. The crash dialog's report (CrashHandler.saveLog) reaches the server too.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashLogAndReportsTest {

    @ClassRule
    public static final AppHost.ServerRule SERVER = AppHost.server();

    @Test
    public void crashLogIsListedShownAndSentAsFeedback() throws Exception {
        // nanoTime makes the message unique, so the log found later is this run's and not one left
        // by an earlier crash.
        final String marker = "boom " + System.nanoTime();
        // The log goes to external storage, so the state is set to mounted before the crash is
        // thrown.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The exception escapes a separate thread, so the default uncaught-exception handler takes
        // it and the test thread does not fail; join waits for that thread to end.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException(marker);
        });
        crashing.start();
        crashing.join();
        final File dir = new File(LocalExceptionListActivity.CRASH_PATH);
        // The log may be written after join returns, so this polls until the newest file holds the
        // marker.
        AppHost.waitUntil("the crash log is written", () -> newestLog(dir) != null && read(newestLog(dir)).contains(marker));

        Application app = RuntimeEnvironment.getApplication();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_update_layout).performLongClick();
        // The list is built from the intent the long press started, so it is created the way the
        // app launches it.
        LocalExceptionListActivity list = Robolectric.buildActivity(LocalExceptionListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.list_local_exception);
        // The newest file on disk must be row 0, so the list puts the latest log first.
        assertEquals(newestLog(dir).getName(), list.crashFiles.get(0).fileName);
        shadowOf(rows).performItemClick(0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        LocalExceptionDetailActivity shown = Robolectric.buildActivity(LocalExceptionDetailActivity.class, detail).setup().get();
        assertTrue(((TextView) shown.findViewById(R.id.system_hardware_info)).getText().toString().contains(marker));

        // Reports recorded so far; the new one is expected at exactly this index.
        int before = SERVER.get().reports.size();
        shown.findViewById(R.id.crash_report_send).performClick();
        AppHost.waitUntil("the log reached the server", () -> SERVER.get().reports.size() > before);
        JSONObject report = SERVER.get().reports.get(before);
        // This path sends errortype 501 with the Beta prefix, while the dialog path in the next
        // test sends 201.
        assertEquals(501, report.getInt("errortype"));
        assertTrue(report.getString("errorinfo").startsWith("Beta 1.0#"));
        assertTrue(report.getString("errorinfo").contains(marker));
    }

    @Test
    public void crashDialogsReportNamesTheExceptionType() throws Exception {
        int before = SERVER.get().reports.size();
        CrashHandler.getInstance().saveLog(new NullPointerException("no view"));
        AppHost.waitUntil("the report reached the server", () -> SERVER.get().reports.size() > before);
        JSONObject report = SERVER.get().reports.get(before);
        assertEquals(201, report.getInt("errortype"));
        assertTrue(report.getString("errorinfo").contains("java.lang.NullPointerException: no view"));
    }

    /**
     * Returns the file with the latest modification time, or null when the folder is empty or
     * missing; listFiles gives null for a missing folder, and the loop guard covers that. Because
     * the test is >=, on equal times the later entry in listing order wins.
     */
    private static File newestLog(File dir) {
        File newest = null;
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (newest == null || files[i].lastModified() >= newest.lastModified()) {
                newest = files[i];
            }
        }
        return newest;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }
}
