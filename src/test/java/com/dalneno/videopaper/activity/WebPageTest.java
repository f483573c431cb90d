/*
 * Checks the web page screen reached from settings and the JavaScript bridge it exposes, with a
 * local server running for the whole class. The first test follows the help row's started intent
 * into CommonWebViewActivity and compares the WebView's last loaded URL with the server address.
 * It also reads the page itself, since Robolectric's WebView runs no scripts. The bridge is then
 * fetched from the shadow WebView under "commonJavascriptInterface" and called directly, and the
 * started intents show WeChat being opened. The second test saves a served picture through the
 * bridge and checks the file on disk and the media store insert.
 */
package com.dalneno.videopaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalneno.corelib.api.http.HttpRequest2;
import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import com.dalneno.corelib.config.AppConstants;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.net.URL;
import java.util.Scanner;

/**
 * Settings' help row opens the page the replacement server serves, under the row's title, and
 * the page's JavaScript bridge opens WeChat and saves a picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebPageTest {

    /**
     * Started once for the class; the tests build their URLs from the address read back through
     * HttpRequest2.SERVER_PROPERTY.
     */
    @ClassRule
    public static final ExternalResource SERVER = AppHost.server();

    @Test
    public void helpRowShowsTheServedPageWhoseBridgeOpensWeChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The help row is the about layout; its click only records a started intent, which the
        // next lines build into the page.
        settings.findViewById(R.id.settings_about_layout).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        CommonWebViewActivity web = Robolectric.buildActivity(CommonWebViewActivity.class, page).setup().get();

        // Help is served under /pages/video/help.html of the running server.
        String url = System.getProperty(HttpRequest2.SERVER_PROPERTY) + "/pages/video/help.html";
        WebView webView = (WebView) web.findViewById(R.id.profile_webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // The page's own call to go2weixin is checked in its source, because below it is the test,
        // not the page, that invokes the bridge.
        assertTrue(read(url).contains("commonJavascriptInterface.go2weixin()"));
        Toolbar toolbar = (Toolbar) web.findViewById(R.id.toolbar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals("Help", ((TextView) toolbar.findViewById(R.id.toolbar_title)).getText().toString());

        ((CommonWebViewActivity.JavascriptBridge) shadowOf(webView).getJavascriptInterface("commonJavascriptInterface"))
                .go2weixin();
        // Calling the bridge starts the WeChat launcher activity by explicit component.
        Intent weChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", weChat.getComponent().getPackageName());
        assertEquals("com.tencent.mm.ui.LauncherUI", weChat.getComponent().getClassName());
    }

    @Test
    public void bridgeSavesThePictureForTheGalleryThenOpensWeChat() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // Built directly, without going through settings; the test never fetches this page URL and
        // only uses the bridge.
        Intent page = new Intent(app, CommonWebViewActivity.class)
                .putExtra(CommonWebViewActivity.WEBVIEWSTRKEY, "http://help.example/pages/video/help.html");
        CommonWebViewActivity web = Robolectric.buildActivity(CommonWebViewActivity.class, page).setup().get();
        WebView webView = (WebView) web.findViewById(R.id.profile_webview);
        // The picture is a real file served from stubs/server/media, so its bytes can be compared
        // below.
        String picture = System.getProperty(HttpRequest2.SERVER_PROPERTY) + "/media/avatar.png";

        ((CommonWebViewActivity.JavascriptBridge) shadowOf(webView).getJavascriptInterface("commonJavascriptInterface"))
                .saveBitmap(picture);
        final Intent[] weChat = new Intent[1];
        // WeChat is opened only after the save, so waiting for it also waits for the file. The
        // one-element array keeps the intent, because getNextStartedActivity removes it from the
        // queue and a lambda can only assign into an effectively final holder.
        AppHost.waitUntil("WeChat is opened", () -> (weChat[0] = shadowOf(app).getNextStartedActivity()) != null);

        assertEquals("com.tencent.mm", weChat[0].getComponent().getPackageName());
        // Saved under IMAGE_SOURCE_BASE_DIR as the md5 of the picture URL plus ".png".
        File saved = new File(AppConstants.IMAGE_SOURCE_BASE_DIR + CommonWebViewActivity.md5(picture) + ".png");
        // Byte equality with the stub file shows the download was written unchanged.
        assertTrue(Arrays.equals(Files.readAllBytes(new File("stubs/server/media/avatar.png").toPath()),
                Files.readAllBytes(saved.toPath())));
        // Into the gallery (the test host records the media store's insert).
        ShadowContentResolver.InsertStatement gallery = shadowOf(app.getContentResolver()).getInsertStatements().get(0);
        // The first insert is the gallery entry, into the external images table.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getUri());
        // Its display name is the same md5, without the extension.
        assertEquals(CommonWebViewActivity.md5(picture), gallery.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
    }

    private static String read(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            // The "\\A" delimiter matches only at the start of input, so next() returns the whole
            // body; an empty body makes next() throw. The stream is closed in finally even when
            // reading fails.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }
}
