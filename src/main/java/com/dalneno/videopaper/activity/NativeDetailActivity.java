/*
 * Previews one video on a TextureView and lets the user apply it as the wallpaper, switch its
 * sound, or delete it. onCreate binds the views and then reads the intent extras in initData to
 * pick the play path: a non-empty EXTRA_LOCAL_PATH is played directly, otherwise the path is
 * resolved from resId and identifier through VideoMediaHelper. It then gives the TextureView to
 * the shared VideoPlayer instance and registers itself as the callback. Playback starts in
 * onSurfaceAvailable, follows onResume/onPause, and is released in onDestroy. A sound-switch event
 * re-reads the preference and passes it to the player.
 */
package com.dalneno.videopaper.activity;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.TextureView;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalneno.corelib.event.EventListener;
import com.dalneno.corelib.event.EventManager;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.util.FileUtils2;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.corelib.widget.CommonDialog;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.base.VideopaperPreferences;
import com.dalneno.videopaper.media.VideoMediaUtils;
import com.dalneno.videopaper.player.VideoMediaHelper;
import com.dalneno.videopaper.player.VideoPlayer;
import com.dalneno.videopaper.wallpaper.VideoPaperRouter;
import com.dalneno.videopaper.widget.ToolbarHelper;

public class NativeDetailActivity extends AppBaseActivity implements EventListener, VideoPlayer.Callback {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @Bind(R.id.btn_apply)
    Button btnApply;
    @Bind(R.id.video_surface)
    TextureView videoSurface;

    VideoItem resInfo;
    private String title;
    private String localPath;
    private String identifier;
    private String resId;
    private VideoPlayer player;
    private String playPath;

    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_IDENTIFIER = "extra_identifier";
    public static final String EXTRA_RES_ID = "extra_res_id";
    public static final String EXTRA_LOCAL_PATH = "extra_local_path";

    /**
     * Starts true and becomes false only in onResume, so isPaused reports the activity as paused
     * until it has actually resumed.
     */
    boolean paused = true;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_detail);
        // Must run before any bound field is used; appBarLayout and toolbar below would otherwise
        // still be null.
        ButterKnife.bind(this);

        EventManager.getInstance().register("event_sound_switcher_changed", this);

        // Raises the app bar above its siblings so the toolbar draws over the video surface.
        appBarLayout.bringToFront();
        // initData must come before initToolbar, because the toolbar title comes from the intent.
        // A finish() inside initData does not stop the rest of onCreate from running.
        initData();
        initToolbar();
        // getInstance returns a shared player, and this activity attaches its own surface and
        // itself as the callback.
        player = VideoPlayer.getInstance();
        player.setTextureView(videoSurface);
        player.setCallback(this);
    }

    @Override protected boolean initStatusBar() {
        return true;
    }

    private void initToolbar() {
        ToolbarHelper.setTitle(toolbar, title);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar();
        // A transparent action bar background lets the video show behind the toolbar.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbar.setNavigationOnClickListener(new NativeDetailBackClickListener(this));
    }

    private void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra(EXTRA_TITLE);
        identifier = intent.getStringExtra(EXTRA_IDENTIFIER);
        resId = intent.getStringExtra(EXTRA_RES_ID);
        localPath = intent.getStringExtra(EXTRA_LOCAL_PATH);
        // isLocal reads the localPath assigned just above, so the extras must be read first.
        if(isLocal()) {
            playPath = localPath;
            // A local path that no longer exists on disk shows a toast and closes the screen.
            if(!FileUtils2.fileExists(playPath)) {
                ToastUtils.showToast(getString(R.string.local_data_check_failed));
                finish();
            }
        } else {
            // Non-local videos are looked up by resId and identifier. A null result means there is
            // no record for them, and the screen closes.
            resInfo = VideoMediaHelper.getVideoInfo(VideoMediaHelper.getVideoUri(resId, identifier, false));
            if(resInfo == null) {
                ToastUtils.showToast(getString(R.string.local_data_check_failed));
                finish();
            } else {
                // playPath is set only when the lookup succeeded, so a failed lookup leaves it
                // null.
                playPath = VideoMediaHelper.getVideoPath(resId, identifier);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_native_detail_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.action_sound);
        if(menuItem != null) {
            boolean soundEnabled = VideopaperPreferences.getInstance().isSoundOn();
            menuItem.setChecked(soundEnabled);
            // The initial check state and icon both mirror the stored sound preference.
            if(soundEnabled) {
                menuItem.setIcon(R.drawable.ic_volumn_on_white);
            } else {
                menuItem.setIcon(R.drawable.ic_volumn_off_white);
            }
        }
        MenuItem delItem = menu.findItem(R.id.action_del);
        if(delItem != null) {
            // Delete is offered only for non-local videos, since the delete action depends on
            // resInfo, which only the non-local branch of initData sets.
            if(isLocal()) {
                delItem.setVisible(false);
            } else {
                delItem.setVisible(true);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_sound) {
            // Flips the check state first; the icon and the router then read the new value. For
            // example, checked true becomes false, which shows the off icon and calls
            // setSoundEnabled(this, false).
            item.setChecked(!item.isChecked());
            if (item.isChecked()) {
                item.setIcon(R.drawable.ic_volumn_on_white);
            } else {
                item.setIcon(R.drawable.ic_volumn_off_white);
            }
            VideoPaperRouter.setSoundEnabled(this, item.isChecked());
            return true;
        } else if (itemId == R.id.action_del) {
            // When resInfo is null (local video) the tap does nothing but is still consumed by
            // returning true.
            if(resInfo != null) {
                new CommonDialog.CommonDialogBuilder(this)
                        .setTitle(getString(R.string.tips))
                        .setMessage(getString(R.string.confirm_delete) + " [" + resInfo.title + "]？")
                        .setPositiveButton(getString(R.string.ok), new NativeDetailDeleteListener(this))
                        .setNegativeButton(getString(R.string.cancel), new NativeDetailDismissListener(this))
                        .createDialogWithTopLayout()
                        .show();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs once the texture is ready. Any exception from setSource or start is printed and
     * swallowed, which leaves the screen without playback.
     */
    @Override public void onSurfaceAvailable(final SurfaceTexture surface, final int width, final int height) {
        try {
            player.setSource(playPath);
            player.setSoundEnabled(VideopaperPreferences.getInstance().isSoundOn());
            player.start();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isLocal() {
        // Both a null and an empty extra count as not local.
        return !TextUtils.isEmpty(localPath);
    }

    @OnClick(R.id.btn_apply)
    public void onViewClicked() {
        // Applies the same path that is being previewed.
        VideoPaperRouter.applyVideoPaper(this, playPath);
    }

    @Override
    protected void onResume() {
        // The flag is cleared before super and player.resume, so isPaused already answers false
        // while resuming.
        paused = false;
        super.onResume();
        player.resume();
    }

    @Override
    protected void onPause() {
        paused = true;
        super.onPause();
        player.pause();
    }

    @Override protected void onDestroy() {
        // Releases the player before unregistering from sound events.
        player.release();
        EventManager.getInstance().unregister("event_sound_switcher_changed", this);
        super.onDestroy();
    }

    @Override public void onBackPressed() {
        // Releases the shared player before the activity starts closing; onDestroy will call
        // release again later.
        VideoPlayer.getInstance().release();
        super.onBackPressed();
    }

    @Override public void onEvent(final String action, final Bundle data) {
        if ("event_sound_switcher_changed".equals(action)) {
            // Ignores the event bundle and reads the current preference instead.
            boolean isSoundEnabled = VideopaperPreferences.getInstance().isSoundOn();
            player.setSoundEnabled(isSoundEnabled);
        }
    }

    @Override public boolean isPaused(final MediaPlayer mp) {
        return paused;
    }

    @Override public void onVideoSizeChanged(final MediaPlayer mp, final int width, final int height) {
        // Each new video size reshapes the texture to that width and height.
        VideoMediaUtils.setTextureAspect(videoSurface, width, height);
    }
}
