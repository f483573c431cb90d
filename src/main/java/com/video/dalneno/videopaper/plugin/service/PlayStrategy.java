/*
 * Process-wide holder of the wallpaper's current Subscription, together with the logic that
 * rebuilds the playlist from the subscription database and the play settings on every call. next()
 * builds a fresh list, finds the current video in it by videoId and steps forward. Its order and
 * membership therefore follow the database as it is at that moment.
 */
package com.video.dalneno.videopaper.plugin.service;

import android.text.TextUtils;

import com.dalneno.corelib.model.Subscription;
import com.dalneno.corelib.subscribe.SubscribeDatabase;
import com.dalneno.videopaper.base.VideopaperPreferences;
import com.dalneno.videopaper.media.VideoCacheUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the live wallpaper plays (ReflectTool's play strategy): the current video, which the app
 * sets when it applies one, and the playlist of the user's downloaded video subscriptions in the
 * order of the play mode (1 newest first, 2 random, 3 the video of the play key, 4 the videos of
 * the play key's author; newest first until a mode is set), built from the subscriptions as they
 * are each time it moves on. One instance until a reset, after which nothing is current.
 */
public class PlayStrategy {

    /**
     * Created lazily by getInstance and cleared by reset; a reset discards current along with it.
     */
    private static PlayStrategy instance;

    private Subscription current;

    public static synchronized PlayStrategy getInstance() {
        if (instance == null) {
            instance = new PlayStrategy();
        }
        return instance;
    }

    public static synchronized void reset() {
        instance = null;
    }

    public Subscription getCurrent() {
        return current;
    }

    public void setCurrent(Subscription current) {
        this.current = current;
    }

    /** The downloaded file of the subscription, or its own address when that is a file; else null. */
    public static String fileOf(Subscription video) {
        // VideoCacheUtils chooses the path from the id, the identifier and the URL; a null
        // subscription gives null at once.
        return video == null ? null : VideoCacheUtils.findCachedPath(video.videoId, video.identifier, video.videoUrl);
    }

    /** The playlist: the downloaded video subscriptions the play mode picks, in its order. */
    public List<Subscription> getPlaylist() {
        VideopaperPreferences settings = VideopaperPreferences.getInstance();
        int mode = settings.getPlayMode();
        String key = settings.getPlayKey();
        List<Subscription> playlist = new ArrayList<Subscription>();
        List<Subscription> all = SubscribeDatabase.getInstance().getAll();
        for (Subscription video : all == null ? new ArrayList<Subscription>() : all) {
            // Mode 3 keeps only the video whose videoId equals the key, mode 4 only those whose
            // userId does, and every other mode keeps all of them.
            boolean picked = mode == 3 ? key.equals(video.videoId) : mode != 4 || key.equals(video.userId);
            // Entries that are not videos or have no local file are left out, so the list holds
            // only playable files.
            if (video.isVideo() && picked && fileOf(video) != null) {
                playlist.add(video);
            }
        }
        // Mode 2 shuffles anew on every call, so two calls to next can see different orders.
        if (mode == 2) {
            Collections.shuffle(playlist);
        }
        return playlist;
    }

    /**
     * Moves to the playlist's video after the current one (the first when the current one is not
     * in it) and returns its file; null with an empty playlist, when nothing changes.
     */
    public String next() {
        List<Subscription> list = getPlaylist();
        if (list.isEmpty()) {
            return null;
        }
        int index = 0;
        // The loop does not stop at the first match, so with a repeated videoId the last one wins.
        // For example, in a 3-item list with current at index 2, index becomes (2+1) % 3 = 0 and
        // wraps to the first.
        for (int i = 0; current != null && i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).videoId, current.videoId)) {
                index = (i + 1) % list.size();
            }
        }
        // With no current video, or one not in the list, index stays 0 and the first entry becomes
        // current.
        current = list.get(index);
        return fileOf(current);
    }
}
