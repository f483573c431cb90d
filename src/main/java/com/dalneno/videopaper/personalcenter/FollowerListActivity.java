/*
 * Shows a user list in one of three open types taken from the intent's open_type extra. onCreate
 * binds the views and sets up the toolbar. It then sets the title, empty tip, analytics event and
 * adapter for the open type, and finally starts a load through FollowerLoadTask. The scroll,
 * item-click, back and tips-close listeners each receive this activity.
 */
package com.dalneno.videopaper.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalneno.corelib.util.TaskExecutor;
import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.api.http.PageInfo;
import com.dalneno.corelib.util.StatusBarBuilder;
import com.dalneno.corelib.widget.LoadingDialog;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.activity.AppBaseActivity;
import com.dalneno.videopaper.widget.ToolbarHelper;

public class FollowerListActivity extends AppBaseActivity {

    /**
     * These are the values of the open_type intent extra. Any other value takes the follower
     * branch in initContent.
     */
    public static final int OPEN_TYPE_FOLLOWER = 0;
    public static final int OPEN_TYPE_FOLLOW_WITH_INTEREST = 1;
    public static final int OPEN_TYPE_FOLLOW_FOR_AT = 2;

    @Bind(R.id.follower_list)
    ListView followerListView;
    @Bind(R.id.subscribe_tips_layout)
    LinearLayout subscribeTipsLayout;
    @Bind(R.id.follower_list_nodate_layout)
    LinearLayout followerListNodateLayout;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_separator)
    View toolbarSeparator;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.list_empty_tip)
    TextView listEmptyTip;

    /**
     * Created in initContent with openType, so it exists before requestFollowers runs.
     */
    FollowerListAdapter adapter;

    PageInfo listRequest;

    int openType = OPEN_TYPE_FOLLOWER;

    LoadingDialog loadingDialog;

    Handler handler = new Handler();

    /**
     * While this is true, requestFollowers neither shows the dialog nor starts another load.
     */
    boolean requesting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follwer_list);
        // Must run before initToolbar and initContent, which use the bound toolbar and list views.
        ButterKnife.bind(this);
        initToolbar();
        initContent();
        requestFollowers();
    }

    @Override
    protected boolean initStatusBar() {
        StatusBarBuilder.with(this).setTransparent(true).setTranslucent(true).setStatusBarColor(getResources().getColor(R.color.colorPrimary)).setToolbar(toolbar).setFitsSystemWindows(true).setDarkIcons(true).apply();
        return true;
    }

    /**
     * 初始化toolbar
     */
    private void initToolbar() {
        // initContent replaces this title from the activity with the one for the open type.
        ToolbarHelper.setTitle(toolbar, getTitle());
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new FollowerBackClickListener(this));
    }

    /**
     * 初始化内容
     */
    private void initContent() {
        Intent it = getIntent();
        if (it != null) {
            // Without the extra, or with no intent, openType stays OPEN_TYPE_FOLLOWER.
            openType = it.getIntExtra("open_type", OPEN_TYPE_FOLLOWER);
        }

        if (openType == OPEN_TYPE_FOLLOW_WITH_INTEREST) {
            listEmptyTip.setText(getString(R.string.personal_my_follows_empty_tip));
            ToolbarHelper.setTitleRes(toolbar, R.string.personal_center_follow_with_interest_list_title);
            AnalyticsAgent.onEvent(this, 11001002);
        } else if (openType == OPEN_TYPE_FOLLOW_FOR_AT) {
            // This branch keeps the layout's own empty tip text and logs no analytics event.
            ToolbarHelper.setTitleRes(toolbar, R.string.personal_center_follow_for_at);
        } else {
            ToolbarHelper.setTitleRes(toolbar, R.string.personal_center_follower_list_title);
            listEmptyTip.setText(getString(R.string.personal_my_fans_empty_tip));
            AnalyticsAgent.onEvent(this, 11001003);
        }
        // INVISIBLE hides the separator but keeps its space in the layout.
        toolbarSeparator.setVisibility(View.INVISIBLE);
        adapter = new FollowerListAdapter(this, openType);
        followerListView.setAdapter(adapter);

        followerListView.setOnScrollListener(new FollowerListScrollListener(this));

        followerListView.setOnItemClickListener(new FollowerItemClickListener(this));

        subscribeTipsLayout.setOnClickListener(new SubscribeTipsCloseListener(this));
    }

    /**
     * 加载关注的人或者粉丝
     */
    final void requestFollowers() {
        if (!requesting) {
            // The dialog is built once and reused by later calls.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.setMessage(getString(R.string.personal_center_update));
            }
            loadingDialog.show();
            // The load is handed to TaskExecutor as a FollowerLoadTask that holds this activity.
            TaskExecutor.execute(new FollowerLoadTask(FollowerListActivity.this));
        }
    }
}
