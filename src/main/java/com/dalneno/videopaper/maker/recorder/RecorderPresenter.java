/*
 * Presenter side of the recorder screen. The view asks it for the encoding config once. After
 * that, the view sends it each button action, each lifecycle event and each activity result
 * through the three handlers.
 */
package com.dalneno.videopaper.maker.recorder;

import android.content.Context;
import android.content.Intent;

import com.dalneno.videopaper.maker.videolib.model.MediaRecorderConfig;

/**
 * 录制Presenter
 */
public interface RecorderPresenter {
    /**
     * 生命周期事件
     */
    enum LifecycleEvent {
        onCreate, onResume, onPause, onStop, onDestroy
    }

    /**
     * 用户操作
     */
    enum RecorderAction {
        //开始录制
        START_RECORD,
        //停止录制
        STOP_RECORD,
        //删除一段视频
        DEL_ONE,
        //保存并下一步
        SAVE_AND_NEXT,
        //返回
        GO_BACK,
        //切换前后摄像头
        SWITCH_CAMERA,
        //进入本地相册
        GO_ALBUM,
        //进入第三方应用
        GO_OTHER
    }

    /**
     * Called by RecorderView while it is being constructed, before its layout is inflated.
     */
    MediaRecorderConfig loadConfig(Context context);

    void handleActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Each button maps to one action; both the camera button and the flip tool send SWITCH_CAMERA.
     */
    void handleAction(RecorderAction action);

    void handleLifecycleEvent(LifecycleEvent event);
}
