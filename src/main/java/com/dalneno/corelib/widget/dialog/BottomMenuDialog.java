/*
 * Shows a full-width menu pinned to the bottom of the screen, with one row per string in items and
 * an optional cancel row. The four-argument constructor stores the items, the listener and the
 * cancel flag. onCreate then inflates the rows and sizes the window, so items must be non-null
 * before the dialog is first shown. Clicking a row reports its index and text to the listener and
 * then dismisses. A tap on the cancel row or the container only dismisses.
 */
package com.dalneno.corelib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalneno.corelib.R;

public class BottomMenuDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private String[] items;
    private OnMenuItemClickListener listener;
    private boolean showCancel = false;

    public BottomMenuDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        configure();
    }

    public BottomMenuDialog(Context context, String[] items, OnMenuItemClickListener listener, boolean showCancel) {
        // Chains to the themed constructor, which already runs configure, so configure runs a
        // second time below with the same values.
        this(context, R.style.Dialog_Fullscreen);
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.showCancel = showCancel;
        configure();
    }

    private void configure() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildContent();
        // The window is sized after setContentView, so the content is already set when the width
        // and gravity are applied.
        configureWindow();

    }

    private void buildContent() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_bottom_popwindow_container, null);

        LinearLayout container = (LinearLayout)view.findViewById(R.id.layout_menu_container);

        // Each row's tag is its position in items, so onClick can index items directly: the third
        // row gets tag 2 and reports items[2].
        for(int i = 0; i < items.length; i++) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.view_bottom_popwindow_item, null);
            TextView title = (TextView)itemView.findViewById(R.id.tv_bottom_popwindow_menu_title);
            title.setText(items[i]);
            itemView.setTag(new Integer(i));
            itemView.setOnClickListener(this);
            container.addView(itemView);
        }

        // The root view listens for clicks but has no tag, so a tap outside any row lands in
        // onClick's null-tag branch and dismisses.
        view.setOnClickListener(this);

        if(showCancel) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.view_bottom_popwindow_cancle_item, null);
            TextView title = (TextView)itemView.findViewById(R.id.tv_bottom_popwindow_menu_title);
            title.setText(getContext().getString(R.string.video_detail_circle_play_dialog_cancle));
            // Tag 1000 marks the cancel row, which onClick treats as dismiss-only.
            itemView.setTag(new Integer(1000));
            itemView.setOnClickListener(this);
            container.addView(itemView);
        }
        setContentView(view);
    }

    private void configureWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Sets the width to the full display width in pixels, and the BOTTOM gravity pins the
        // window to the screen's lower edge.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View view) {
        Object tagObj = view.getTag();

        if(null == tagObj || !(tagObj instanceof Integer)) {
            dismiss();
            return;
        }

        int tag = (int)(Integer) tagObj;

        if(tag == 1000){
            dismiss();
        }else {
            // With no listener, a row click still dismisses; only the callback is skipped.
            if (null != listener) {
                listener.onItemClick(tag, items[tag]);
            }
            dismiss();
        }
    }

    /**
     * Receives the clicked row's position in items and its text.
     */
    public interface OnMenuItemClickListener {
        void onItemClick(int index, String item);
    }
}
