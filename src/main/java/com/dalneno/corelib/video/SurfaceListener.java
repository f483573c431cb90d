/*
 * Links a TextureView's surface life to the player: an available surface may open a pending video,
 * a destroyed one releases the player.
 */
package com.dalneno.corelib.video;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

/**
 * Opens the pending video once the texture view has its surface, and stops playback when the
 * surface goes away.
 */
class SurfaceListener implements TextureView.SurfaceTextureListener {

    final VideoPlayer player;

    SurfaceListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        player.onSurfaceAvailable(surface);
    }

    /**
     * Size changes are ignored; the video size reaches OnVideoSizeChangedListener through the
     * media player instead.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        player.onSurfaceDestroyed(surface);
        // Returning true lets the view release the SurfaceTexture itself after this call.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
