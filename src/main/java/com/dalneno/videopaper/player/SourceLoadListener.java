/*
 * Runs once a source has been fetched to a local file. It records the path as sourceUrl and gives
 * the file to the existing MediaPlayer with the current surface and looping flag. It then starts
 * preparation.
 */
package com.dalneno.videopaper.player;

import com.dalneno.corelib.task.TaskExecutor;

import java.util.Map;

/**
 * 资源加载成功
 */
class SourceLoadListener implements TaskExecutor {
    final VideoPlayer player;

    SourceLoadListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onLoaded(String source, String filePath, Map<String, String> extras) {
        try {
            player.sourceUrl = filePath;
            player.mediaPlayer.setDataSource(filePath);
            player.mediaPlayer.setSurface(player.surface);
            player.mediaPlayer.setLooping(player.looping);
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
