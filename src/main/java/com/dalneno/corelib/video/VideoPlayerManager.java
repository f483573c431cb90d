/*
 * Routes playback of the shared VideoPlayer to three optional listeners and runs a periodic
 * progress report on the main thread. play takes the singleton player and installs the manager's
 * one callback. The package-private handle methods then pass each playback event on to the
 * life-cycle listener and the view-state listener. A progress task is posted on the main-looper
 * handler once the video is prepared or resumed. It is cancelled on pause, stop, error, release
 * and at the start of each new play. The renderingStarted flag is reset by play and set on the
 * first frame, and it decides whether buffering is reported.
 */
package com.dalneno.corelib.video;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

/**
 * Plays the app's videos on the shared {@link VideoPlayer} and reports playback to the screen that
 * started it: a {@link PlayerListener} for the player's life cycle, an {@link OnPlayStateListener}
 * for the states a player view shows and an {@link OnProgressListener} for the position. Must be
 * used on the UI thread.
 */
public class VideoPlayerManager {

    /** Milliseconds between two progress reports. */
    static final long PROGRESS_INTERVAL = 500;

    /**
     * The single shared manager, created on the first getInstance call; nothing in this class
     * clears it again.
     */
    private static VideoPlayerManager instance;

    /**
     * Life cycle of the player. onPrepared and onCompletion must be implemented; the other events
     * are optional.
     */
    public interface PlayerListener {
        /** The video is ready and starts playing. */
        void onPrepared(MediaPlayer mp);

        /** The video reached its end (each round, when looping). */
        void onCompletion(MediaPlayer mp);

        /** The first frame is on screen. */
        default void onRenderingStart(MediaPlayer mp) {
        }

        /** The video could not be played. */
        default void onError(MediaPlayer mp) {
        }

        /** Playback was stopped by {@link VideoPlayerManager#stop()}. */
        default void onStopped() {
        }

        /** The player was released by {@link VideoPlayerManager#release()}. */
        default void onPlayerReleased() {
        }
    }

    /**
     * The states a player view shows.
     */
    public interface OnPlayStateListener {
        /** The first frame is on screen. */
        void onPlayStart(MediaPlayer mp);

        /** The video waits for data before its first frame. */
        void onBuffering(MediaPlayer mp);

        /** The video could not be played. */
        void onPlayError(MediaPlayer mp);

        /** The video reached its end (each round, when looping). */
        void onPlayComplete();
    }

    /**
     * Position of the playing video.
     */
    public interface OnProgressListener {
        /**
         * @param currentPosition position in milliseconds
         * @param total           length of the video in milliseconds
         */
        void onPlayProgress(int currentPosition, int total);
    }

    /**
     * Bound to the main looper, so progress reports run on the UI thread whatever thread builds
     * the manager. Every post and cancel of progressTask must go through this same handler for
     * removeCallbacks to find it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One task instance is reused for every post, so removeCallbacks(progressTask) can always
     * cancel the pending report before a new one is posted.
     */
    private final ProgressTask progressTask = new ProgressTask(this);
    /**
     * One callback is shared by every play. release detaches it from the player, so a stopped
     * video's events no longer reach the manager through it.
     */
    private final ManagerPlaybackCallback playbackCallback = new ManagerPlaybackCallback(this);

    /** The player in use, or null before the first play and after release. */
    private VideoPlayer player;
    /**
     * Each listener is optional, and every use checks it for null. Each slot holds one subscriber,
     * so a later set call replaces the earlier one; release clears all three.
     */
    private PlayerListener playerListener;
    private OnPlayStateListener playStateListener;
    private OnProgressListener progressListener;
    /** Whether the current video has shown its first frame. */
    private boolean renderingStarted;

    /**
     * synchronized keeps two threads from each creating a manager on the first call.
     */
    public static synchronized VideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
        return instance;
    }

    public void setListener(PlayerListener listener) {
        this.playerListener = listener;
    }

    public void setOnPlayStateListener(OnPlayStateListener listener) {
        this.playStateListener = listener;
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * Plays the video at url (a file path or a URL) on the view, replacing whatever was playing.
     *
     * @param looping whether the video starts over at its end
     * @param soundOn whether the video plays with sound
     */
    public void play(String url, TextureView view, boolean looping, boolean soundOn) {
        play(url, view, looping, soundOn, 0);
    }

    /**
     * As {@link #play(String, TextureView, boolean, boolean)}, starting at seekPosition
     * milliseconds.
     */
    public void play(String url, TextureView view, boolean looping, boolean soundOn, int seekPosition) {
        // Cancels the previous video's pending report before switching; reporting restarts from
        // handlePrepared or resume.
        handler.removeCallbacks(progressTask);
        // Reset so the new video's initial buffering is reported to the play-state listener again.
        renderingStarted = false;
        player = VideoPlayer.getInstance();
        player.setListener(null);
        // Installed again on every play, because release sets the player's callback to null.
        player.setPlaybackCallback(playbackCallback);
        player.play(url, view, looping, soundOn, seekPosition);
    }

    /** The player in use, or null when nothing was played since the last release. */
    public VideoPlayer getPlayer() {
        return player;
    }

    public boolean isPlaying() {
        // False before the first play and after release, while player is null.
        return player != null && player.isPlaying();
    }

    public boolean isPaused() {
        return player != null && player.isPaused();
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
        // Cancelled even when there is no player, so a pending report cannot fire after a pause.
        handler.removeCallbacks(progressTask);
    }

    public void resume() {
        if (player != null) {
            player.resume();
            // Restarts the reporting that pause cancelled; with no player, nothing is scheduled.
            scheduleProgress();
        }
    }

    /**
     * Tells the manager that playback started while the screen showing it was away (paused):
     * the video is paused again, so it does not play in the background.
     */
    public void notifyPlayStart() {
        pause();
    }

    /** Turns the sound of the video on or off. */
    public void setSoundOn(boolean soundOn) {
        if (player != null) {
            player.setSoundOn(soundOn);
        }
    }

    /**
     * Stops playback; the player stays in use for the next play.
     */
    public void stop() {
        // Reporting is cancelled before the player stops. onStopped is sent even when no player
        // was in use.
        handler.removeCallbacks(progressTask);
        if (player != null) {
            player.stop();
        }
        if (playerListener != null) {
            playerListener.onStopped();
        }
    }

    /**
     * Stops playback and lets go of the player and of the listeners, as the screen using them
     * goes away.
     */
    public void release() {
        handler.removeCallbacks(progressTask);
        if (player != null) {
            // Detached before stop, so nothing from this player reaches the manager through
            // playbackCallback afterwards.
            player.setPlaybackCallback(null);
            player.stop();
            player = null;
        }
        // The listener is copied and every field cleared before onPlayerReleased runs. A listener
        // that sets itself again inside that call is therefore not wiped out afterwards.
        PlayerListener listener = playerListener;
        playerListener = null;
        playStateListener = null;
        progressListener = null;
        if (listener != null) {
            listener.onPlayerReleased();
        }
    }

    /**
     * Starts the progress loop: the first report comes PROGRESS_INTERVAL (500 ms) after
     * preparation.
     */
    void handlePrepared(MediaPlayer mp) {
        if (playerListener != null) {
            playerListener.onPrepared(mp);
        }
        scheduleProgress();
    }

    void handleRenderingStart(MediaPlayer mp) {
        // Set before the listeners run, so handleBufferingStart ignores any buffering from now on.
        renderingStarted = true;
        if (playerListener != null) {
            playerListener.onRenderingStart(mp);
        }
        if (playStateListener != null) {
            playStateListener.onPlayStart(mp);
        }
    }

    void handleBufferingStart(MediaPlayer mp) {
        // Buffering after the first frame keeps the video on screen, so only the initial wait is
        // reported.
        if (!renderingStarted && playStateListener != null) {
            playStateListener.onBuffering(mp);
        }
    }

    /**
     * Reporting is not cancelled here. A looping video keeps reporting through each round, while
     * for a video that has ended reportProgress sees neither playing nor paused and stops
     * rescheduling.
     */
    void handleCompletion(MediaPlayer mp) {
        if (playerListener != null) {
            playerListener.onCompletion(mp);
        }
        if (playStateListener != null) {
            playStateListener.onPlayComplete();
        }
    }

    void handleError(MediaPlayer mp) {
        // Cancels reporting before the listeners hear of the failure, so no further report reads
        // the failed player.
        handler.removeCallbacks(progressTask);
        if (playerListener != null) {
            playerListener.onError(mp);
        }
        if (playStateListener != null) {
            playStateListener.onPlayError(mp);
        }
    }

    /**
     * Keeps the progress loop going. While playing, it reports and reschedules. While paused, it
     * only reschedules, so reports carry on after the player is resumed. In any other state the
     * loop ends until scheduleProgress is called again.
     */
    void reportProgress() {
        if (player == null) {
            return;
        }
        if (!player.isPlaying()) {
            if (player.isPaused()) {
                scheduleProgress();
            }
            return;
        }
        int duration = player.getDuration();
        // A duration of 0 or less skips the report but still reschedules. Example: at 12000 of
        // 60000 ms the listener gets (12000, 60000), and the next report follows 500 ms later.
        if (progressListener != null && duration > 0) {
            progressListener.onPlayProgress(player.getCurrentPosition(), duration);
        }
        scheduleProgress();
    }

    private void scheduleProgress() {
        // Removing first keeps at most one report pending, so repeated prepare or resume calls do
        // not stack up several loops.
        handler.removeCallbacks(progressTask);
        handler.postDelayed(progressTask, PROGRESS_INTERVAL);
    }
}
