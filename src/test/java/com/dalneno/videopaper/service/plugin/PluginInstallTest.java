/*
 * Runs ten rounds in which the installed plug-in file is deleted and two threads call
 * PluginLoader.ensurePluginInstalled at the same moment. After each round the file must read as
 * version 1, so two overlapping installs must never leave a broken or mixed file.
 */
package com.dalneno.videopaper.service.plugin;

import static org.junit.Assert.assertEquals;

import com.dalneno.videopaper.service.VideoLauncher;
import com.nd.hilauncherdev.plugin.util.PluginFileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.CyclicBarrier;

/**
 * The plug-in file installed from the app's assets when two threads ask for it at once, as the
 * two download threads of the first start do (each event post makes sure it is installed).
 */
@RunWith(RobolectricTestRunner.class)
public class PluginInstallTest {

    @Test
    public void twoThreadsInstallingAtOnceLeaveOneGoodPluginFile() throws Exception {
        File installed = new File(PluginLoader.getPluginPath(VideoLauncher.VIDEOPAPER_PLUGIN_PKG));
        for (int round = 0; round < 10; round++) {
            installed.delete();
            // The barrier lets both threads through only when both have arrived, so their installs
            // overlap as closely as possible.
            final CyclicBarrier together = new CyclicBarrier(2);
            Thread[] downloads = new Thread[2];
            for (int i = 0; i < downloads.length; i++) {
                downloads[i] = new Thread(() -> {
                    try {
                        together.await();
                    } catch (Exception e) {
                        // A Runnable cannot throw checked exceptions, so a barrier failure is
                        // rethrown unchecked; it ends only that thread.
                        throw new IllegalStateException(e);
                    }
                    PluginLoader.ensurePluginInstalled();
                });
                downloads[i].start();
            }
            for (Thread download : downloads) {
                // Both threads are joined before the file is read, so the check sees the finished
                // state of the round.
                download.join();
            }
            // The round number in the message shows which of the ten repetitions failed.
            assertEquals("round " + round, 1, PluginFileUtil.getVersion(RuntimeEnvironment.getApplication(), installed));
        }
    }
}
