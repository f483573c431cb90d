/*
 * Offers a choice between uploading from local content, uploading from the network, or closing.
 * Every control starts invisible, and each time the window gains focus a 500 ms entrance animation
 * is built and started; its update and end listeners get this activity. First-run preferences
 * decide whether the guide flag is set and whether the network button opens the guide or goes
 * straight to URL parsing. Each choice finishes this screen, so it is not kept in the back stack.
 */
package com.dalneno.videopaper.publish.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.activity.GalleryImageActivity;
import com.dalneno.videopaper.base.VideopaperPreferences;

public class PublishTransitActivity extends Activity  implements View.OnClickListener{

    @Bind(R.id.bg) View bgView;
    @Bind(R.id.publish_net_tips) View tips;
    @Bind(R.id.publish_local) View btnPublishLocal;
    @Bind(R.id.publish_net) View btnPublishNet;
    @Bind(R.id.publish_root_view) View publicRootView;
    @Bind(R.id.publish_close) View btnClose;
    ValueAnimator animator;
    /**
     * Set in onCreate from a first-time preference that is cleared at the same moment, so it is
     * true only on the first creation.
     */
    boolean showGuide = true;

    public static void start(Context context){
        Intent intent = new Intent();
        intent.setClass(context, PublishTransitActivity.class);
        ActivityJumpUtils.startActivity(context, intent);
    }
    @Override public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_publish_transit);
        ButterKnife.bind(PublishTransitActivity.this);
        btnPublishLocal.setOnClickListener(this);
        btnPublishNet.setOnClickListener(this);
        btnPublishLocal.setVisibility(View.INVISIBLE);
        btnClose.setVisibility(View.INVISIBLE);
        btnClose.setOnClickListener(this);
        btnPublishNet.setVisibility(View.INVISIBLE);
        bgView.setVisibility(View.INVISIBLE);
        tips.setVisibility(View.INVISIBLE);
        if (VideopaperPreferences.getInstance().isPublishTipsShowFirst()) {
            showGuide = true;
            // Cleared right away, so every later launch takes the else branch.
            VideopaperPreferences.getInstance().setPublishTipsShowFirst(false);
        }else {
            showGuide = false;
        }
    }

    @Override public void onClick(View v) {
        if (v == btnPublishLocal){
            // 从本地制作上传
            AnalyticsAgent.onEvent(this, 23180001, "bd");
            Intent intent = new Intent();
            intent.setClass(this, GalleryImageActivity.class);
            // Passes EXTRA_EDIT_DIRECTLY as true to the gallery screen.
            intent.putExtra(PublishSelectActivity.EXTRA_EDIT_DIRECTLY, true);
            ActivityJumpUtils.startActivity(this, intent);
            finish();
        } else if (v == btnPublishNet){
            // 从网络上传
            AnalyticsAgent.onEvent(this, 23180001, "zx");
            // This preference is only read here; when it is still set, the guide opens with its go
            // button, and otherwise URL parsing opens in mode 1 with no URL.
            if (VideopaperPreferences.getInstance().isPublishGuideShowFirst()) {
                PublishGuideActivity.startWithGoButton(this, true);
            }else {
                PublishUrlParseActivity.launch(this, 1,  null);
            }
            finish();
        } else if (btnClose == v){
            finish();
        }

    }

    /**
     * Static and shared, and overwritten each time the animation starts.
     */
    static int animationDistance = 100;
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, for example when returning from another window, so a new
        // animator is built and the animation plays again.
        if (hasFocus){
            startEntranceAnimation();
        }
    }

    private void startEntranceAnimation(){
        int[] position = new int[2];
        tips.getLocationOnScreen(position);
        // bgView's height minus the tips' top on screen; for example a height of 1920 with tips at
        // y 1500 gives 420.
        animationDistance = bgView.getHeight() - position[1];
        animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new PublishTransitAnimationUpdater(this));
        animator.addListener(new PublishTransitAnimationListener(this));
        // The animator runs from 0 to 1 over 500 ms.
        animator.setDuration(500);
        animator.start();
    }
    @Override protected void onPause() {
        super.onPause();
        // Restores bgView to fully opaque whenever the screen pauses.
        bgView.setAlpha(1.0f);
    }
}
