/*
 * Keeps its texts, icon and listeners in final fields from the constructor and applies them only
 * in onCreate, so they cannot change once the dialog is built. Both buttons send clicks to the one
 * onClick, which tells them apart by reference.
 */
package com.dalneno.videopaper.publish.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalneno.videopaper.R;

/**
 * Two-button dialog with a title, a message and an optional icon. Either button closes the dialog
 * and then runs its listener.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private final String title;
    private final String content;
    private final String okText;
    private final String cancelText;
    private final View.OnClickListener okListener;
    private final View.OnClickListener cancelListener;
    private final Drawable icon;
    /**
     * Null until onCreate runs; onClick compares the clicked view against them.
     */
    private Button okButton;
    private Button cancelButton;

    /**
     * @param okText         text of the first button
     * @param cancelText     text of the second button
     * @param okListener     run by the first button, may be null
     * @param cancelListener run by the second button, may be null
     * @param icon           shown beside the text; null hides the icon
     */
    public ConfirmDialog(Context context, String title, String content, String okText, String cancelText,
                         View.OnClickListener okListener, View.OnClickListener cancelListener, Drawable icon) {
        super(context);
        this.title = title;
        this.content = content;
        this.okText = okText;
        this.cancelText = cancelText;
        this.okListener = okListener;
        this.cancelListener = cancelListener;
        this.icon = icon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must hold title and content text views, an image view and ok and cancel
        // buttons, or the casts below fail.
        setContentView(R.layout.publish_common_dialog_with_icon);
        ((TextView) findViewById(R.id.title)).setText(title);
        ((TextView) findViewById(R.id.content)).setText(content);
        ImageView iconView = (ImageView) findViewById(R.id.image);
        if (icon != null) {
            iconView.setImageDrawable(icon);
        } else {
            // GONE rather than INVISIBLE, so a dialog without an icon keeps no empty space for it.
            iconView.setVisibility(View.GONE);
        }
        okButton = (Button) findViewById(R.id.ok);
        cancelButton = (Button) findViewById(R.id.cancel);
        okButton.setText(okText);
        cancelButton.setText(cancelText);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so a listener that opens another dialog or leaves the screen runs with
        // this one already closed.
        dismiss();
        // The listeners get the clicked button as their view.
        if (v == okButton && okListener != null) {
            okListener.onClick(v);
        } else if (v == cancelButton && cancelListener != null) {
            cancelListener.onClick(v);
        }
    }
}
