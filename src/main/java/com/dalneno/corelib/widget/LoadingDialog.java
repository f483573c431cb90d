/*
 * Shows a title-less progress dialog whose custom layout holds a rotating image and a message,
 * over a dimmed window with a transparent background. The message may be set before or after
 * onCreate: it is kept in a field and applied to the text view whenever that view exists. Rotation
 * starts on a window focus change and stops on dismiss.
 */
package com.dalneno.corelib.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalneno.corelib.R;

public class LoadingDialog extends ProgressDialog {

    private RotateImageView loadingView = null;

    // 对话框显示提示消息
    CharSequence message = null;

    public LoadingDialog(Context context) {
        super(context);
        // Requested in the constructor because window features must be requested before onCreate
        // sets the content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.customprogressdialog);
        loadingView = (RotateImageView) findViewById(R.id.loadingImageView);

        // 设置window属性
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.5f; // 黑暗度
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;// 背景dimAmount起作用
        getWindow().setAttributes(lp);
        TextView loadingMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
        // Applies a message that was set before the layout existed.
        if (loadingMsg != null && message != null) {
            loadingMsg.setText(message);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Starts rotating on any focus change, whether focus is gained or lost; loadingView stays
        // null until onCreate has run.
        if (loadingView != null) {
            loadingView.startRotate();
        }
    }

    @Override
    public void setMessage(CharSequence message) {
        this.message = message;
        TextView loadingMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
        if (loadingMsg != null && this.message != null) {
            loadingMsg.setText(this.message);
        }
    }

    @Override
    public void setTitle(CharSequence title) {

    }

    @Override
    public void dismiss() {
        // Exceptions from the platform dismiss are caught and printed, so the rotation is still
        // stopped afterwards.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (loadingView != null) {
            loadingView.stopRotate();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setIndeterminate(boolean indeterminate) {
        super.setIndeterminate(indeterminate);
    }
}
