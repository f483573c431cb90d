/*
 * Keeps one MediaPlayer for the whole process behind a lazily created singleton, so each screen
 * takes over the player the last one used. Media events reach small listener classes that call
 * back into the package-private fields and methods; surface and audio focus events come through
 * SurfaceTextureHandler and AudioFocusListener. The prepared flag gates every playback call, so
 * start, pause and resume made before preparation ends, or after release, do nothing.
 */
package com.dalneno.videopaper.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import com.dalneno.corelib.app.AppContext;

/**
 * The app's preview player for local videos (NativeDetailActivity): one shared MediaPlayer drawn
 * on a TextureView. The screen gives it a {@link Callback}, sets the source once the surface is
 * available, and pauses, resumes and releases it with its own life cycle. A video with sound takes
 * the audio focus and follows its changes ({@link AudioFocusListener}).
 */
public class VideoPlayer {

    /** The screen that shows the video. */
    public interface Callback {
        /** The texture view has its surface; the source can be set now. */
        void onSurfaceAvailable(SurfaceTexture surface, int width, int height);

        /** The size of the video, for fitting the view to it. */
        void onVideoSizeChanged(MediaPlayer mp, int width, int height);

        /** Whether the screen is paused; playback does not start while it is. */
        boolean isPaused(MediaPlayer mp);

        /**
         * The source is prepared.
         *
         * @return true when the callback starts playback itself; false (the default) lets the
         * player start at once
         */
        default boolean onPrepared(MediaPlayer mp) {
            return false;
        }
    }

    /**
     * Created on first getInstance and kept for the process; release frees the MediaPlayer, not
     * this object.
     */
    private static VideoPlayer instance;

    /**
     * Null until the first setSource and again after release; playback methods check it first.
     */
    MediaPlayer mediaPlayer;
    Surface surface;
    Callback listener;
    /** The source has been prepared and can play. */
    boolean prepared;
    /** The source is being prepared or is buffering. */
    boolean loading;
    /** Play with sound; without it the volume is 0 and the audio focus is not taken. */
    boolean audioEnabled = true;
    /** The file being played. */
    String sourceUrl;
    /** A preview plays over and over. */
    boolean looping = true;

    private final SurfaceTextureHandler surfaceHandler = new SurfaceTextureHandler(this);
    /**
     * The same listener object must be passed when focus is abandoned as when it was requested,
     * hence one final instance.
     */
    private final AudioFocusListener focusListener = new AudioFocusListener(this);
    private final SourceLoadListener sourceLoadListener = new SourceLoadListener(this);
    /**
     * Set only on a granted request, so focus is asked for once and given up only when held.
     */
    private boolean hasFocus;

    public static synchronized VideoPlayer getInstance() {
        if (instance == null) {
            instance = new VideoPlayer();
        }
        return instance;
    }

    private VideoPlayer() {
    }

    /**
     * Draws on the view. When its surface already exists the callback is told at once, else
     * when it becomes available.
     */
    public void setTextureView(TextureView view) {
        // The listener is set before the check so a surface that comes later is reported too.
        view.setSurfaceTextureListener(surfaceHandler);
        if (view.isAvailable()) {
            surfaceHandler.onSurfaceTextureAvailable(view.getSurfaceTexture(), view.getWidth(),
                    view.getHeight());
        }
    }

    public void setCallback(Callback callback) {
        listener = callback;
    }

    /** Opens the video file and prepares it; it starts when prepared (see Callback.onPrepared). */
    public void setSource(String path) {
        // Later sources reuse the player: reset returns it to idle so a new data source can be
        // set, and prepared is cleared so nothing plays the old video meanwhile.
        if (mediaPlayer == null) {
            createPlayer();
        } else {
            mediaPlayer.reset();
            prepared = false;
        }
        sourceLoadListener.onLoaded(path, path, null);
    }

    public void setSoundEnabled(boolean enabled) {
        // Stored even with nothing prepared, so the next start() decides on audio focus from it.
        audioEnabled = enabled;
        if (mediaPlayer != null && prepared) {
            float volume = enabled ? 1f : 0f;
            mediaPlayer.setVolume(volume, volume);
            // Focus is taken now only if the video plays; a paused video takes it when start()
            // runs on resume.
            if (enabled && mediaPlayer.isPlaying()) {
                requestAudioFocus();
            } else if (!enabled) {
                abandonAudioFocus();
            }
        }
    }

    /** Starts playback when the source is prepared and the screen is not paused. */
    public void start() {
        if (mediaPlayer == null || !prepared) {
            return;
        }
        // The screen can hold playback back, e.g. when preparation ends while it is paused.
        if (listener != null && listener.isPaused(mediaPlayer)) {
            return;
        }
        // A refused focus request does not stop playback; it only leaves hasFocus false.
        if (audioEnabled) {
            requestAudioFocus();
        }
        mediaPlayer.start();
    }

    /** Continues a paused video. */
    public void resume() {
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            start();
        }
    }

    public void pause() {
        // Audio focus is kept while paused; only release or muting gives it up.
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Frees the media player and the audio focus. Safe to call more than once; the next
     * {@link #setSource} makes a new media player.
     */
    public void release() {
        // hasFocus makes this do nothing when no focus is held.
        abandonAudioFocus();
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
        }
        prepared = false;
        loading = false;
        sourceUrl = null;
    }

    /** Stops whatever the player plays and frees it, e.g. when the page that showed it is left. */
    public void stopAll() {
        release();
    }

    /** Called on audio focus changes: plays on a gain, pauses on a loss. */
    final void setPlaying(boolean playing) {
        if (mediaPlayer == null || !prepared) {
            return;
        }
        if (playing) {
            // Unlike start(), this requests no focus, as it runs on a focus change; a paused
            // screen still blocks playback.
            if (!mediaPlayer.isPlaying() && (listener == null || !listener.isPaused(mediaPlayer))) {
                mediaPlayer.start();
            }
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /** The first frame is shown or buffering ended. */
    final void hideLoading() {
        loading = false;
    }

    final void createPlayer() {
        MediaPlayer player = new MediaPlayer();
        // Set before any source is prepared, which MediaPlayer needs for the stream type to apply.
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new PlayerPreparedListener(this));
        player.setOnCompletionListener(new CompletionListener(this));
        player.setOnErrorListener(new ErrorListener(this));
        player.setOnInfoListener(new InfoListener(this));
        player.setOnBufferingUpdateListener(new BufferingListener(this));
        player.setOnVideoSizeChangedListener(new VideoSizeListener(this));
        if (surface != null) {
            player.setSurface(surface);
        }
        mediaPlayer = player;
        prepared = false;
    }

    /** Prepares the data source set on the media player, without blocking. */
    final void prepare() {
        // Needs a player with a data source set. The flags change before prepareAsync, so no
        // playback call acts on the old source while preparing.
        prepared = false;
        loading = true;
        mediaPlayer.prepareAsync();
    }

    private void requestAudioFocus() {
        if (hasFocus) {
            return;
        }
        AudioManager audioManager = getAudioManager();
        // Asks for lasting focus on the music stream; a refusal or a missing context leaves
        // hasFocus false, so the next start() asks again.
        if (audioManager != null && audioManager.requestAudioFocus(focusListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            hasFocus = true;
        }
    }

    private void abandonAudioFocus() {
        if (!hasFocus) {
            return;
        }
        // Cleared before the system call, so the flag is reset even when no AudioManager is found.
        hasFocus = false;
        AudioManager audioManager = getAudioManager();
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    private static AudioManager getAudioManager() {
        Context context = AppContext.getContext();
        return context == null ? null
                : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
