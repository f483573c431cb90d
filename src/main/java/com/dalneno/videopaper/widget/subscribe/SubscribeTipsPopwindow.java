/*
 * Full-screen tip popup with a close icon. Both constructors store the context and then build the
 * view. The close icon's clicks come back to onClick, which dismisses the popup.
 */
package com.dalneno.videopaper.widget.subscribe;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dalneno.corelib.util.DensityUtil;
import com.dalneno.videopaper.R;

public class SubscribeTipsPopwindow extends PopupWindow implements View.OnClickListener {
    private Context context;

    public SubscribeTipsPopwindow(Context context) {
        super(context);
        // The context is stored before initView, which inflates the layout with it.
        this.context = context;
        initView();
    }

    public SubscribeTipsPopwindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_my_subscribe_tip_popwindow, null);
        // Only the close icon gets this listener, so onClick sees no other id.
        contentView.findViewById(R.id.iv_subscribe_close_tip).setOnClickListener(this);

        setContentView(contentView);
        // Sized to the whole screen with a semi-transparent background, so it dims everything
        // behind the tip content.
        setWidth(DensityUtil.getScreenWidth(context));
        setHeight(DensityUtil.getScreenHeight(context));
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        setOutsideTouchable(true);
        setOutsideTouchable(false);
        setFocusable(true);
        setAnimationStyle(R.style.BottomPopwindowAnimation);
        setClippingEnabled(false);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_subscribe_close_tip:
                dismiss();
                break;
        }
    }
}
