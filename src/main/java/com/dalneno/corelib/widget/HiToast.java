/*
 * Wraps a platform Toast whose content is replaced by an inflated custom layout centred on screen,
 * with the message shown in that layout's text view. Build it with create, optionally change the
 * text or duration, then call show.
 */
package com.dalneno.corelib.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalneno.corelib.R;

public class HiToast {

    Toast toast;
    TextView messageView;

    private HiToast(Context context, CharSequence message, int duration) {
        toast = Toast.makeText(context, message, duration);
        View layout = LayoutInflater.from(context).inflate(R.layout.view_hi_toast, null);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        messageView = (TextView) layout.findViewById(R.id.message_hi_toast);
        // The text given to makeText went to the default view, which setView replaced, so the
        // message must be set again on the custom view.
        messageView.setText(message);
    }

    public static HiToast create(Context context, CharSequence message, int duration) {
        return new HiToast(context, message, duration);
    }

    public void setText(CharSequence message) {
        messageView.setText(message);
    }

    public void setDuration(int duration) {
        toast.setDuration(duration);
    }

    public void show() {
        if (toast != null) {
            toast.show();
        }
    }
}
