/*
 * Ties the TextureView's surface lifetime to the VideoPlayer. When the texture becomes available,
 * it wraps it in a Surface, creates the MediaPlayer if none exists, attaches the surface and
 * notifies the listener. When the texture is destroyed, it releases the player.
 */
package com.dalneno.videopaper.player;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

/**
 * TextureView 的 surface 事件处理
 */
class SurfaceTextureHandler implements TextureView.SurfaceTextureListener {
    final VideoPlayer player;

    SurfaceTextureHandler(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The Surface is stored on the player before anything else, so SourceLoadListener can
        // attach it when a data source arrives later.
        player.surface = new Surface(surface);
        try {
            if(player.mediaPlayer == null) {
                player.createPlayer();
            }
            // Checked again because the player may still be missing after createPlayer.
            if(player.mediaPlayer != null) {
                player.mediaPlayer.setSurface(player.surface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is notified even if creating or attaching the player threw, since that
        // exception is caught above.
        if(player.listener != null) {
            player.listener.onSurfaceAvailable(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        player.release();
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
