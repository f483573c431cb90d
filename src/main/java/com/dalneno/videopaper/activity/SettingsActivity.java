/*
 * Settings screen: onCreate binds the views, fills each switch from VideopaperPreferences, shows
 * the app version, shows logout only when logged in, and asks a VideoCachePresenter for the cache
 * size. Row taps reach onViewClicked, which flips a check box and pushes its new value through
 * VideoPaperRouter or the preferences, opens a sub-screen, or starts the cache clear, the update
 * check or the logout. The presenter reports back through the CacheManagerView methods: the size
 * as readable text, and after a clear a toast followed by a fresh size query.
 */
package com.dalneno.videopaper.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalneno.corelib.settings.SettingsProvider;
import com.dalneno.corelib.util.LoginHelper;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.base.VideopaperPreferences;
import com.dalneno.videopaper.presenter.CacheManagerView;
import com.dalneno.videopaper.presenter.VideoCachePresenter;
import com.dalneno.videopaper.upgrade.UpgradeManager;
import com.dalneno.videopaper.wallpaper.VideoPaperRouter;
import com.dalneno.videopaper.widget.ToolbarHelper;

/**
 * Settings: wallpaper sound, comment notices, auto play, pause while locked and double tap of the
 * wallpaper, the playlist interval (SettingsSeriesActivity), my
 * videos and subscriptions, the live wallpaper, the cache, the update check, the help page and
 * logout. A logout returns RESULT_OK, so the personal center that opened this screen reloads.
 */
public class SettingsActivity extends AppBaseActivity implements CacheManagerView {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.settings_sound_check)
    CheckBox soundCheck;
    @Bind(R.id.settings_notification_check)
    CheckBox notificationCheck;
    @Bind(R.id.settings_auto_play_check)
    CheckBox autoPlayCheck;
    @Bind(R.id.settings_pause_on_lock_check)
    CheckBox pauseOnLockCheck;
    @Bind(R.id.settings_double_tap_check)
    CheckBox doubleTapCheck;
    @Bind(R.id.settings_cache_size)
    TextView cacheSizeText;
    @Bind(R.id.settings_version)
    TextView versionText;
    @Bind(R.id.settings_logout)
    TextView logoutView;

    /** The help page, opened by SettingsWebViewClickListener. */
    String defaultUrl = "http://help.example/pages/video/help.html";

    /**
     * Created in onCreate; every cache size query and clear goes through it and comes back as
     * showCacheSize or onCacheCleared.
     */
    private VideoCachePresenter cachePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Must follow setContentView, as binding looks the views up in the layout just set;
        // onDestroy undoes it.
        ButterKnife.bind(this);

        ToolbarHelper.setTitle(toolbar, getString(R.string.settings));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new SettingsBackClickListener(this));

        // The help row is wired here by hand rather than through onViewClicked, and the update row
        // also takes a long click besides its regular click.
        findViewById(R.id.settings_about_layout).setOnClickListener(new SettingsWebViewClickListener(this));
        findViewById(R.id.settings_update_layout).setOnLongClickListener(new SettingsExceptionListLongClickListener(this));

        // Switches start from the stored preferences, so the screen shows the values in effect
        // when it opens.
        soundCheck.setChecked(VideopaperPreferences.getInstance().isSoundOn());
        notificationCheck.setChecked(VideopaperPreferences.getInstance().isCommentPermissionAllowed());
        autoPlayCheck.setChecked(VideopaperPreferences.getInstance().isAutoPlayEnabled());
        pauseOnLockCheck.setChecked(VideopaperPreferences.getInstance().isPauseOnLockEnabled());
        doubleTapCheck.setChecked(VideopaperPreferences.getInstance().isDoubleClickOn());
        versionText.setText(getVersionName());
        // Logout is hidden for a signed-out user, since a GONE view cannot be tapped.
        logoutView.setVisibility(LoginHelper.isLoggedIn() ? View.VISIBLE : View.GONE);

        cachePresenter = new VideoCachePresenter(this);
        // The result arrives through showCacheSize; until then cacheSizeText keeps its layout
        // text.
        cachePresenter.queryCacheSize();
    }

    @OnClick({R.id.settings_sound_layout, R.id.settings_notification_layout, R.id.settings_auto_play_layout,
            R.id.settings_pause_on_lock_layout, R.id.settings_double_tap_layout, R.id.settings_series_layout,
            R.id.settings_my_video_layout, R.id.settings_my_subscribe_layout, R.id.settings_live_wallpaper_layout,
            R.id.settings_clear_cache_layout, R.id.settings_update_layout, R.id.settings_logout})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.settings_sound_layout) {
            // Each toggle flips the box first and then sends the box's new state, so the stored
            // value and the shown one match.
            soundCheck.setChecked(!soundCheck.isChecked());
            VideoPaperRouter.setSoundEnabled(getApplicationContext(), soundCheck.isChecked());
        } else if (id == R.id.settings_notification_layout) {
            notificationCheck.setChecked(!notificationCheck.isChecked());
            VideoPaperRouter.setShowNotification(getApplicationContext(), notificationCheck.isChecked());
        } else if (id == R.id.settings_auto_play_layout) {
            autoPlayCheck.setChecked(!autoPlayCheck.isChecked());
            VideoPaperRouter.setAutoPlay(getApplicationContext(), autoPlayCheck.isChecked());
        } else if (id == R.id.settings_pause_on_lock_layout) {
            pauseOnLockCheck.setChecked(!pauseOnLockCheck.isChecked());
            VideoPaperRouter.setPauseOnLock(getApplicationContext(), pauseOnLockCheck.isChecked());
        } else if (id == R.id.settings_double_tap_layout) {
            doubleTapCheck.setChecked(!doubleTapCheck.isChecked());
            // The new value is stored in the preferences first, and pushDoubleOn is called only
            // after that store.
            VideopaperPreferences.getInstance().setDoubleClickOn(doubleTapCheck.isChecked());
            SettingsProvider.pushDoubleOn(getApplicationContext());
        } else if (id == R.id.settings_series_layout) {
            startActivity(new Intent(this, SettingsSeriesActivity.class));
        } else if (id == R.id.settings_my_video_layout) {
            startActivity(new Intent(this, NativeListActivity.class));
        } else if (id == R.id.settings_my_subscribe_layout) {
            startActivity(new Intent(this, MySubscribeActivity.class));
        } else if (id == R.id.settings_live_wallpaper_layout) {
            VideoPaperRouter.setLiveWallpaper(this, "");
        } else if (id == R.id.settings_clear_cache_layout) {
            // Clearing ends in onCacheCleared, which queries again so the shown size is refreshed.
            cachePresenter.clearCache();
        } else if (id == R.id.settings_update_layout) {
            UpgradeManager.getInstance().checkUpdate(this, new SettingsUpdateCallback(this));
        } else if (id == R.id.settings_logout) {
            // Logs out, then sets RESULT_OK before finishing so the caller's onActivityResult
            // receives it.
            LoginHelper.logout(getApplicationContext());
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Reads versionName of this app's own package. On any lookup failure it logs the stack trace
     * and returns an empty string, so the version text stays blank instead of the screen failing.
     */
    private String getVersionName() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void showCacheSize(long size) {
        // size is taken as bytes and formatFileSize picks the unit, e.g. 2048 shows as a kilobyte
        // figure near 2.
        cacheSizeText.setText(Formatter.formatFileSize(this, size));
    }

    @Override
    public void onCacheCleared() {
        // Queries again after the toast, so the shown size reflects the cleared cache.
        ToastUtils.showToast(getString(R.string.settings_cache_cleared));
        cachePresenter.queryCacheSize();
    }

    /**
     * This screen asks for no publish right.
     */
    @Override
    public void showVipState(boolean enabled, boolean loaded) {
    }

    /**
     * This screen loads no video detail.
     */
    @Override
    public void showVideoDetail(int videoId, boolean success) {
    }

    @Override
    protected void onDestroy() {
        // Unbinds before super.onDestroy, clearing the bound view fields while the activity still
        // exists.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
