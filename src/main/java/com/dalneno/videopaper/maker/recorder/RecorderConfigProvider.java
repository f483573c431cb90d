/*
 * Supplies the recorder's encoding config, the folder for temporary videos and the path of the
 * native log file.
 */
package com.dalneno.videopaper.maker.recorder;

import android.content.Context;

import com.dalneno.videopaper.maker.videolib.model.MediaRecorderConfig;

/**
 * 录制配置提供者
 */
public interface RecorderConfigProvider {

    MediaRecorderConfig createConfig(Context context);

    String getTempVideoDir();

    String getLogPath();
}
