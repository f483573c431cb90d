/*
 * Shows a user profile page with a header, a tab strip and a pager of video lists: for the
 * logged-in user, for another user opened from an activity, or as a logged-out placeholder when
 * uid is -1. onCreateView binds the views, then initData reads the arguments, builds two or three
 * list pages with their tab titles, and setListeners wires clicks and scroll handlers. The loaded
 * flags and tabsLoaded gate loadTabContent, so each page and the tab counts load once until
 * refresh or reloadAll clears them. updateUserInfo keeps uid in step with LoginManager and starts
 * a background user-info load, and onEvent patches the lists when video status or unlike events
 * arrive.
 */
package com.dalneno.videopaper.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.vellano.account.login.LoginManager;
import com.vellano.account.login.model.OtherUserInfo;
import com.vellano.account.login.model.UserInfo;
import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.corelib.analytics.Analytics;
import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.analytics.CvAnalysis;
import com.dalneno.corelib.event.EventListener;
import com.dalneno.corelib.event.EventManager;
import com.dalneno.corelib.model.Subscription;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.subscribe.SubscribeDatabase;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.corelib.util.AppModeUtils;
import com.dalneno.corelib.util.DensityUtil;
import com.dalneno.corelib.util.LoginHelper;
import com.dalneno.corelib.util.prefs.SharedPrefsHelper;
import com.dalneno.corelib.widget.FollowScribeGuideViewPersonCenter;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.activity.MainActivity;
import com.dalneno.videopaper.activity.model.UserDetail;
import com.dalneno.videopaper.util.TabLayoutHelper;
import com.dalneno.videopaper.util.permission.PermissionRequester;
import com.dalneno.videopaper.personalcenter.PersonalCenterCommonVideoListView;
import com.dalneno.videopaper.personalcenter.PersonalCenterDownVideoListView;
import com.dalneno.videopaper.personalcenter.PersonalCenterPageAdapter;
import com.dalneno.videopaper.personalcenter.util.HeadImageHelper;

import java.util.ArrayList;
import java.util.List;

public class PersonCenterFragment extends BaseFragment implements EventListener {

    public static final String FOLLOWSTATEBROAD = "FOLLOWSTATEBROAD";

    @Bind(R.id.activity_person_rl)
    RelativeLayout personCenterRl;
    @Bind(R.id.back_btn)
    ImageView backBtn;
    @Bind(R.id.head_and_subscrib_rl)
    RelativeLayout headAndSubscribeRl;
    @Bind(R.id.user_icon)
    ImageView userIcon;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.user_sex)
    ImageView userSex;
    @Bind(R.id.persoal_center_follower)
    TextView personalCenterFollower;
    @Bind(R.id.persoal_center_follow_with_interest)
    TextView getPersonalCenterFollowWithInterest;
    @Bind(R.id.user_sign)
    TextView userSign;
    @Bind(R.id.name_sex_ll)
    LinearLayout nickNameSex;
    @Bind(R.id.activity_my_setting)
    ImageView setttingIv;
    @Bind(R.id.edit_user_info_btn)
    ImageView editUserInfoBtn;
    @Bind(R.id.personal_center_more_btn)
    ImageView moreBtn;
    @Bind(R.id.personal_center_follower_list_subscribe_btn)
    TextView subscribeBtn;
    @Bind(R.id.personal_center_shot_video_tip)
    ImageView shotVideoTipIv;
    @Bind(R.id.persoal_center_tab_home)
    TabLayout persoalCenterVideoTab;
    @Bind(R.id.persoal_center_vp_view)
    ViewPager persoalCenterVideoViewPager;
    @Bind(R.id.personal_center_toolbar_userinfo)
    LinearLayout toolbarUserinfoLayout;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.user_icon_small)
    ImageView userIconSmall;
    @Bind(R.id.user_name_small)
    TextView userNameSmall;
    @Bind(R.id.personal_center_appbarlayout)
    AppBarLayout appBarLayout;
    @Bind(R.id.personal_center_toolbar_split_line)
    ImageView toolbarSplitLine;
    @Bind(R.id.personal_money_iv)
    ImageView personalMoneyIv;
    @Bind(R.id.activity_person_unlogin_ll)
    LinearLayout personUnloginLl;
    @Bind(R.id.FollowScribeGuideViewVideoDetail)
    FollowScribeGuideViewPersonCenter followScribeGuideViewPersonCenter;
    @Bind(R.id.activity_person_login_ll)
    LinearLayout personLoginInfoRl;
    @Bind(R.id.activity_person_unlogin_rl)
    RelativeLayout personUnLoginInfoRl;
    @Bind(R.id.activity_person_coordinatorlayout)
    CoordinatorLayout coordinatorLayout;


    boolean hasShownTip = false;
    /**
     * -1 means no user: initData then shows the logged-out panel, and loadTabContent skips the
     * works and likes lists.
     */
    Long uid = -1L;

    /**
     * Built once by animateTip and reused for every later start or cancel.
     */
    private AnimatorSet tipAnimator;


    private List<String> tabTitles = new ArrayList<>();
    List<View> pageViews = new ArrayList<>();

    /**
     * Created with the fragment, so refreshLater posts to the looper of the thread that
     * constructed the fragment.
     */
    Handler handler = new Handler();


    /**
     * Read from the arguments in initData. When true, updateUserInfo stops following the login
     * state, and the back and more buttons are shown for other users.
     */
    boolean fromActivity;
    private boolean backToMain = false;
    private boolean fromSearch;
    boolean isFollowed;

    private PersonalCenterCommonVideoListView worksListView;
    private PersonalCenterCommonVideoListView likesListView;
    private PersonalCenterDownVideoListView downloadListView;


    /**
     * Index of the page that applyUidToLists reloads after the uid changes; it must stay below
     * pageViews.size().
     */
    int currentTab = 0;

    /**
     * The last login object seen by updateUserInfo, compared by reference to decide whether the
     * user changed.
     */
    UserInfo loginInfo;
    UserDetail userInfo;
    private boolean userChanged = false;


    AppCompatActivity activity = null;

    /**
     * Checked in onActivityResult: with RESULT_OK the user info is fetched again, and with result
     * 1 everything is reloaded.
     */
    int loginRequestCode = 2000;

    /**
     * With RESULT_OK, this code makes onActivityResult call reloadAll.
     */
    int followRequestCode = 1000;

    boolean needRefresh = false;

    PermissionRequester presenter;

    /**
     * First-load markers for each page, cleared by initData and reloadAll; loadTabContent passes
     * the works and likes flags on, so each list knows whether it has loaded before.
     */
    private boolean worksLoaded;
    private boolean likesLoaded;
    private boolean downloadLoaded;

    /**
     * Set on the first loadTabCounts call, so the like count and the download title are requested
     * once; refresh and reloadAll clear it.
     */
    private boolean tabsLoaded = false;


    public PersonCenterFragment() {

    }

    public static PersonCenterFragment newInstance() {
        PersonCenterFragment fragment = new PersonCenterFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * initData replaces these values whenever the fragment has an arguments bundle, because it
     * reads uid, back_to_main and fromSearch during onCreateView. Absent keys read as 0 or false,
     * so a bundle without uid sets uid to 0, not -1.
     */
    public void setUserParams (long userId, boolean sourceSearch, boolean isBackToMain) {
        uid = userId;
        fromSearch = sourceSearch;
        backToMain = isBackToMain;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        presenter = new PermissionRequester(this);

        // shotVideoTipIv is bound in onCreateView, which runs before onActivityCreated, so the
        // view exists here.
        if (AppModeUtils.isEnglish()) {
            shotVideoTipIv.setImageResource(R.drawable.activity_person_shot_video_tip_en);
        } else {
            shotVideoTipIv.setImageResource(R.drawable.activity_person_shot_video_tip);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters from the XML are not applied
        // here; the returned view is attached by the fragment framework.
        View layout = inflater.inflate(R.layout.activity_personal_center, null);

        // Binding must come first, because initData and setListeners dereference the bound views.
        ButterKnife.bind(this, layout);

        initData();
        // setListeners must run after initData, because it reads fromActivity, which initData only
        // sets from the arguments.
        setListeners();

        AnalyticsAgent.onEvent(getContext(), 11001001);

        // The page-start event is sent only when leaving the page returns to the main screen.
        if (backToMain) {
            CvAnalysis.submitPageStartEvent(getContext(), 98030016);
        }

        // The host is kept only when it is an AppCompatActivity; otherwise the field stays null.
        if (getContext() instanceof AppCompatActivity) {
            activity = (AppCompatActivity) getContext();
        }

        return layout;
    }

    public void onLoadData() {

    }

    @Override
    public void onPageStart() {
        super.onPageStart();
    }

    @Override
    public void onPageEnd() {
        super.onPageEnd();
        Analytics.onPageEnd();
    }

    private void setListeners() {
        backBtn.setOnClickListener(new PersonCenterClickListener(this));
        userIcon.setOnClickListener(new PersonCenterInfoClickListener(this));
        userSign.setOnClickListener(new AvatarClickListener(this));
        nickNameSex.setOnClickListener(new AvatarProxyClickListener(this));
        personalCenterFollower.setOnClickListener(new FollowerListClickListener(this));
        getPersonalCenterFollowWithInterest.setOnClickListener(new FollowingListClickListener(this));
        personalMoneyIv.setOnClickListener(new RewardGoldClickListener(this));
        moreBtn.setOnClickListener(new MoreButtonClickListener(this));
        editUserInfoBtn.setOnClickListener(new StatAvatarClickListener(this));
        subscribeBtn.setOnClickListener(new PersonCenterActionClickListener(this));
        setttingIv.setOnClickListener(new PersonCenterSettingsClickListener(this));

        appBarLayout.addOnOffsetChangedListener(new PersonCenterOffsetChangedListener(this));

        appBarLayout.setOnTouchListener(new PersonCenterSwipeBackTouchListener(this));

        persoalCenterVideoViewPager.addOnPageChangeListener(new PersonCenterPageChangeListener(this));

        personUnloginLl.setOnClickListener(new PersonCenterLoginClickListener(this));

        shotVideoTipIv.setOnClickListener(new PersonCenterRecordClickListener(this));


        // The shooting-guide layout listener is added only on the fragment's own tab (fromActivity
        // false), when at least one subscription exists and the tag_is_show_my_down_tip flag is
        // unset. A null list counts as empty.
        List<Subscription> list = SubscribeDatabase.getInstance().getAll();
        if (!fromActivity && list != null && list.size() > 0) {
            final boolean isAddShotVideoGuide = SharedPrefsHelper.hasFlag("tag_is_show_my_down_tip");

            if (!isAddShotVideoGuide) {
                persoalCenterVideoTab.getViewTreeObserver().addOnGlobalLayoutListener(new PersonCenterGuideLayoutListener(this));
            }
        }
    }

    /**
     * Fetches the tab counts once, then loads page index. Works (0) and likes (1) load only for a
     * real uid, and each receives whether it was loaded before: the first call for index 1 passes
     * false, after which likesLoaded becomes true and later calls pass true. The download page
     * loads only on its first visit. index must be a valid position in pageViews, which holds
     * three pages for the own or logged-out view and two for another user.
     */
    void loadTabContent(int index) {
        loadTabCounts();
        View pageView = pageViews.get(index);

        if (pageView instanceof PersonalCenterCommonVideoListView) {
            if (uid.longValue() != -1) {
                boolean didLoadList = false;

                if (index == 0) {
                    didLoadList = worksLoaded;
                } else if (index == 1) {
                    didLoadList = likesLoaded;
                }

                ((PersonalCenterCommonVideoListView) pageViews.get(index)).loadVideos(didLoadList, new PersonCenterWorksCountListener(this, index));

                if (index == 0) {
                    worksLoaded = true;
                } else if (index == 1) {
                    likesLoaded = true;
                }
            }
        } else if (pageView instanceof PersonalCenterDownVideoListView) {
            if (!downloadLoaded) {
                ((PersonalCenterDownVideoListView) pageViews.get(index)).loadVideos(
                        new PersonCenterDownloadCountListener(this, index));
            }
            // Once set, later visits skip the download load until reloadAll or initData clears the
            // flag.
            downloadLoaded = true;
        }

    }


    /**
     * Shows the tip and starts its bobbing animation, or hides it and cancels the animation; the
     * delay passed is always 0.
     */
    void toggleShotVideoTip(boolean show) {
        if (show) {
            shotVideoTipIv.setVisibility(View.VISIBLE);
            animateTip(shotVideoTipIv, 0, false);
        } else {
            shotVideoTipIv.setVisibility(View.GONE);
            animateTip(shotVideoTipIv, 0, true);
        }
    }


    /**
     * The animation is created only on the first call: translationY moves the view from -3 to 3
     * and back to -3 pixels every 1000 ms, restarting forever. Later calls only start or cancel
     * the stored set, so the view and delay from the first call stay in effect. Any exception is
     * printed and ignored.
     */
    private void animateTip(View view, int delay, boolean stop) {
        try {
            if (null == tipAnimator) {
                List<Animator> animList = new ArrayList<>();

                ObjectAnimator moveAnim = ObjectAnimator.ofFloat(view,
                        "translationY", -3, 3, -3);
                moveAnim.setDuration(1000);
                moveAnim.setRepeatCount(ValueAnimator.INFINITE);
                moveAnim.setRepeatMode(ValueAnimator.RESTART);
                moveAnim.start();
                animList.add(moveAnim);

                tipAnimator= new AnimatorSet();
                tipAnimator.playTogether(animList);
                tipAnimator.setStartDelay(delay);
            }

            if (stop) {
                tipAnimator.cancel();
            } else {
                tipAnimator.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Requests the like count for page 1 with uid, and sets the download tab title to the number
     * of stored subscriptions; for example, 4 subscriptions give personal_center_download
     * formatted with "4". With only two tabs, tab 2 is null and the title step is skipped. Any
     * failure is printed, and tabsLoaded stays true.
     */
    private void loadTabCounts() {
        if (!tabsLoaded) {
            tabsLoaded = true;

            try {
                ((PersonalCenterCommonVideoListView) pageViews.get(1)).requestLikeCount(getContext(), uid, new PersonCenterLikesCountListener(this));
                List<Subscription> list = SubscribeDatabase.getInstance().getAll();

                if (list.size() > 0) {
                    TabLayout.Tab tab = persoalCenterVideoTab.getTabAt(2);
                    // isAdded guards getString, which needs the fragment to be attached.
                    if (tab != null && isAdded()) {
                        tab.setText(getString(R.string.personal_center_download, "" + list.size()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    private void initData() {
        // The view can be created again on the same instance, so the tabs and pages of the last
        // view are dropped first.
        tabTitles.clear();
        pageViews.clear();
        Bundle bundle = getArguments();
        if (bundle != null) {
            uid = bundle.getLong("uid");
            fromActivity = bundle.getBoolean("fromActivity");
            backToMain = bundle.getBoolean("back_to_main");
            fromSearch = bundle.getBoolean("fromSearch");
        }

        worksListView = new PersonalCenterCommonVideoListView(getContext(), uid, 1, fromActivity);
        likesListView = new PersonalCenterCommonVideoListView(getContext(), uid, 3, fromActivity);

        worksListView.setOnViewListener(new PersonCenterUnloginListener(this));
        likesListView.setOnViewListener(new PersonCenterUnloginAltListener(this));

        // Three cases: no user shows the logged-out panel with three zero-count tabs; the
        // logged-in user gets the same three tabs; another user gets only works and likes.
        // downloadListView is therefore created only in the first two cases.
        if (uid.longValue() == -1) {
            personLoginInfoRl.setVisibility(View.GONE);
            personUnLoginInfoRl.setVisibility(View.VISIBLE);

            tabTitles.add(getString(R.string.personal_center_works, "0"));
            tabTitles.add(getString(R.string.personal_center_likes, "0"));
            tabTitles.add(getString(R.string.personal_center_download, "0"));

            this.downloadListView = new PersonalCenterDownVideoListView(getContext(), uid, 2);
            pageViews.add(worksListView);
            pageViews.add(likesListView);
            pageViews.add(downloadListView);

        } else {
            personLoginInfoRl.setVisibility(View.VISIBLE);
            personUnLoginInfoRl.setVisibility(View.GONE);

            if (isCurrentUser(getContext(), uid.longValue())) {

                tabTitles.add(getString(R.string.personal_center_works, "0"));
                tabTitles.add(getString(R.string.personal_center_likes, "0"));
                tabTitles.add(getString(R.string.personal_center_download, "0"));

                this.downloadListView = new PersonalCenterDownVideoListView(getContext(), uid, 2);
                pageViews.add(worksListView);
                pageViews.add(likesListView);
                pageViews.add(downloadListView);

            } else {
                tabTitles.add(getString(R.string.personal_center_works, "0"));
                tabTitles.add(getString(R.string.personal_center_likes, "0"));
                pageViews.add(worksListView);
                pageViews.add(likesListView);
            }
        }

        // Both buttons start hidden and are shown again only for another user's page opened from
        // an activity.
        moreBtn.setVisibility(View.GONE);
        backBtn.setVisibility(View.GONE);

        // Any failure in the tab and pager setup is printed, and the rest of this block is
        // skipped, including event registration and the first user-info update.
        try {
            persoalCenterVideoTab.setTabMode(TabLayout.MODE_FIXED);
            for (String tabTitle : tabTitles) {
                persoalCenterVideoTab.addTab(persoalCenterVideoTab.newTab().setText(tabTitle));
            }

            // The adapter is given pageViews and tabTitles together, so pages and titles pair up
            // index for index.
            PersonalCenterPageAdapter adapter = new PersonalCenterPageAdapter(pageViews, tabTitles);
            persoalCenterVideoViewPager.setAdapter(adapter);
            persoalCenterVideoTab.setupWithViewPager(persoalCenterVideoViewPager);
            persoalCenterVideoTab.setTabsFromPagerAdapter(adapter);

            if (fromActivity) {
                if (!isCurrentUser(getContext(), uid.longValue())) {
                    backBtn.setVisibility(View.VISIBLE);
                    // Another user's page: its menu (follow, report) is offered.
                    moreBtn.setVisibility(View.VISIBLE);
                    editUserInfoBtn.setVisibility(View.GONE);
                    setttingIv.setVisibility(View.GONE);

                    // Shifts the header down by 85dp, converted to pixels for this screen.
                    int moveDistant = DensityUtil.dip2px(getContext(), 85.0f);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headAndSubscribeRl.getLayoutParams();
                    params.topMargin = moveDistant;
                    headAndSubscribeRl.setLayoutParams(params);

                    // The padding spreads three labels of the first title's width across half the
                    // screen. With a 1080px screen and a 100px label, (540 - 300) / 2 = 120px on
                    // each side. A label wider than 180px would give a negative value, so it is
                    // clamped to 0.
                    int screenHalf = DensityUtil.getScreenWidth(getContext()) / 2;
                    Paint paint = new Paint();
                    paint.setTextSize(DensityUtil.sp2px(getContext(), 12.0f));
                    String label = tabTitles.get(0);
                    int textWidth = TabLayoutHelper.measureTextWidth(paint, label);
                    int padding = (screenHalf - textWidth * 3) / 2;

                    if (padding < 0) {
                        padding = 0;
                    }
                    TabLayoutHelper.setTabPadding(getContext(), persoalCenterVideoTab, padding, padding);
                }
            } else if (uid.longValue() == -1) {
                personalMoneyIv.setVisibility(View.GONE);
                editUserInfoBtn.setVisibility(View.GONE);
            } else if (isCurrentUser(getContext(), uid.longValue())) {
                editUserInfoBtn.setVisibility(View.VISIBLE);
                personalMoneyIv.setVisibility(View.GONE);
            } else {
                personalMoneyIv.setVisibility(View.GONE);
                editUserInfoBtn.setVisibility(View.GONE);
            }

            // Registered here and released in onDestroy; onEvent handles these three keys.
            EventManager.getInstance().register("event_set_video_status", this);
            EventManager.getInstance().register("event_unupvote", this);
            EventManager.getInstance().register("event_set_video_anthor_refresh", this);

            // Cleared before updateUserInfo, so the first load of each page is treated as new.
            worksLoaded = false;
            likesLoaded = false;
            downloadLoaded = false;

            updateUserInfo(false);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * True when uid equals the id that LoginManager reports for this context.
     */
    public static boolean isCurrentUser(Context ctx, long uid) {
        return uid == LoginManager.getInstance().getUserId(ctx);
    }

    /**
     * On the fragment's own tab, this follows the login state. With no login, it switches to the
     * logged-out view, restores the stored tab titles, reloads the lists and returns without
     * requesting user info. With a login, it continues only when forceRefresh is set or
     * LoginManager returns a different object than last time; the check is by reference, so an
     * equal but new object counts as a change. Pages hosted by an activity skip all this and just
     * load tab 0. Both continuing paths end in requestUserInfo(true).
     */
    final void updateUserInfo(final boolean forceRefresh) {
        if (!fromActivity) {
            UserInfo info = LoginManager.getInstance().getUserInfo();
            if (info == null) {
                uid = -1L;
                personLoginInfoRl.setVisibility(View.GONE);
                personUnLoginInfoRl.setVisibility(View.VISIBLE);
                editUserInfoBtn.setVisibility(View.GONE);

                if (isAdded()) {
                    userNameSmall.setText(getString(R.string.application_name));
                }
                HeadImageHelper.showDefaultHead(getContext(), userIconSmall);

                // tabTitles still holds the zero-count titles from initData, so counts shown for a
                // previous user are replaced.
                if (persoalCenterVideoTab.getTabCount() > 0) {
                    for (int i = 0; i < persoalCenterVideoTab.getTabCount(); i++) {
                        persoalCenterVideoTab.getTabAt(i).setText(tabTitles.get(i));
                    }
                }

                applyUidToLists();
                return;
            } else {
                if (!forceRefresh) {
                    if (loginInfo != info) {
                        userChanged = true;
                    } else {
                        userChanged = false;
                    }

                    if (!userChanged) {
                        return;
                    }
                }

                // uid is taken from the login object before applyUidToLists points the lists at
                // it.
                loginInfo = info;
                this.uid = loginInfo.userId;
                personLoginInfoRl.setVisibility(View.VISIBLE);
                personUnLoginInfoRl.setVisibility(View.GONE);
                applyUidToLists();
            }
        } else {
            loadTabContent(0);

        }

        requestUserInfo(true);
    }

    /**
     * Runs PersonCenterUserInfoLoadTask on TaskExecutor and hands localFirst to the task
     * unchanged: true from updateUserInfo, false after a successful login.
     */
    private void requestUserInfo(boolean localFirst) {
        TaskExecutor.execute(new PersonCenterUserInfoLoadTask(this, localFirst));
    }

    /**
     * Both overloads build a new UserInfo from the same nine fields, so loginInfo is always a
     * fresh object rather than the source itself.
     */
    void copyLoginInfo(OtherUserInfo other) {
        loginInfo = new UserInfo();
        loginInfo.userId = other.userId;
        loginInfo.nickname = other.nickname;
        loginInfo.faceIcon = other.faceIcon;
        loginInfo.sex = other.sex;
        loginInfo.signature = other.signature;
        loginInfo.birthday = other.birthday;
        loginInfo.region = other.region;
        loginInfo.followerCount = other.followerCount;
        loginInfo.followingCount = other.followingCount;
    }

    void copyLoginInfo(UserInfo other) {
        loginInfo = new UserInfo();
        loginInfo.userId = other.userId;
        loginInfo.nickname = other.nickname;
        loginInfo.faceIcon = other.faceIcon;
        loginInfo.sex = other.sex;
        loginInfo.signature = other.signature;
        loginInfo.birthday = other.birthday;
        loginInfo.region = other.region;
        loginInfo.followerCount = other.followerCount;
        loginInfo.followingCount = other.followingCount;
    }

    /**
     * Pushes the current uid and the empty-state texts into the lists, clears their seen ids, then
     * loads the tab being shown; downloadListView must already have been created by initData.
     */
    private void applyUidToLists() {
        worksListView.setUid(uid, getContext().getString(R.string.personal_center_unlogin_product_desc));
        likesListView.setUid(uid, getContext().getString(R.string.personal_center_unlogin_like_desc));
        downloadListView.setUid(uid);

        worksListView.clearSeenIds();
        likesListView.clearSeenIds();

        loadTabContent(currentTab);
    }

    /**
     * Posts PersonCenterUpdateRunnable to the handler only while the fragment is attached;
     * otherwise the request is dropped.
     */
    final void refreshLater() {
        if (isAdded()) {
            handler.post(new PersonCenterUpdateRunnable(this));
        }
    }

    /**
     * Three exits. Back-to-main finishes a hosting activity and opens MainActivity with CLEAR_TOP
     * and CLEAR_TASK. From search, a hosting activity returns result code 2 with isFollow and uid,
     * then finishes. Otherwise a hosting activity just finishes. When fromActivity is false, only
     * the back-to-main route has any effect.
     */
    final void exitPage() {
        // This local shadows the activity field and is resolved again from the current context.
        AppCompatActivity activity = null;

        if (getContext() instanceof AppCompatActivity) {
            activity = (AppCompatActivity) getContext();
        }

        if (backToMain) {
            if (activity != null && fromActivity) {
                activity.finish();
            }

            Intent intent = new Intent(getContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("hasShowAd", true);
            intent.putExtra("extra_skip_cv", true);

            ActivityJumpUtils.startActivity(getContext(), intent);
        } else {
            if (fromSearch) {
                if (activity != null && fromActivity) {
                    Intent intent = new Intent();
                    intent.putExtra("isFollow", isFollowed);
                    intent.putExtra("uid", uid);
                    activity.setResult(2, intent);
                    activity.finish();
                }
            } else {
                if (activity != null && fromActivity) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Pauses every page of either list type; any exception is printed.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (pageViews != null && pageViews.size() > 0) {
                for (int i = 0; i < pageViews.size(); i++) {
                    View page = pageViews.get(i);
                    if (page instanceof PersonalCenterCommonVideoListView) {
                        ((PersonalCenterCommonVideoListView) page).pause();
                    } else if (page instanceof PersonalCenterDownVideoListView) {
                        ((PersonalCenterDownVideoListView) page).pause();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unregisters the same three keys that initData registered, before the base class tears down.
     */
    @Override
    public void onDestroy() {
        EventManager.getInstance().unregister("event_set_video_status", this);
        EventManager.getInstance().unregister("event_unupvote", this);
        EventManager.getInstance().unregister("event_set_video_anthor_refresh", this);
        super.onDestroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Settings (followRequestCode) and the editor's exit button (result 1) may have logged out.
        if (resultCode == Activity.RESULT_OK && requestCode == followRequestCode
                || resultCode == 1 && requestCode == loginRequestCode) {
            // && binds tighter than ||, so this runs for RESULT_OK on the follow code, or for
            // result 1 on the login code.
            reloadAll();
        } else if (resultCode == Activity.RESULT_OK && requestCode == loginRequestCode) {
            // After a successful login, the user info is fetched with localFirst false.
            requestUserInfo(false);
        }
    }


    /**
     * Events apply only while a bundle is present and the page shows the logged-in user.
     */
    @Override
    public void onEvent(String key, Bundle bundle) {
        if (bundle == null || !isCurrentUser(getContext(), uid.longValue())) {
            return;
        }

        if ("event_set_video_status".equals(key)) {
            // Matching compares strings: videoId 42 matches an item whose resId is "42".
            long videoId = bundle.getLong("videoId");
            int statusCode = bundle.getInt("statusType");

            List<VideoItem> videoItems = worksListView.getVideoList();
            VideoItem deleteItem = null;

            // Statuses 1 and 6 store the status in privacyType and redraw the works grid, -1
            // removes the matching item, and any other code is ignored.
            switch (statusCode) {
                case 1:
                    for (VideoItem node : videoItems) {
                        if (node.resId.equals("" + videoId)) {
                            // The grid shows or hides the private badge.
                            node.privacyType = statusCode;
                            worksListView.showVideos();
                            break;
                        }
                    }

                    break;

                case -1:
                    for (VideoItem node : videoItems) {
                        if (node.resId.equals("" + videoId)) {
                            deleteItem = node;
                            break;
                        }
                    }

                    if (null == deleteItem) {
                        for (VideoItem node : videoItems) {
                            if (node.resId.equals("" + videoId)) {
                                deleteItem = node;
                                break;
                            }
                        }
                    }

                    if (null != deleteItem) {
                        worksListView.removeVideo(deleteItem);
                    }

                    break;

                case 6:
                    for (VideoItem node : videoItems) {
                        if (node.resId.equals("" + videoId)) {
                            // The grid shows or hides the private badge.
                            node.privacyType = statusCode;
                            worksListView.showVideos();
                            break;
                        }
                    }

                    break;
            }
        } else if ("event_unupvote".equals(key)) {
            // Removes the unliked video from the likes list, matching each resId against the
            // videoid string.
            String unlikeId = bundle.getString("videoid");

            VideoItem removeVideoItem = null;
            for (VideoItem node : likesListView.getVideoList()) {
                if ((node.resId + "").equals(unlikeId)) {
                    removeVideoItem = node;
                    break;
                }
            }

            if (null != removeVideoItem) {
                likesListView.removeVideo(removeVideoItem);
            }
        } else if ("event_set_video_anthor_refresh".equals(key)) {
            // Marks needRefresh and runs the same refresh that callers outside the class use.
            needRefresh = true;
            refresh();
        }
    }



    /**
     * Hides the tip, lets the tab counts load again and syncs with the login state. On the own
     * tab, updateUserInfo(false) returns early when the login object is unchanged, so nothing
     * reloads in that case.
     */
    public void refresh() {
        if (shotVideoTipIv != null && shotVideoTipIv.getVisibility() == View.VISIBLE) {
            toggleShotVideoTip(false);
        }

        tabsLoaded = false;
        updateUserInfo(false);
    }

    /**
     * Like refresh, but it also clears every per-page loaded flag and resets the works and likes
     * lists, so each page loads from scratch on its next visit.
     */
    public void reloadAll() {
        if (shotVideoTipIv != null && shotVideoTipIv.getVisibility() == View.VISIBLE) {
            toggleShotVideoTip(false);
        }

        tabsLoaded = false;
        worksLoaded = false;
        likesLoaded = false;
        downloadLoaded = false;

        worksListView.reset();
        likesListView.reset();
        updateUserInfo(false);
    }


    /**
     * When not logged in, this starts the login flow. Otherwise a nonzero followState on the
     * loaded profile runs FollowStateRunnable, and anything else, including no profile loaded yet,
     * runs FollowSuccessRunnable; both run on TaskExecutor. Exceptions are printed.
     */
    final void handleFollowAction() {
        try {
            if (!LoginManager.getInstance().isLoggedIn()) {
                LoginHelper.startLogin(getContext(), new LoginHelper.LoginStatsListener(getContext()));
            } else if (userInfo != null && userInfo.followState != 0) {
                TaskExecutor.execute(new FollowStateRunnable(this));
            } else {
                TaskExecutor.execute(new FollowSuccessRunnable(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
