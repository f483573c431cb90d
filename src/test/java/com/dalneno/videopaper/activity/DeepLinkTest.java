/*
 * Sends a view intent carrying a videopaper link to UriDispatchActivity, then inspects the detail
 * screen that the dispatch starts.
 */
package com.dalneno.videopaper.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dalneno.videopaper.DetailScreen;
import com.dalneno.videopaper.DetailTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A videopaper:// link opens the video detail through the plug-in host. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest extends DetailTestBase {

    @Test
    public void videoListLinkOpensTheDetailAtTheGivenIndex() throws Exception {
        // The link's payload is JSON with three video ids and a zero-based start index of 2, so
        // the page shown should be the third id, 5002.
        Uri link = Uri.parse("videopaper://{\"act\":\"intent.video.list\",\"videoIds\":\"5000,5001,5002\",\"startVideoIndex\":2}");
        Robolectric.buildActivity(UriDispatchActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup();
        Activity detail = DetailScreen.open();

        assertEquals("5002", DetailScreen.page(detail).getVideoInfo().resId);
        // All three ids become pages of the feed, not only the page shown first.
        assertEquals(3, DetailScreen.feed(detail).getAdapter().getItemCount());
    }
}
