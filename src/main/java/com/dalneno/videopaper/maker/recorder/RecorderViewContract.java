/*
 * The calls a presenter makes on the recorder screen: visibility, sizes, progress, toasts, the
 * preview surface, starting the system camera or the local picker, and closing. It also holds the
 * request codes for those screens' results, the exit callback type and the recording states.
 * RecorderView implements it, and the activity's ExitListener is how exitRecording reaches the
 * activity.
 */
package com.dalneno.videopaper.maker.recorder;

import android.view.SurfaceView;

public interface RecorderViewContract {
    /**
     * Interface fields are implicitly final. Codes 0 and 1 tell a system-camera result apart from
     * a local-picker result in handleActivityResult.
     */
    public static int REQUEST_TAKE_VIDEO = 0;
    public static int REQUEST_GET_GALLER_IMAGE = 1;

    /**
     * Called by exitRecording; the activity's implementation finishes the screen.
     */
    interface ExitListener {
        void onExit();
    }

    void setDeleteVisibility(int visibility);

    void setPreviewSize(int width, int height);

    void showToast(String msg);

    void setProgressVisible(boolean visible);

    void setRecordProgress(int progress);

    void setRecordVisible(boolean visible);

    void saveAndNext();

    /**
     * Returns the surface the camera preview is drawn on, sized by setPreviewSize.
     */
    SurfaceView getPreviewSurface();

    void exitRecording();

    public enum TabType {
        TAB_ALBUM, TAB_RECORD, TAB_OTHER
    }

    public enum RecordState {
        //初始状态
        init,
        //录制中
        recording,
        //录制暂停
        pause,
        //录制结束
        end
    }

    /**
     * 开始系统摄像机
     */
    void startVideoCapture();

    /**
     * 打开本地列表
     */
    void openLocalVideoSelect();

    void closeActivity();

    void setOtherToolVisible(boolean visible);

    /**
     * 录制状态改变
     */
    void setState(RecordState state);

    void setSwitchCameraVisible(boolean visible);
}
