/*
 * Loads the recommend feed from MainActivity's home page and checks the two ad entries the server
 * puts in it. Item 2 is a TitledItem video ad. Item 5 is a VideoItem of type 10 with a picture and
 * no video. Every media and landing URL begins with the server address taken from the
 * SERVER_PROPERTY system property, so the asserts follow whatever address the server rule set.
 */
package com.dalneno.videopaper.fragment;

import static com.dalneno.videopaper.AppHost.homePage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.TextureView;
import android.view.View;

import com.dalneno.corelib.api.http.HttpRequest2;
import com.dalneno.corelib.model.TitledItem;
import com.dalneno.corelib.recyclerview.BaseRecyclerViewHolder;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.video.VideoPlayerManager;
import com.dalneno.videopaper.AppHost;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.activity.CommonWebViewActivity;
import com.dalneno.videopaper.activity.MainActivity;
import com.dalneno.videopaper.activity.VideoAdActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The server's own ads in the recommend feed (data.json "ads", at places 2 and 5 of each page of
 * picks): the video ad's tap plays its video full screen and its detail opens the landing page;
 * the image ad's tap opens the landing page.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedAdsTest {

    @ClassRule
    public static final ExternalResource SERVER = AppHost.server();

    @Test
    public void videoAdTapPlaysTheAdVideoAndItsDetailOpensTheLandingPage() throws Exception {
        String server = System.getProperty(HttpRequest2.SERVER_PROPERTY);
        RecommentFragment recommend = loadedRecommendFeed();
        // Adapter position 2 must hold the video ad; the cast fails if anything else sits there.
        TitledItem ad = (TitledItem) recommend.adapter.getItems().get(2);
        assertEquals(server + "/media/v3.mp4", ad.videoUrl);
        assertEquals("Summer offer: watch the clip", ad.title);

        // getChildAt(2) is adapter position 2 only while the list is still at its top, which holds
        // right after loading.
        recommend.recyclerView.getChildAt(2).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoAdActivity.class.getName(), started.getComponent().getClassName());

        // On Wi-Fi the ad plays at once; the device's player knows its video (1 s), and the
        // screen's surface comes up.
        AppHost.networkUp(true);
        // The shadow player can only prepare a source that has registered media info; this one
        // runs 1000 ms with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse(ad.videoUrl)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity player = Robolectric.buildActivity(VideoAdActivity.class, started).setup().get();
        TextureView surface = (TextureView) player.findViewById(R.id.iv_videoplayer_video_surface);
        // Robolectric brings up no real surface, so the listener is called by hand with a 480 by
        // 800 texture, which lets playback begin.
        surface.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 800);
        // Half a second lets the player's prepare and start run on the looper.
        AppHost.runFor(500);
        assertTrue(VideoPlayerManager.getInstance().isPlaying());

        AppHost.tap(player.findViewById(R.id.view_video_ad_detail));
        Intent landing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals(server + "/pages/offer.html", landing.getStringExtra(CommonWebViewActivity.WEBVIEWSTRKEY));
        // Opening the landing page also finishes the ad player.
        assertTrue(player.isFinishing());
    }

    @Test
    public void imageAdShowsItsPictureAndItsTapOpensTheLandingPage() throws Exception {
        String server = System.getProperty(HttpRequest2.SERVER_PROPERTY);
        RecommentFragment recommend = loadedRecommendFeed();
        VideoItem ad = (VideoItem) recommend.adapter.getItems().get(5);
        // Type 10 marks the image ad; it has a thumbnail and no video URL.
        assertEquals(10, ad.type);
        assertEquals(server + "/media/c5.png", ad.thumbUrl);
        assertNull(ad.videoUrl);

        // Position 5 may be off screen, so the list is scrolled and run for 200 ms first;
        // otherwise findViewHolderForAdapterPosition can return null.
        recommend.recyclerView.scrollToPosition(5);
        AppHost.runFor(200);
        recommend.recyclerView.findViewHolderForAdapterPosition(5).itemView.performClick();
        Intent landing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals(server + "/pages/offer.html", landing.getStringExtra(CommonWebViewActivity.WEBVIEWSTRKEY));
    }

    @Test
    public void theImageAdsRowShowsTheAuthorsFaceWhenAVideoIsBoundToItNext() throws Exception {
        RecommentFragment recommend = loadedRecommendFeed();
        recommend.recyclerView.scrollToPosition(5);
        AppHost.runFor(200);
        BaseRecyclerViewHolder row = (BaseRecyclerViewHolder) recommend.recyclerView.findViewHolderForAdapterPosition(5);
        // The image ad's row hides the author face.
        assertEquals(View.GONE, row.itemView.findViewById(R.id.iv_user_face).getVisibility());
        // Binding the video at position 4 into that same holder, as recycling would, must make the
        // face visible again rather than leave it GONE.
        recommend.adapter.onBindItem(row, 4);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.iv_user_face).getVisibility());
    }

    /**
     * Builds MainActivity, takes its recommend page and waits for more than five items, so
     * positions 2 and 5 both exist.
     */
    private static RecommentFragment loadedRecommendFeed() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecommentFragment recommend = homePage(main, RecommentFragment.class);
        AppHost.waitUntil("the recommend feed is loaded", () -> recommend.adapter.getItemCount() > 5);
        return recommend;
    }
}
