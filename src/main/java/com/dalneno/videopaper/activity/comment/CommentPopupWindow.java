/*
 * A focusable popup whose background is a black ColorDrawable with adjustable alpha. Each show
 * method applies showAlpha after showing, and each dismissal resets the background to alpha 0
 * through DismissWrapper. Instances come from Builder, whose anchor view becomes the popup's
 * content and whose size sets its width and height, so setAnchor and setSize must be called before
 * build.
 */
package com.dalneno.videopaper.activity.comment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dalneno.corelib.recyclerview.BaseRecyclerViewHolder;

public class CommentPopupWindow extends PopupWindow {
    private BaseRecyclerViewHolder holder;
    private float showAlpha = 1.0f;
    private float dismissAlpha = 1.0f;
    private boolean dimOnDismiss = false;
    private Context context;

    public CommentPopupWindow(Builder builder) {
        // The final true makes the popup focusable, so it takes key and input-method focus while
        // shown.
        super((builder.anchor), builder.layoutParams.width, builder.layoutParams.height, true);

        holder = BaseRecyclerViewHolder.createHolder(builder.anchor);
        dismissAlpha = builder.dismissAlpha;
        dimOnDismiss = builder.dismissAlphaSet;
        context = builder.context;
        //动画设置
        setAnimationStyle(builder.animationStyle);
        showAlpha = builder.showAlpha;
        setOutsideTouchable(builder.outsideTouchable);
        // Starts fully transparent and gives setBackgroundAlpha a ColorDrawable to recolor.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        setSoftInputMode(builder.softInputMode);
        // Installs a DismissWrapper even with no caller listener, so the background reset runs on
        // every dismissal.
        setOnDismissListener(null);
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        // A caller's listener is always wrapped rather than set directly, so the reset runs before
        // it.
        super.setOnDismissListener(new DismissWrapper(this, listener));
    }


    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        setBackgroundAlpha(showAlpha);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        setBackgroundAlpha(showAlpha);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        setBackgroundAlpha(showAlpha);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setBackgroundAlpha(showAlpha);
    }

    /**
     * The alpha is scaled to 0–255 and clamped: 0.5 gives 127, 1.2 gives 306 and then 255, and
     * -0.1 gives 0. The color is black at that alpha, and a background that is not a ColorDrawable
     * is left as it is.
     */
    final void setBackgroundAlpha(float alpha){
        try{
            Drawable drawable = getBackground();
            if (drawable instanceof ColorDrawable){
                ColorDrawable colorDrawable = (ColorDrawable) drawable;
                int value = (int)(255*alpha);
                value = value >= 0 ? (value > 255 ? 255 : value) : 0;
                colorDrawable.setColor(Color.argb(value, 0, 0, 0));
                setBackgroundDrawable(colorDrawable);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public static class Builder {

        Context context;
        float showAlpha = 0.0f;
        float dismissAlpha = 0.0f;
        boolean dismissAlphaSet = false;
        View anchor;
        ViewGroup.LayoutParams layoutParams;
        boolean outsideTouchable = true;
        /**
         * animationStyle stays 0 unless set, which PopupWindow treats as no animation;
         * softInputMode leaves the input method's state unchanged by default.
         */
        int animationStyle, softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder setSize(int width, int height) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }
        public Builder setDismissAlpha(float dismissAlpha) {
            this.dismissAlphaSet = true;
            this.dismissAlpha = dismissAlpha;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setSoftInputMode(int mode) {
            this.softInputMode = mode;
            return this;
        }

        public CommentPopupWindow build() {
            return new CommentPopupWindow(this);
        }

    }
}
