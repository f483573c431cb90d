/*
 * Shows a short message bar across the top of the screen as a system overlay window, then removes
 * it after two seconds. Construction does all the work. init inflates and colours the view, adds
 * it to the WindowManager and posts a DismissTask, so each instance appears as soon as it is
 * created. The static show method creates one only when AppOpsUtils reports that overlays are
 * allowed, and otherwise shows a toast.
 */
package com.dalneno.corelib.widget.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalneno.corelib.R;
import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.util.AppOpsUtils;
import com.dalneno.corelib.util.DensityUtil;
import com.dalneno.corelib.util.ToastUtils;

public class TopPopwindow {
    /**
     * view and windowManager are package-visible so DismissTask can remove the view later.
     */
    View view;
    WindowManager windowManager;

    private String message;
    private Context context;

    private String backgroundColor;
    private String textColor;

    public TopPopwindow(Context context, String message, String bColor, String textColor) {
        this.context = context;
        this.message = message;
        this.backgroundColor = bColor;
        this.textColor = textColor;
        init();
    }

    public TopPopwindow(Context context, String message) {
        this.context = context;
        this.message = message;
        init();
    }


    /**
     * Returns false only when the overlay was shown. It returns true both when a toast was used
     * and when targetView is null, in which case nothing is shown.
     */
    public static boolean show(View targetView, String msg) {
        boolean isShow = true;
        if (null != targetView) {
            if (AppOpsUtils.isOverlayAllowed(targetView.getContext())) {
                // The constructor alone displays the bar, so the local is not used afterwards.
                TopPopwindow popwindow = new TopPopwindow(targetView.getContext(), msg);
                isShow = false;
            } else {
                ToastUtils.showToast(msg);
            }
        }
        return isShow;
    }

    private void init() {
        initView();
        addToWindow();
        scheduleDismiss();
    }

    private void initView() {
        view = LayoutInflater.from(context).inflate(R.layout.view_top_popwindow_view, null);

        // Colour strings go through Color.parseColor, which throws IllegalArgumentException on an
        // unknown format. Without a background colour the bar is black.
        if(!TextUtils.isEmpty(backgroundColor)){
            view.setBackgroundColor(Color.parseColor(backgroundColor));
        }else{
            view.setBackgroundColor(Color.parseColor("#000000"));
        }

        // The text colour is changed only when one was given; otherwise the layout's colour stays.
        if(!TextUtils.isEmpty(textColor)){
            TextView tView =(TextView) view.findViewById(R.id.tv_msg);
            tView.setTextColor(Color.parseColor(textColor));
        }

        TextView textView = (TextView) view.findViewById(R.id.tv_msg);
        textView.setText(message);
    }

    private void addToWindow() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        //wm params
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        // The bar is 25dp tall, converted to pixels for the window height.
        int height = DensityUtil.dip2px(context, 25.0F);

        // API 19 and above also get FLAG_TRANSLUCENT_STATUS. FLAG_NOT_FOCUSABLE, set in both
        // branches, leaves key input with the app underneath.
        if(Integer.parseInt(Build.VERSION.SDK) >= 19){
            params.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }else{
            params.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }

        params.gravity = Gravity.TOP;

        params.x = 0;
        params.y = 0;
        params.windowAnimations = R.style.TopPopwindowAnimation;
        // The window spans the full screen width, and TOP gravity with an offset of 0,0 pins it to
        // the top edge.
        params.width = DensityUtil.getScreenWidth(context);
        params.height = height;
        params.format = PixelFormat.RGBA_8888;

        windowManager.addView(view, params);
    }

    private void scheduleDismiss() {
        // The delay is 2 * 1000 ms, so the DismissTask removes the bar two seconds after it is
        // added.
        AppContext.postDelayed(new DismissTask(TopPopwindow.this), 2 * 1000);
    }
}
