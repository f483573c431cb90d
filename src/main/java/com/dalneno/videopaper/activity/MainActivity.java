package com.dalneno.videopaper.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dalneno.corelib.event.EventListener;
import com.dalneno.corelib.event.EventManager;
import com.dalneno.corelib.intent.IntentParser;
import com.dalneno.corelib.recyclerview.PositionCallback;
import com.dalneno.corelib.util.DensityUtil;
import com.dalneno.corelib.util.LoginHelper;
import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.corelib.widget.LoadingDialog;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.base.VideopaperPreferences;
import com.dalneno.videopaper.fragment.CateFragment;
import com.dalneno.videopaper.fragment.HotFragment;
import com.dalneno.videopaper.fragment.FollowTab;
import com.dalneno.videopaper.fragment.MainIndexFragment;
import com.dalneno.videopaper.fragment.PersonCenterFragment;
import com.dalneno.videopaper.maker.recorder.RecorderActivity;
import com.dalneno.videopaper.message.MessageCenterFragment;
import com.dalneno.videopaper.personalcenter.messagecenter.MessageCenterMainActivity;
import com.dalneno.videopaper.personalcenter.messagecenter.MessageCenterMainActivity2;
import com.dalneno.videopaper.presenter.PaperSettingView;
import com.dalneno.videopaper.presenter.WallpaperStartupManager;
import com.dalneno.videopaper.upgrade.UpgradeInfo;
import com.dalneno.videopaper.util.permission.PermissionRequester;
import com.dalneno.videopaper.wallpaper.VideoPaperRouter;
import com.dalneno.videopaper.widget.PopupDialog;
import com.dalneno.videopaper.widget.tab.TabItem;

import java.util.Timer;

/**
 * Home screen: a bottom bar with the home index, the videos of followed users (FollowTab), the
 * publish entry, the messages (with a red point for unread ones) and the personal center, plus a settings popup. The bar slides away while the
 * index lists scroll down and comes back when they stop.
 *
 * Extras: extra_select_tab (int, TAB_*) selects a tab; extra_action_event (Bundle with "action"
 * and "data", see VideoPaperRouter.openMainWithExtras) opens the page an outside intent asked for.
 */
public class MainActivity extends AppBaseActivity implements View.OnClickListener, PaperSettingView,
        PositionCallback, MainIndexFragment.PageSelectListener, EventListener {

    public static final String EXTRA_SELECT_TAB = "extra_select_tab";
    public static final String EXTRA_ACTION_EVENT = "extra_action_event";

    public static final int TAB_INDEX = 0;
    public static final int TAB_MESSAGE = 1;
    public static final int TAB_PERSON = 2;
    public static final int TAB_FOLLOW = 3;

    /** How often the unread messages are checked (MainDelayedTask). */
    static final long MESSAGE_CHECK_PERIOD_MS = 60 * 1000L;

    /** Scroll distance per step above which the bottom bar slides away. */
    static final int BAR_HIDE_SCROLL_DY = 10;

    /** Wait after a list stopped scrolling before the bar comes back (MainScrollRunnable). */
    static final long BAR_SHOW_DELAY_MS = 800;

    static final long BAR_ANIMATION_MS = 250;

    MainIndexFragment indexFragment;
    MessageCenterFragment messageFragment;
    PersonCenterFragment personFragment;
    /** The hot feed and the category cards, opened from the more popup in the tabs' place. */
    HotFragment hotFragment;
    CateFragment cateFragment;
    FollowTab followFragment;
    Fragment currentFragment;

    View bottomBar;
    View messageRedPoint;
    Dialog loadingDialog;
    Handler handler;

    /** Whether the bottom bar is in place (not slid away). */
    boolean isBarShown = true;

    WallpaperStartupManager presenter;

    private TabItem tabIndex;
    private TabItem tabMessage;
    private TabItem tabPerson;
    private TabItem tabFollow;
    private View moreButton;
    private PopupWindow settingsPopup;
    /** The upgrade offered last; one offer is shown at a time. */
    private PopupDialog upgradeDialog;
    private Timer timer;
    private MainScrollRunnable showBarRunnable;

    /**
     * Checks the unread messages of the logged-in user and shows the red point when there are
     * any; without a login the point is hidden. The personal center, once shown, is refreshed
     * whatever reloadPerson says, so after a sign-in or sign-out it shows the current user.
     */
    static void refreshUserInfo(MainActivity activity, boolean reloadPerson) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (activity.personFragment != null && activity.personFragment.isAdded()) {
            activity.personFragment.refresh();
        }
        if (!LoginHelper.isLoggedIn()) {
            activity.messageRedPoint.setVisibility(View.GONE);
            return;
        }
        TaskExecutor.execute(new MainMessageCountTask(activity));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        handler = new Handler();
        showBarRunnable = new MainScrollRunnable(this);
        loadingDialog = new LoadingDialog(this);

        bottomBar = findViewById(R.id.main_bottom_bar);
        messageRedPoint = findViewById(R.id.main_message_red_point);
        tabIndex = (TabItem) findViewById(R.id.main_tab_index);
        tabMessage = (TabItem) findViewById(R.id.main_tab_message);
        tabPerson = (TabItem) findViewById(R.id.main_tab_person);
        tabFollow = (TabItem) findViewById(R.id.main_tab_follow);
        tabIndex.setUp(TabItem.TabType.MAIN);
        tabMessage.setUp(TabItem.TabType.MESSAGE);
        tabPerson.setUp(TabItem.TabType.MY);
        tabFollow.setUp(TabItem.TabType.FOLLOW);
        moreButton = findViewById(R.id.main_more);
        tabIndex.setOnClickListener(this);
        tabMessage.setOnClickListener(this);
        tabPerson.setOnClickListener(this);
        tabFollow.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        findViewById(R.id.main_tab_publish).setOnClickListener(this);

        // Fragments the system restored are reused, so they are not added twice.
        indexFragment = (MainIndexFragment) getSupportFragmentManager().findFragmentByTag("tab_index");
        messageFragment = (MessageCenterFragment) getSupportFragmentManager().findFragmentByTag("tab_message");
        personFragment = (PersonCenterFragment) getSupportFragmentManager().findFragmentByTag("tab_person");
        hotFragment = (HotFragment) getSupportFragmentManager().findFragmentByTag("hot");
        cateFragment = (CateFragment) getSupportFragmentManager().findFragmentByTag("category");
        followFragment = (FollowTab) getSupportFragmentManager().findFragmentByTag("tab_follow");
        if (indexFragment == null) {
            indexFragment = new MainIndexFragment();
        }
        indexFragment.setPageListener(this);
        indexFragment.setPositionListener(this);
        showFragment(indexFragment, "tab_index");
        updateTabs();

        presenter = new WallpaperStartupManager(this);
        presenter.scheduleStartup(this);
        // A forced upgrade that an earlier check stored is offered again at each start.
        presenter.applyFirstWallpaper(this);
        presenter.checkUpgradeOnStart(this);
        presenter.scheduleDailyCheck();
        presenter.setWallpaperOnFirstStart(this);

        // Background login first (it blocks), then the user info and analytics on this thread.
        TaskExecutor.execute(new MainStartupRunnable(this));

        // The message centre reports its counts read: the red point follows the counts again.
        EventManager.getInstance().register("event_message_all_read", this);
        timer = new Timer();
        timer.schedule(new MainDelayedTask(this), MESSAGE_CHECK_PERIOD_MS, MESSAGE_CHECK_PERIOD_MS);

        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        int tab = intent.getIntExtra(EXTRA_SELECT_TAB, -1);
        if (tab >= 0) {
            selectTab(tab);
        }
        Bundle event = intent.getBundleExtra(EXTRA_ACTION_EVENT);
        if (event != null) {
            handleActionEvent(event.getString("action"), event.getString("data"));
        }
    }

    /**
     * The actions VideoPaperRouter hands over to this screen: a video detail, the home index (at
     * the page given by "index") or a star list.
     */
    private void handleActionEvent(String action, String data) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        IntentParser.IntentData intentData = TextUtils.isEmpty(data) ? null : IntentParser.parse(data);
        if (IntentParser.ACTION_INTENT_ONLINE_DETAIL_PAGE.equals(action)
                || IntentParser.ACTION_INTENT_THIRD_PART_ONLINE_DETAIL_PAGE.equals(action)) {
            if (intentData != null) {
                VideoPaperRouter.openDetailById(intentData.resId);
            }
        } else if (IntentParser.ACTION_INTENT_MAIN_PAGE.equals(action)) {
            selectTab(TAB_INDEX);
            if (intentData != null && intentData.index >= 0) {
                indexFragment.setCurrentPage(intentData.index);
            }
        } else if (IntentParser.ACTION_STARS_ABOUT.equals(action)) {
            if (intentData != null) {
                VideoPaperRouter.openResource(4, intentData.name, null, intentData.identifier, intentData.resId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.main_tab_index) {
            selectTab(TAB_INDEX);
        } else if (id == R.id.main_tab_message) {
            selectTab(TAB_MESSAGE);
        } else if (id == R.id.main_tab_person) {
            selectTab(TAB_PERSON);
        } else if (id == R.id.main_tab_follow) {
            selectTab(TAB_FOLLOW);
        } else if (id == R.id.main_tab_publish) {
            onPublishClicked();
        } else if (id == R.id.main_more) {
            showSettingsPopup();
        } else if (id == R.id.main_popup_message_center) {
            dismissSettingsPopup();
            if (LoginHelper.isLoggedIn()) {
                Intent intent = new Intent();
                intent.setClass(getHostContext(), MessageCenterMainActivity.class);
                startActivity(intent);
            } else {
                LoginHelper.startLogin(this, new MainMessageCenterClickListener(this, this));
            }
        } else if (id == R.id.main_popup_settings) {
            dismissSettingsPopup();
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == R.id.main_popup_hot) {
            dismissSettingsPopup();
            hotFragment = hotFragment != null ? hotFragment : new HotFragment();
            showFragment(hotFragment, "hot");
            updateTabs();
        } else if (id == R.id.main_popup_category) {
            dismissSettingsPopup();
            cateFragment = cateFragment != null ? cateFragment : new CateFragment();
            showFragment(cateFragment, "category");
            updateTabs();
        } else if (id == R.id.main_popup_search) {
            dismissSettingsPopup();
            startActivity(new Intent(this, SearchActivity.class));
        } else if (id == R.id.main_popup_message_tabs) {
            dismissSettingsPopup();
            startActivity(new Intent(this, MessageCenterMainActivity2.class));
        } else if (id == R.id.main_popup_login) {
            dismissSettingsPopup();
            LoginHelper.startLogin(this, new MainHidePopupListener(this, this));
        }
    }

    /**
     * TAB_MESSAGE needs a login first; the fragment then shows once the login succeeded.
     */
    void selectTab(int tab) {
        if (tab == TAB_MESSAGE) {
            if (LoginHelper.isLoggedIn()) {
                showMessageFragment();
            } else {
                LoginHelper.startLogin(this, new MainSettingsPopupListener(this, this));
            }
        } else if (tab == TAB_PERSON) {
            if (personFragment == null) {
                personFragment = PersonCenterFragment.newInstance();
            }
            showFragment(personFragment, "tab_person");
        } else if (tab == TAB_FOLLOW) {
            if (followFragment == null) {
                followFragment = new FollowTab();
            }
            showFragment(followFragment, "tab_follow");
        } else {
            showFragment(indexFragment, "tab_index");
        }
        updateTabs();
    }

    void showMessageFragment() {
        if (messageFragment == null) {
            messageFragment = new MessageCenterFragment();
        }
        showFragment(messageFragment, "tab_message");
        messageRedPoint.setVisibility(View.GONE);
        updateTabs();
    }

    private void showFragment(Fragment fragment, String tag) {
        if (fragment == currentFragment || isFinishing()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every other tab is hidden, including ones the system restored after a restart.
        Fragment[] tabs = {indexFragment, messageFragment, personFragment, hotFragment, cateFragment, followFragment};
        for (Fragment tab : tabs) {
            if (tab != null && tab != fragment && tab.isAdded()) {
                transaction.hide(tab);
            }
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_fragment_container, fragment, tag);
        }
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
        // The bar always comes back on a tab change.
        handler.post(showBarRunnable);
    }

    private void updateTabs() {
        showTabState(tabIndex, currentFragment == indexFragment);
        showTabState(tabMessage, currentFragment != null && currentFragment == messageFragment);
        showTabState(tabPerson, currentFragment != null && currentFragment == personFragment);
        showTabState(tabFollow, currentFragment != null && currentFragment == followFragment);
        moreButton.setVisibility(currentFragment == indexFragment ? View.VISIBLE : View.GONE);
    }

    private static void showTabState(TabItem tab, boolean selected) {
        if (selected) {
            tab.showSelected();
        } else {
            tab.showNormal();
        }
    }

    /**
     * The recorder needs the camera and the microphone: they are asked for first when missing
     * (MainCameraPermissionListener then calls onPublishTab).
     */
    private void onPublishClicked() {
        if (RecorderActivity.hasCameraPermissions(this)) {
            onPublishTab();
        } else {
            new PermissionRequester(this).requestCameraPermissions(new MainCameraPermissionListener(this));
        }
    }

    /**
     * Logged in: the publish right is checked first (MainRecordCallback opens the recorder unless
     * the user may not publish). Logged out: login, then the recorder (MainPopupClickListener).
     */
    void onPublishTab() {
        if (LoginHelper.isLoggedIn()) {
            presenter.fetchWallpaperList(new MainRecordCallback(this));
        } else {
            LoginHelper.startLogin(this, new MainPopupClickListener(this, this));
        }
    }

    private void showSettingsPopup() {
        if (settingsPopup == null) {
            View content = LayoutInflater.from(this).inflate(R.layout.main_settings_popup, null);
            content.findViewById(R.id.main_popup_message_center).setOnClickListener(this);
            content.findViewById(R.id.main_popup_settings).setOnClickListener(this);
            content.findViewById(R.id.main_popup_hot).setOnClickListener(this);
            content.findViewById(R.id.main_popup_category).setOnClickListener(this);
            content.findViewById(R.id.main_popup_search).setOnClickListener(this);
            content.findViewById(R.id.main_popup_message_tabs).setOnClickListener(this);
            content.findViewById(R.id.main_popup_login).setOnClickListener(this);
            settingsPopup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            settingsPopup.setBackgroundDrawable(new ColorDrawable(0));
            settingsPopup.setOutsideTouchable(true);
        }
        // The login entry is offered only to a logged-out user.
        settingsPopup.getContentView().findViewById(R.id.main_popup_login)
                .setVisibility(LoginHelper.isLoggedIn() ? View.GONE : View.VISIBLE);
        settingsPopup.showAsDropDown(moreButton);
    }

    private void dismissSettingsPopup() {
        if (settingsPopup != null && settingsPopup.isShowing()) {
            settingsPopup.dismiss();
        }
    }

    Context getHostContext() {
        return this;
    }

    /**
     * Slides the bottom bar from one vertical offset to another (0 is in place).
     */
    void animateTranslation(float from, float to) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(BAR_ANIMATION_MS);
        animator.addUpdateListener(new MainTranslationAnimatorListener(this));
        animator.start();
    }

    /**
     * A list of the index scrolled by dy: the bar slides away on a scroll down.
     */
    @Override
    public void onSelected(int dy) {
        if (dy > BAR_HIDE_SCROLL_DY && isBarShown) {
            isBarShown = false;
            handler.removeCallbacks(showBarRunnable);
            animateTranslation(0, DensityUtil.dip2px(getApplicationContext(), 50.0F));
        }
    }

    /**
     * A list of the index changed its scroll state: once it rests, the bar comes back.
     */
    @Override
    public void onUnselected(int scrollState) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            handler.removeCallbacks(showBarRunnable);
            handler.postDelayed(showBarRunnable, BAR_SHOW_DELAY_MS);
        }
    }

    @Override
    public void onIndexSelected(int index) {
        handler.post(showBarRunnable);
    }

    /**
     * Startup count of videos downloaded since the last recorded download row.
     */
    @Override
    public void updateProgress(int count, int rowId) {
        VideopaperPreferences.getInstance().setDownloadedCount(count);
    }

    @Override
    public void showUpgradeInfo(UpgradeInfo upgradeInfo) {
        if (!isFinishing() && (upgradeDialog == null || !upgradeDialog.isShowing())) {
            upgradeDialog = new PopupDialog(this, upgradeInfo);
            upgradeDialog.show();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onEvent(String eventName, Bundle data) {
        refreshUserInfo(this, false);
    }

    @Override
    public void onBackPressed() {
        if (currentFragment != indexFragment) {
            selectTab(TAB_INDEX);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        EventManager.getInstance().unregister("event_message_all_read", this);
        handler.removeCallbacksAndMessages(null);
        dismissSettingsPopup();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
