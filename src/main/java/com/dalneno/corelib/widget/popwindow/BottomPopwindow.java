/*
 * Shows a full-screen popup with a translucent dark background, stacking one row per string in
 * items plus an optional cancel row. The whole view is built inside the constructors through init.
 * Any click on a row, the cancel row or the background dismisses the popup. The stored listener is
 * never called, and ItemClickListener declares no methods.
 */
package com.dalneno.corelib.widget.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalneno.corelib.R;
import com.dalneno.corelib.util.DensityUtil;

public class BottomPopwindow extends PopupWindow implements View.OnClickListener {

    private String[] items;
    private Context context;
    private ItemClickListener listener;
    private boolean showCancel = false;


    public BottomPopwindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // An empty array makes the row loop add nothing, and showCancel stays false, so this
        // constructor yields an empty container.
        this.items = new String[0];
        init();
    }

    public BottomPopwindow(Context context, String[] items, ItemClickListener listener, boolean showCancel) {
        super(context);
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.showCancel = showCancel;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_bottom_popwindow_container, null);

        LinearLayout container = (LinearLayout)view.findViewById(R.id.layout_menu_container);

        // Each row is tagged with its index in items, which is the same scheme used for the cancel
        // row's tag of 1000.
        for(int i = 0; i < items.length; i++) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.view_bottom_popwindow_item, null);
            TextView title = (TextView)itemView.findViewById(R.id.tv_bottom_popwindow_menu_title);
            title.setText(items[i]);
            itemView.setTag(new Integer(i));
            itemView.setOnClickListener(this);
            container.addView(itemView);
        }

        // The untagged root view takes taps outside the rows, and onClick dismisses on a missing
        // tag.
        view.setOnClickListener(this);

        if(showCancel) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.view_bottom_popwindow_cancle_item, null);
            TextView title = (TextView)itemView.findViewById(R.id.tv_bottom_popwindow_menu_title);
            title.setText(context.getString(R.string.video_detail_circle_play_dialog_cancle));
            itemView.setTag(new Integer(1000));
            itemView.setOnClickListener(this);
            container.addView(itemView);
        }

        setContentView(view);
        // Sizing to the full screen lets the dim background cover everything; with clipping
        // disabled below, the window may extend past the screen's bounds.
        setWidth(DensityUtil.getScreenWidth(context));
        setHeight(DensityUtil.getScreenHeight(context));
        // 0x66000000 is ARGB black with an alpha of 0x66, which is about 40% opacity.
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        setOutsideTouchable(true);
        // Being focusable and outside-touchable lets the popup take key input and close on touches
        // outside it.
        setFocusable(true);
        setAnimationStyle(R.style.BottomPopwindowAnimation);
        setClippingEnabled(false);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onClick(View v) {
        Object tagObj = v.getTag();

        if(null == tagObj || !(tagObj instanceof Integer)) {
            dismiss();
            return;
        }

        int tag = (int)(Integer) tagObj;

        // Both branches dismiss, so a row tap and a cancel tap behave the same.
        if(tag == 1000){
            dismiss();
        }else {
            dismiss();
        }
    }

    public interface ItemClickListener {
    }
}
