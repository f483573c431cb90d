package com.dalneno.videopaper.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.dalneno.corelib.util.DensityUtil;

class WelcomeImageTarget extends GlideDrawableImageViewTarget {
    final WelcomActivity activity;

    /**
     * @param activity  WelcomActivity
     * @param imageView ImageView
     */
    WelcomeImageTarget(WelcomActivity activity, ImageView imageView) {
        super(imageView);
        this.activity = activity;
    }

    /**
     * super.onResourceReady runs first so the image is set before resizing. The guard skips sizing
     * once the views are gone. Width is the full screen, and height is width / adHeightRatio, truncated:
     * 1080 / 1.5 gives 720.
     */
    @Override
    public void onResourceReady(GlideDrawable resource,
            GlideAnimation<? super GlideDrawable> animation) {
        super.onResourceReady(resource, animation);
        if (activity.welcomeAdLayout != null && activity.welcomeAdImage != null) {
            activity.setAdLayoutMargin(true);
            int screenWidth = DensityUtil.getScreenWidth(activity.getApplicationContext());
            int viewHeight = (int) (screenWidth / activity.adHeightRatio);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.welcomeAdImage
                    .getLayoutParams();
            params.height = viewHeight;
            params.width = screenWidth;
            activity.welcomeAdImage.setLayoutParams(params);
            activity.welcomeAdImage.setVisibility(View.VISIBLE);
        }
    }
}
