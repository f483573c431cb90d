/*
 * Gives the tests one place to start the replacement server and point HttpRequest2 at it through a
 * system property. It pumps Robolectric's main looper while the app's own threads do network work.
 * It also sets the device state the app reads: network, location, storage and singletons. The
 * static address is shared: startServer sets it and networkUp(true) restores it, so a server must
 * be started first. waitUntil and runFor advance the looper's clock in 100 ms steps and sleep 10
 * ms of real time between steps, so background threads can post their results.
 */
package com.dalneno.videopaper;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.dalneno.corelib.api.http.HttpRequest2;
import com.dalneno.corelib.config.AppConstants;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.videopaper.activity.MainActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import server.ReplacementServer;

/**
 * Test-side host of the app: starts the replacement server and points the app at it, and runs
 * the main looper while the app's network threads do their work.
 */
public final class AppHost {

    /** Longest real time a condition is waited for. */
    private static final long TIMEOUT_MS = 15000;

    /** The address of the server started last. */
    private static String address;

    private AppHost() {
    }

    /** Starts the replacement server on a free port and points the app's requests at it. */
    public static ReplacementServer startServer() throws Exception {
        // Serves files from stubs/server, relative to the working directory the tests run in.
        ReplacementServer server = new ReplacementServer(new File("stubs/server"));
        // Port 0 lets the server take any free port; start returns the address the app is then
        // pointed at.
        address = server.start(0);
        // Must be set before the code under test makes its first request, since requests take the
        // server from this property.
        System.setProperty(HttpRequest2.SERVER_PROPERTY, address);
        return server;
    }

    /** The replacement server for a test class (a @ClassRule): started before it, stopped after. */
    public static ServerRule server() {
        return new ServerRule();
    }

    /** The rule of {@link #server()}; {@link #get()} is the server while the class runs. */
    public static final class ServerRule extends ExternalResource {
        private ReplacementServer server;

        public ReplacementServer get() {
            return server;
        }

        @Override
        protected void before() throws Exception {
            server = startServer();
        }

        @Override
        protected void after() {
            // ExternalResource runs after even when a test in the class fails, so the port is
            // always released.
            server.stop();
        }
    }

    /**
     * Runs the main looper, in steps of 100 ms of its clock, until the condition holds; fails
     * when it does not within the timeout.
     */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        // The timeout is wall time, not looper time: each step moves the looper's clock by 100 ms
        // but real time by about 10 ms plus the work done.
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting until " + what);
            }
            // idleFor advances the paused looper's clock and runs what falls due, so the app's
            // delayed posts fire; the sleep then gives network threads real time to post their
            // replies.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // A last idle runs whatever the step that satisfied the condition posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper through the given milliseconds of its clock, in steps of 100 ms, giving
     * the network threads some real time at each step.
     */
    public static void runFor(long millis) throws InterruptedException {
        // Steps cover millis rounded up to whole steps: 250 runs three steps (0, 100, 200), that
        // is 300 ms of looper time, and 0 runs none.
        for (long run = 0; run < millis; run += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /**
     * Runs the main looper until the app starts an activity, of that class when one is given, and
     * returns its intent; the starts of other classes before it are passed over.
     */
    public static Intent waitForStart(final Class<?> type) throws Exception {
        // A one-element array lets the lambda hand the intent back, since a lambda can only
        // capture effectively final locals.
        final Intent[] started = new Intent[1];
        waitUntil("an activity is started", () -> {
            // Each call removes one intent from the queue, so starts of other classes taken here
            // are gone for later checks.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // With a null type, the first start is taken; with a type given, an intent without a
            // component is passed over.
            if (next != null && (type == null || next.getComponent() != null
                    && type.getName().equals(next.getComponent().getClassName()))) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    /**
     * The host's part of a location: permission granted, the network provider on with a last
     * known fix, and the geocoder's address for it (city, postal code, country).
     */
    public static void locationFix(double latitude, double longitude, String city, String postalCode,
                                   String country) {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted, so the app's checks pass whichever one it asks
        // for.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        Address address = new Address(Locale.getDefault());
        address.setLocality(city);
        address.setPostalCode(postalCode);
        address.setCountryCode(country);
        // GeocoderShadow answers every Geocoder with this address; the coordinates given above
        // play no part in it.
        GeocoderShadow.answer(address);
    }

    /** The page of the given type in the home index of MainActivity. */
    public static <T extends Fragment> T homePage(MainActivity main, Class<T> type) {
        // The index tab keeps its pages in its own child fragment manager, not the activity's; the
        // first page of the type wins.
        Fragment index = main.getSupportFragmentManager().findFragmentByTag("tab_index");
        for (Fragment page : index.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return type.cast(page);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in the home index");
    }

    /**
     * Turns the device's network on or off; off, the app's requests fail as they would without
     * a network (the server's address goes to a closed port).
     */
    public static void networkUp(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (up) {
            // A connected Wi-Fi network with no subtype, marked available.
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            // Points requests back at the server started last.
            System.setProperty(HttpRequest2.SERVER_PROPERTY, address);
        } else {
            shadowOf(cm).setActiveNetworkInfo(null);
            // Nothing listens on port 1 of the loopback address, so connections are refused.
            System.setProperty(HttpRequest2.SERVER_PROPERTY, "http://127.0.0.1:1");
        }
    }

    /**
     * Starts the app's process anew for what the test runs: the test host keeps static state from
     * test to test. The singleton ("instance") of each class is dropped, and the device's external
     * storage is the one the app's folders (AppConstants) were computed from, as FileProvider
     * reads it again.
     */
    public static void newProcess(Class<?>... singletons) throws Exception {
        // Each given class must declare a static field named exactly instance, or getDeclaredField
        // throws NoSuchFieldException; the field is set to null.
        for (Class<?> type : singletons) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The storage root is taken two levels above the download folder's parent: a download path
        // of /s/app/wifi/x gives /s. This assumes the folders lie that deep under it.
        StorageShadow.setExternalStorageDirectory(new File(AppConstants.WIFI_DOWNLOAD_PATH).getParentFile().getParentFile().toPath());
        // FileProvider caches its path roots per authority in this static map; clearing it makes
        // the next lookup read the storage directory set above.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Taps the view as a user would and lets the frame pass: ButterKnife's clicks take one tap a
     * frame, and a tap whose frame never passes would block them for the tests that follow.
     */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the entry of MainActivity's more popup, as a user would, and returns the page it shows. */
    public static Fragment fromMorePopup(MainActivity main, int entryId, String tag) {
        // The popup is opened first, so the latest popup window Robolectric recorded is this one.
        main.findViewById(R.id.main_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(entryId).performClick();
        // Idling commits the transaction the entry started, so the tag lookup can find the page.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The resource ids of the items, in order, ad items (type 10) left out. */
    public static List<String> ids(List<VideoItem> items) {
        // Order is kept, so the list can be compared directly with an expected order of ids.
        List<String> ids = new ArrayList<String>();
        for (VideoItem item : items) {
            if (item.type != 10) {
                ids.add(item.resId);
            }
        }
        return ids;
    }

    /**
     * A served video in the phone's storage, turned by the ffmpeg filter when one is given. The
     * storage is the one the app's folders (AppConstants, read once a run) lie in, as on a phone.
     */
    public static String phoneVideo(String name, String filter) throws Exception {
        // With no classes given, newProcess only resets storage and FileProvider's cache, so the
        // path below lies under the storage the app's folders come from.
        newProcess();
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        File served = new File("stubs/server/media", name);
        if (filter == null) {
            Files.copy(served.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } else {
            // The filter goes to ffmpeg's -vf, -y overwrites an earlier file, -v error keeps only
            // errors on the inherited console, and waitFor blocks until ffmpeg ends.
            new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-i", served.getPath(), "-vf", filter, file.getPath())
                    .inheritIO().start().waitFor();
        }
        return file.getAbsolutePath();
    }
}
