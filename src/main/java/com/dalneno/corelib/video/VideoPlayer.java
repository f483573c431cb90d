/*
 * Drives one MediaPlayer per play call: play releases the old player, then opens the video at once
 * or when the view's surface appears. MediaPlayer events come back through MediaEventListener into
 * the handle methods, which update state and notify the public Listener and then the package
 * PlaybackCallback. Audio focus is requested once the video is prepared and dropped on every
 * release. A shared instance and a static handler serve onResume, which retakes the focus after a
 * delay. The public play clears the callback, so the manager must set it again before using the
 * package play.
 */
package com.dalneno.corelib.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

import com.dalneno.corelib.app.AppContext;

/**
 * Plays one video at a time on a {@link TextureView} with a {@link MediaPlayer}. A looping video is
 * restarted by hand at its end, so every round reports a completion.
 * <p>
 * It records the audio-focus changes reported to its {@link AudioFocusListener}, pauses playback
 * while the focus is lost and resumes it when the focus comes back. A video played without sound
 * does not take the focus.
 */
public class VideoPlayer extends VideoPlayerWrapper {

    /**
     * Message code of the delayed resume; removing pending messages with it before sending means
     * two resumes within 500 ms end in one focus request, 500 ms after the second.
     */
    private static final int MSG_RESUME = 1000;
    /** Delay between a screen resuming and the player taking the audio focus again. */
    private static final long RESUME_DELAY = 500;

    private static VideoPlayer instance;
    /**
     * Created on the first onResume call, on that thread, and reused afterwards.
     */
    private static PlayerHandler handler;

    /**
     * Receives the playback events of the player.
     */
    public interface Listener {
        /** The video is ready and starts playing (unless it was paused meanwhile). */
        void onPrepared(MediaPlayer mp);

        /** The first frame is on screen. */
        void onRenderingStart(MediaPlayer mp);

        /** Playback waits for data. */
        void onBufferingStart(MediaPlayer mp);

        /** The video reached its end (each round, when looping). */
        void onCompletion();
    }

    /** The last focus code reported by the listener. */
    int focusState;
    /** Whether the player holds the audio focus. */
    boolean hasFocus;

    private final Context context;
    /**
     * One listener object for the whole life of the player, so abandonAudioFocus gives up the same
     * registration that requestAudioFocus made.
     */
    private final AudioFocusListener focusListener = new AudioFocusListener(this);
    /**
     * All MediaPlayer events arrive through this one object; each handle method compares the
     * player it gets with mediaPlayer to ignore players already replaced.
     */
    private final MediaEventListener mediaEventListener = new MediaEventListener(this);
    private final SurfaceListener surfaceListener = new SurfaceListener(this);
    /** Set when a focus loss paused playback, so only that pause is undone on a gain. */
    private boolean pausedByFocusLoss;

    /**
     * The view whose surface listener this player last set; the field is kept after a release so a
     * later play on the same view skips the switch.
     */
    private TextureView textureView;
    private Surface surface;
    private String url;
    private boolean looping;
    private boolean soundOn = true;
    /**
     * Milliseconds to seek to once the video is prepared; 0 starts from the beginning.
     */
    private int seekPosition;
    /** Set by play while the texture view has no surface yet; the surface opens the video. */
    private boolean openPending;

    private Listener listener;
    private OnVideoSizeChangedListener sizeListener;
    private PlaybackCallback callback;

    public static synchronized VideoPlayer getInstance() {
        if (instance == null) {
            instance = new VideoPlayer(AppContext.getContext());
        }
        return instance;
    }

    public VideoPlayer(Context context) {
        // The application context keeps the long-lived shared player from holding a screen; with a
        // null context no video opens and no focus is requested.
        this.context = context != null ? context.getApplicationContext() : null;
    }

    /**
     * Called when a screen that plays video resumes: after a short delay the shared player takes
     * the audio focus again. Must be called on a thread with a looper (the UI thread).
     */
    public static void onResume(Context context) {
        if (handler == null) {
            handler = new PlayerHandler();
        }
        // Cancels a resume still waiting, so only the latest one runs.
        handler.removeMessages(MSG_RESUME);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_RESUME, context), RESUME_DELAY);
    }

    /**
     * Runs the delayed part of {@link #onResume(Context)}: requests the audio focus when a video
     * with sound is loaded and the focus is not held.
     */
    static void handleDelayed(Context context) {
        VideoPlayer player = getInstance();
        // No focus is requested for a player that is released, muted or already holding the focus.
        if (context != null && player.mediaPlayer != null && player.soundOn && !player.hasFocus) {
            player.requestAudioFocus(context);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setOnVideoSizeListener(OnVideoSizeChangedListener listener) {
        this.sizeListener = listener;
    }

    void setPlaybackCallback(PlaybackCallback callback) {
        this.callback = callback;
    }

    /**
     * Plays the video at url (a file path or a URL) on the view, replacing whatever was playing.
     *
     * @param looping whether the video starts over at its end
     * @param soundOn whether the video plays with sound
     */
    public void play(String url, TextureView view, boolean looping, boolean soundOn) {
        // A direct caller takes the player over from VideoPlayerManager.
        callback = null;
        // The public call always starts from position 0.
        play(url, view, looping, soundOn, 0);
    }

    /**
     * As {@link #play(String, TextureView, boolean, boolean)}, starting at seekPosition
     * milliseconds.
     */
    void play(String url, TextureView view, boolean looping, boolean soundOn, int seekPosition) {
        // The previous player, surface and focus are released first, even when the new url or view
        // turns out to be unusable.
        releasePlayer();
        this.url = url;
        this.looping = looping;
        this.soundOn = soundOn;
        this.seekPosition = seekPosition;
        // A null view or an empty url leaves the player stopped, with the new settings stored.
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (view != textureView) {
            // The old view loses its listener only if it is still this player's, so a listener set
            // by other code stays.
            if (textureView != null && textureView.getSurfaceTextureListener() == surfaceListener) {
                textureView.setSurfaceTextureListener(null);
            }
            textureView = view;
        }
        // Set again on every play, even on the same view, so its surface events always reach this
        // player.
        view.setSurfaceTextureListener(surfaceListener);
        if (view.isAvailable()) {
            openVideo(view.getSurfaceTexture());
        } else {
            // The video opens in onSurfaceAvailable once the view creates its surface.
            openPending = true;
        }
    }

    @Override
    void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
        super.setSoundOn(soundOn);
        // Turning sound on during playback takes the focus; turning it off keeps any focus already
        // held.
        if (soundOn && mediaPlayer != null && !hasFocus && context != null) {
            requestAudioFocus(context);
        }
    }

    void onSurfaceAvailable(SurfaceTexture surfaceTexture) {
        // The flag is cleared on first use and by releasePlayer, so later surface events never
        // open the video twice or open a released one.
        if (openPending) {
            openPending = false;
            openVideo(surfaceTexture);
        }
    }

    void onSurfaceDestroyed(SurfaceTexture surfaceTexture) {
        // Without its surface the media player cannot go on; play has to be called again.
        releasePlayer();
    }

    private void openVideo(SurfaceTexture surfaceTexture) {
        if (surfaceTexture == null || context == null) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        // Stored before setup so events from this player pass the identity checks in the handle
        // methods.
        mediaPlayer = player;
        player.setOnPreparedListener(mediaEventListener);
        player.setOnInfoListener(mediaEventListener);
        player.setOnCompletionListener(mediaEventListener);
        player.setOnErrorListener(mediaEventListener);
        player.setOnVideoSizeChangedListener(mediaEventListener);
        try {
            // A url with a scheme goes through Uri.parse and the context; a plain path is passed
            // as is.
            if (url.contains("://")) {
                player.setDataSource(context, Uri.parse(url));
            } else {
                player.setDataSource(url);
            }
            surface = new Surface(surfaceTexture);
            player.setSurface(surface);
            // Muted playback sets both channels to 0, full sound sets them to 1.
            float volume = soundOn ? 1f : 0f;
            player.setVolume(volume, volume);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The state becomes PREPARING just before prepareAsync; handlePrepared moves it on.
            state = STATE_PREPARING;
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            state = STATE_ERROR;
            if (callback != null) {
                callback.onError(player);
            }
        }
    }

    void handlePrepared(MediaPlayer mp) {
        if (mp != mediaPlayer) {
            return;
        }
        try {
            // The seek happens before start, so a video asked to begin at 5000 ms starts there.
            if (seekPosition > 0) {
                mp.seekTo(seekPosition);
            }
            // The request to pause is used once and cleared, so the next prepared video starts
            // normally.
            if (pauseWhenPrepared) {
                pauseWhenPrepared = false;
                state = STATE_PAUSED;
            } else {
                mp.start();
                state = STATE_PLAYING;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Focus is taken even when the video stays paused at this point.
        if (soundOn && !hasFocus) {
            requestAudioFocus(context);
        }
        // The Listener is always told before the PlaybackCallback.
        if (listener != null) {
            listener.onPrepared(mp);
        }
        if (callback != null) {
            callback.onPrepared(mp);
        }
    }

    void handleInfo(MediaPlayer mp, int what) {
        if (mp != mediaPlayer) {
            return;
        }
        // Only rendering start and buffering start are forwarded; other info codes are ignored.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            if (listener != null) {
                listener.onRenderingStart(mp);
            }
            if (callback != null) {
                callback.onRenderingStart(mp);
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            if (listener != null) {
                listener.onBufferingStart(mp);
            }
            if (callback != null) {
                callback.onBufferingStart(mp);
            }
        }
    }

    void handleCompletion(MediaPlayer mp) {
        if (mp != mediaPlayer) {
            return;
        }
        // Set before notifying, so listeners see the video as completed even when it loops.
        state = STATE_COMPLETED;
        if (listener != null) {
            listener.onCompletion();
        }
        if (callback != null) {
            callback.onCompletion(mp);
        }
        // Checked again because a listener or callback may have called play, replacing
        // mediaPlayer, during the notifications above.
        if (looping && mp == mediaPlayer) {
            try {
                mp.seekTo(0);
                mp.start();
                state = STATE_PLAYING;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    void handleError(MediaPlayer mp, int what, int extra) {
        if (mp != mediaPlayer) {
            return;
        }
        // Errors reach only the PlaybackCallback; the public Listener has no error event.
        state = STATE_ERROR;
        if (callback != null) {
            callback.onError(mp);
        }
    }

    void handleVideoSize(MediaPlayer mp, int width, int height) {
        // Sizes of 0, reported before the size is known, are skipped.
        if (mp == mediaPlayer && sizeListener != null && width > 0 && height > 0) {
            sizeListener.onVideoSizeChanged(width, height);
        }
    }

    @Override
    void releasePlayer() {
        // Cleared so a surface arriving after the release cannot open the old url, and a later
        // focus gain cannot resume a video the loss never paused.
        openPending = false;
        pausedByFocusLoss = false;
        super.releasePlayer();
        // The surface is released after the player that drew on it.
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Every release, including the one at the start of each play, gives up the focus; the next
        // prepared video with sound takes it again.
        abandonAudioFocus();
    }

    private void requestAudioFocus(Context context) {
        if (context == null) {
            return;
        }
        // Asks for lasting focus on the music stream, the stream the player sets for playback.
        AudioManager audioManager = (AudioManager) context.getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        int result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        // Only an immediate grant marks the focus held; otherwise hasFocus stays false and a later
        // resume or setSoundOn(true) tries again.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            onFocusChanged(true);
        }
    }

    private void abandonAudioFocus() {
        // Nothing is sent to the system when no focus is held.
        if (!hasFocus || context == null) {
            return;
        }
        // Cleared before the system call, so the state is right even when no AudioManager is
        // found.
        hasFocus = false;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    /**
     * A loss pauses a playing video; a gain marks the focus held and resumes a video that a loss
     * paused.
     */
    void onFocusChanged(boolean gained) {
        if (gained) {
            // Recorded before the player check, so a grant while no video is loaded still counts
            // as held.
            hasFocus = true;
        }
        if (mediaPlayer == null) {
            return;
        }
        if (gained) {
            // Only a pause caused by a focus loss is undone; a pause asked for elsewhere stays.
            if (pausedByFocusLoss) {
                pausedByFocusLoss = false;
                resume();
            }
        } else if (isPlaying()) {
            pause();
            pausedByFocusLoss = true;
        }
    }
}
