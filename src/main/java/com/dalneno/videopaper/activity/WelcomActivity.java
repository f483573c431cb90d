/*
 * Runs the app's launch screen as a small state machine. onCreate wires the views,
 * WelcomeCountdownHandler and AdDisplayPresenter, then either shows the first-run guide or calls
 * startWelcome directly. The presenter reports back through the AdDisplayView methods showAd,
 * onAdFailed and setAdLoading. Taps arrive through the small listener classes, which call
 * onSkipClicked and onAdClicked. Every exit path ends in launchMain, whose launched flag lets it
 * run once however many paths fire. The shared handler is emptied there and in onDestroy, so no
 * delayed step runs afterwards.
 */
package com.dalneno.videopaper.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalneno.corelib.util.DensityUtil;
import com.dalneno.corelib.util.prefs.SharedPrefsHelper;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.presenter.AdDisplayPresenter;
import com.dalneno.videopaper.presenter.AdDisplayView;
import com.dalneno.videopaper.util.permission.PermissionRequester;
import com.dalneno.videopaper.widget.UgcGuideListener;
import com.dian91.ad.AdvertSDKManager;

/**
 * Launcher screen. On the first start it shows the one-time UGC guide; then it asks for a splash
 * ad and, while one is shown, counts down "skip N". When the countdown ends, the skip label is
 * tapped, no ad comes or the ad times out, it requests the start-up permissions and opens
 * MainActivity (WelcomeLaunchCallback).
 */
public class WelcomActivity extends AppBaseActivity implements AdDisplayView {

    /** Delay between two countdown steps (message 100 of WelcomeCountdownHandler). */
    static long messageDelayMs = 1000;

    /** Seconds the splash ad stays before the app moves on by itself. */
    static final int COUNT_DOWN_SECONDS = 3;

    /** Longest wait for the splash ad before the app moves on without it. */
    static final int AD_MAX_TIME_MS = 3000;

    /**
     * Ad positions handed to AdDisplayPresenter.showAd: the open (splash) ads are asked for with
     * the open position; the double-click position is the presenter's other ad path.
     */
    static final int AD_POSITION_OPEN = 1;
    /**
     * The three position values go in the same order to both adPresenter.showAd and
     * adPresenter.onAdClicked, so a change to one call has to be made to the other.
     */
    static final int AD_POSITION_DOUBLE_CLICK = 2;

    /** The tag set once the UGC guide has been seen (HideUgcGuideRunnable). */
    static final String TAG_UGC_GUIDE_SHOWN = "tag_is_show_ugc_user_guide";

    /**
     * Reset to COUNT_DOWN_SECONDS by startWelcome and by showAd; onAdClicked accepts taps only
     * while this is above zero.
     */
    int countDownSeconds = COUNT_DOWN_SECONDS;
    /**
     * Set by the skip label; from then on a tap on the ad image no longer opens the ad.
     */
    boolean skipClicked = false;
    /**
     * Set only when a tap really opened the ad; onRestart moves on to MainActivity only when it is
     * set.
     */
    boolean adClicked = false;

    TextView countDownText;
    RelativeLayout welcomeAdLayout;
    ImageView welcomeAdImage;
    View welcomeLogoLayout;

    /** Width divided by height of the space the ad image fills above the logo. */
    float adHeightRatio = 1.0f;

    LinearLayout ugcGuideLayout;
    View ugcGuideContainer;

    Handler handler;
    AdDisplayPresenter adPresenter;
    AdvertSDKManager.AdvertInfo adInfo;
    UgcGuideListener guideListener;

    /** Set once MainActivity is on its way, so it is started only once. */
    private boolean launched = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        countDownText = (TextView) findViewById(R.id.welcome_count_down);
        welcomeAdLayout = (RelativeLayout) findViewById(R.id.welcome_ad_layout);
        welcomeAdImage = (ImageView) findViewById(R.id.welcome_ad_image);
        welcomeLogoLayout = findViewById(R.id.welcome_logo_layout);
        ugcGuideContainer = findViewById(R.id.welcome_ugc_guide_container);
        ugcGuideLayout = (LinearLayout) findViewById(R.id.welcome_ugc_guide_layout);

        // Created before startWelcome can run, because the presenter receives this same handler
        // with the ad request and the countdown uses it too.
        handler = new WelcomeCountdownHandler(this);
        adPresenter = new AdDisplayPresenter(this);
        guideListener = new UgcGuideCallback(this);

        countDownText.setOnClickListener(new WelcomeSkipClickListener(this));
        welcomeAdImage.setOnClickListener(new WelcomeAdClickListener(this));

        // The ad fills the screen width and the height above the logo bar.
        int logoHeight = getResources().getDimensionPixelSize(R.dimen.a2_welcome_logo_height);
        int screenWidth = DensityUtil.getScreenWidth(getApplicationContext());
        int adHeight = DensityUtil.getScreenHeight(getApplicationContext()) - logoHeight;
        // Guards the division against a zero or negative size. For example, width 1080, screen
        // height 1920 and a 240-pixel logo bar give 1080 / 1680 ≈ 0.64; a failed size lookup keeps
        // 1.0.
        if (screenWidth > 0 && adHeight > 0) {
            adHeightRatio = (float) screenWidth / adHeight;
        }

        // Runs once the first frame is laid out.
        getWindow().getDecorView().post(new WelcomePostFinishRunnable(this));

        // A missing flag means a first start: the splash then waits until the guide is dismissed,
        // and only then does startWelcome run.
        if (SharedPrefsHelper.hasFlag(TAG_UGC_GUIDE_SHOWN)) {
            startWelcome();
        } else {
            showUgcGuide();
        }
    }

    /**
     * Shows the one-time guide; a tap on it ends it (HideUgcGuideRunnable marks it seen and calls
     * startWelcome).
     */
    private void showUgcGuide() {
        ugcGuideLayout.getViewTreeObserver().addOnGlobalLayoutListener(new WelcomeLayoutListener(this));
        ugcGuideContainer.setOnClickListener(new WelcomeGuideClickListener(guideListener));
        guideListener.onGuideShown();
    }

    /**
     * Starts the splash: asks for the open ad, which either arrives (showAd), fails (onAdFailed)
     * or times out (setAdLoading(false)).
     */
    void startWelcome() {
        // Starts from the full count and keeps the ad area full-screen (no bottom margin) until an
        // ad actually arrives.
        countDownSeconds = COUNT_DOWN_SECONDS;
        setAdLayoutMargin(false);
        adPresenter.showAd(getApplicationContext(), welcomeAdImage, handler, AD_POSITION_OPEN,
                AD_POSITION_OPEN, AD_POSITION_DOUBLE_CLICK, AD_MAX_TIME_MS);
    }

    /**
     * With an ad the ad area ends above the logo bar; without one it covers the whole screen.
     */
    void setAdLayoutMargin(boolean hasAd) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) welcomeAdLayout.getLayoutParams();
        // The bottom margin equals the logo bar's layout height, so the bar stays visible below an
        // ad and is covered when there is none.
        params.bottomMargin = hasAd ? welcomeLogoLayout.getLayoutParams().height : 0;
        welcomeAdLayout.setLayoutParams(params);
    }

    /**
     * false: nothing (more) to wait for, so the app moves on. true: an ad was opened, so the app
     * waits until the user comes back (onRestart).
     */
    @Override
    public void setAdLoading(boolean loading) {
        // A true value is ignored here; only false moves on, so the presenter may report false
        // more than once without harm, because launchMain guards itself.
        if (!loading) {
            launchMain();
        }
    }

    @Override
    public void showAd(AdvertSDKManager.AdvertInfo info) {
        // Kept for onAdClicked, which passes the ad and its label to the presenter.
        adInfo = info;
        Glide.with(this).load(info.imageUrl).into(new WelcomeImageTarget(this, welcomeAdImage));
        countDownSeconds = COUNT_DOWN_SECONDS;
        // Shows the full count at once; the first countdown step follows after messageDelayMs,
        // 1000 ms by default.
        countDownText.setText(getString(R.string.skip) + " " + countDownSeconds);
        countDownText.setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(100, messageDelayMs);
    }

    @Override
    public void onAdFailed() {
        setAdLoading(false);
    }

    /**
     * The skip label ends the countdown at once.
     */
    void onSkipClicked() {
        skipClicked = true;
        // The pending delayed step is removed first, so the handler runs only this immediate step
        // and not the delayed one as well.
        handler.removeMessages(100);
        handler.sendEmptyMessage(100);
    }

    /**
     * A tap on the shown ad opens it; the countdown then stops at its end and the app waits for
     * the user to come back.
     */
    void onAdClicked() {
        // Ignores taps that come before an ad arrived, after the count reached zero, or after skip
        // was pressed.
        if (adInfo != null && countDownSeconds > 0 && !skipClicked) {
            adClicked = true;
            adPresenter.onAdClicked(getApplicationContext(), handler, adInfo, adInfo.label,
                    AD_POSITION_OPEN, AD_POSITION_OPEN, AD_POSITION_DOUBLE_CLICK);
        }
    }

    private void launchMain() {
        // isFinishing also blocks a start once the activity has begun to close, for example after
        // a back press during the splash.
        if (launched || isFinishing()) {
            return;
        }
        launched = true;
        // Drops pending countdown steps and posted callbacks, so none of them touches the screen
        // or reaches launchMain again while permissions are requested.
        handler.removeCallbacksAndMessages(null);
        new PermissionRequester(this).requestPermissions(new WelcomeLaunchCallback(this));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the opened ad.
        if (adClicked) {
            // Reaches launchMain, which returns at once if the app already moved on.
            setAdLoading(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so that no delayed countdown step is delivered to a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
