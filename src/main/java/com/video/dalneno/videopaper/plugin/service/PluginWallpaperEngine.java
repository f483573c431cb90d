/*
 * Plain object, not a WallpaperService.Engine itself, that receives the engine's callbacks and
 * owns a single MediaPlayer drawing on the engine's surface. open is the only way a video starts:
 * it releases the old player, prepares the file synchronously and starts it only when visible and
 * canPlay allows. pathToPlay picks the file when a surface appears or an apply event arrives;
 * nextWhenDue and the playlist event move on through PlayStrategy.next. The static engines count,
 * shared by all instances, drives the using flag.
 */
package com.video.dalneno.videopaper.plugin.service;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.dalneno.corelib.event.EventListener;
import com.dalneno.corelib.event.EventManager;
import com.dalneno.corelib.model.Subscription;
import com.dalneno.corelib.subscribe.SubscribeDatabase;
import com.dalneno.corelib.wallpaperengine.WallpaperEnvironment;
import com.dalneno.videopaper.base.VideopaperPreferences;

/**
 * The live wallpaper's engine, which VideoLauncher loads from the plug-in file and hands every
 * engine callback. It plays a video file on the engine's surface with a MediaPlayer: the file the
 * app applied (pending_video_path, then the play strategy's current video, then video_path when the
 * wallpaper source is this app's), with sound as the sound setting says. With loop play on (the
 * playlist setting), each time a round of the video ends or the wallpaper shows again after the
 * series interval has passed, it moves on to the next video of the play strategy's playlist;
 * otherwise the video starts over. It plays while visible, when auto play is on and the screen is
 * not locked with pause on lock on; a tap starts or pauses it. While an engine of it lives, this
 * app's wallpaper is the one in use.
 */
public class PluginWallpaperEngine implements EventListener, MediaPlayer.OnCompletionListener {

    /** Engines alive; the wallpaper is in use while there is one. */
    private static int engines;

    private final WallpaperEnvironment environment;
    private SurfaceHolder holder;
    private MediaPlayer player;
    /**
     * Time the last video was opened. nextWhenDue measures the series interval from it, so it
     * resets on every switch but not on every loop.
     */
    private long playingSince;
    private boolean visible;
    private boolean destroyed;

    public PluginWallpaperEngine(Context context, Service service, WallpaperService.Engine engine) {
        environment = new WallpaperEnvironment(context, service, engine);
    }

    public void onCreate(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        EventManager.getInstance().register("event_apply_videopaper", this);
        EventManager.getInstance().register("event_playlist_change", this);
        EventManager.getInstance().register("event_sound_switcher_changed", this);
        // Counted together with the registration, and onDestroy undoes both. With two engines
        // alive, destroying one takes the count from 2 to 1 and the flag stays true.
        engines++;
        VideopaperPreferences.getInstance().setUsing(true);
    }

    public void onDestroy() {
        destroyed = true;
        EventManager.getInstance().unregister("event_apply_videopaper", this);
        EventManager.getInstance().unregister("event_playlist_change", this);
        EventManager.getInstance().unregister("event_sound_switcher_changed", this);
        release();
        if (--engines == 0) {
            VideopaperPreferences.getInstance().setUsing(false);
        }
    }

    public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        // A new surface always gets a new player, since the old one was released with the previous
        // surface.
        open(pathToPlay());
    }

    public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        holder = surfaceHolder;
    }

    public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
        release();
        holder = null;
    }

    public void onVisibilityChanged(boolean isVisible) {
        // Stored before the checks, so any open started here or later sees the new visibility.
        visible = isVisible;
        if (player == null) {
            return;
        }
        if (!isVisible) {
            player.pause();
        } else if (!nextWhenDue() && canPlay()) {
            player.start();
        }
    }

    /** A tap starts a video that is not playing by itself and pauses a playing one. */
    public void onTouchEvent(MotionEvent event) {
        // Acts only on the finger-up while visible. canPlay is not consulted, so a tap starts
        // playback even with auto play off or the screen locked.
        if (player != null && event.getAction() == MotionEvent.ACTION_UP && visible) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
        }
    }

    public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
                                 int xPixelOffset, int yPixelOffset) {
    }

    public void onDesiredSizeChanged(int desiredWidth, int desiredHeight) {
    }

    @Override
    public void onEvent(String event, Bundle data) {
        // Events are ignored after destroy and while there is no surface to draw on.
        if (destroyed || holder == null) {
            return;
        }
        if ("event_apply_videopaper".equals(event)) {
            open(pathToPlay());
        } else if ("event_playlist_change".equals(event)) {
            // With an empty playlist next returns null, and the current video keeps playing.
            String next = PlayStrategy.getInstance().next();
            if (next != null) {
                open(next);
            }
        } else if ("event_sound_switcher_changed".equals(event) && player != null) {
            setSound(player);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Without a due switch, the finished player loops from 0. The mp == player check skips a
        // player that has already been replaced.
        if (!nextWhenDue() && mp == player) {
            mp.seekTo(0);
            mp.start();
        }
    }

    /**
     * The file to play: a video the app applied since (pending_video_path, which becomes the
     * play strategy's current video), else the current video's file, else video_path for a
     * wallpaper of this app (source "").
     */
    String pathToPlay() {
        VideopaperPreferences settings = VideopaperPreferences.getInstance();
        PlayStrategy strategy = PlayStrategy.getInstance();
        String pending = settings.getPendingVideoPath();
        if (!TextUtils.isEmpty(pending)) {
            // Cleared before use so the applied video is taken only once; later calls fall back to
            // the current video.
            settings.setPendingVideoPath(null);
            // current is replaced only when the pending file is not already its file. It becomes
            // the stored videoId's database entry, or else a Subscription made from that id and
            // the pending path.
            if (!pending.equals(PlayStrategy.fileOf(strategy.getCurrent()))) {
                String videoId = settings.getVideoId();
                Subscription video = videoId == null ? null : SubscribeDatabase.getInstance().getByVideoId(videoId);
                strategy.setCurrent(video != null ? video
                        : Subscription.create(videoId, "", null, pending, null, null, 0L, null));
            }
            return pending;
        }
        String path = PlayStrategy.fileOf(strategy.getCurrent());
        if (path == null && "".equals(settings.getWallpaperSource())) {
            path = settings.getCurrentVideoPath();
        }
        return path;
    }

    /** With loop play on and the series interval over, plays the playlist's next video; true then. */
    private boolean nextWhenDue() {
        VideopaperPreferences settings = VideopaperPreferences.getInstance();
        // Both conditions are needed. With a 60000 ms interval and a video opened 75000 ms ago it
        // advances; at 30000 ms it does not.
        if (settings.isSubscribePlayEnabled()
                && System.currentTimeMillis() - playingSince >= settings.getCurrentSeriesInterval()) {
            String next = PlayStrategy.getInstance().next();
            if (next != null) {
                open(next);
                return true;
            }
        }
        return false;
    }

    /** Plays the file on the surface, from its start; nothing without a file or a surface. */
    private void open(String path) {
        // The old player is released first, so a missing path or surface leaves nothing playing.
        release();
        if (TextUtils.isEmpty(path) || holder == null) {
            return;
        }
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(path);
            // The surface, listener and volume are set before the synchronous prepare, so a bad
            // file fails there and is caught.
            mp.setSurface(holder.getSurface());
            mp.setOnCompletionListener(this);
            setSound(mp);
            mp.prepare();
            // player is assigned only after prepare succeeds. On failure it stays null, because
            // release already cleared it.
            player = mp;
            playingSince = System.currentTimeMillis();
            if (visible && canPlay()) {
                mp.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mp.release();
        }
    }

    /** Whether the video plays by itself now: auto play on, and not locked with pause on lock. */
    private boolean canPlay() {
        VideopaperPreferences settings = VideopaperPreferences.getInstance();
        KeyguardManager keyguard = (KeyguardManager) environment.service.getSystemService(Context.KEYGUARD_SERVICE);
        boolean locked = keyguard != null && keyguard.isKeyguardLocked();
        return settings.isAutoPlayEnabled() && !(locked && settings.isPauseOnLockEnabled());
    }

    private void setSound(MediaPlayer mp) {
        // Full volume or silence on both channels, set per player, so each new player and each
        // sound event applies it again.
        float volume = VideopaperPreferences.getInstance().isSoundOn() ? 1f : 0f;
        mp.setVolume(volume, volume);
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
