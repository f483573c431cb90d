/*
 * Calls UrlParsePresenter.onUrlParsed directly, skipping the UI, and checks that a share link is
 * resolved to the server's file and opens the preview screen with it.
 */
package com.dalneno.videopaper.publish.presenter;

import static org.junit.Assert.assertEquals;

import com.dalneno.corelib.api.http.HttpRequest2;
import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.WithServer;
import com.dalneno.videopaper.publish.activity.PublishPreviewActivity;
import com.dalneno.videopaper.publish.activity.PublishUrlParseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The second way a link is resolved, when the first call (1018) finds no address: action 1019,
 * sent through HttpClientUtil, which goes to the server the videopaper.server setting names.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlParsePresenterTest extends WithServer {

    @Test
    public void theRealAddressCallResolvesAShareLink() throws Exception {
        // The presenter takes a live activity, so a set-up PublishUrlParseActivity is built only
        // to host it.
        PublishUrlParseActivity activity = Robolectric.buildActivity(PublishUrlParseActivity.class).setup().get();
        new UrlParsePresenter(activity).onUrlParsed("http://share.example/android/sharevideores.aspx?resid=5002");

        // resid 5002 resolves to v3.mp4, while 5001 resolves to v2.mp4 in the link test, so the
        // file name shows which resource was actually looked up.
        assertEquals(System.getProperty(HttpRequest2.SERVER_PROPERTY) + "/media/v3.mp4",
                AppHost.waitForStart(PublishPreviewActivity.class).getStringExtra("param_preview_url"));
    }
}
