/*
 * Lists the user's subscriptions in a four-column grid through MySubscribeAdapter, with a menu for
 * deleting videos and setting the play order. onCreate creates the PaperListManager presenter, the
 * toolbar and the list, but the data only loads in onResume: on the first resume, and again
 * whenever preferences mark subscriptions as changed. Deleting works through an edit mode with a
 * bottom bar. Confirming passes the selected ids to the presenter's switchToNextVideo and then to
 * deleteVideos, and onListRefresh reloads the list. Loop-play state lives in statics that
 * loadSubscribeState refreshes from VideopaperPreferences before the adapter is built, and again
 * after every loop or playlist change.
 */
package com.dalneno.videopaper.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.model.Subscription;
import com.dalneno.corelib.recyclerview.LoadStateListener;
import com.dalneno.corelib.subscribe.SubscribeDatabase;
import com.dalneno.corelib.util.DensityUtil;
import com.dalneno.corelib.util.StatusBarBuilder;
import com.dalneno.corelib.widget.CustomGridItemDecoration;
import com.dalneno.corelib.widget.LoadStateView;
import com.dalneno.corelib.widget.dialog.BottomMenuDialog;
import com.dalneno.corelib.widget.dialog.CircleDownTipDialog;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.adapter.MySubscribeAdapter;
import com.dalneno.videopaper.base.VideopaperPreferences;
import com.dalneno.videopaper.presenter.ListRefreshListener;
import com.dalneno.videopaper.presenter.PaperListManager;
import com.dalneno.videopaper.publish.activity.PublishHistoryActivity;
import com.dalneno.videopaper.service.plugin.PlayStrategyHelper;
import com.dalneno.videopaper.widget.ToolbarHelper;
import com.dalneno.videopaper.widget.subscribe.SubscribeSortPopwindow;
import com.dalneno.videopaper.widget.subscribe.SubscribeTipsPopwindow;

import java.util.Collections;
import java.util.List;

/**
 *
 * 我的订阅
 */

public class MySubscribeActivity extends AppBaseActivity
        implements View.OnClickListener, LoadStateListener, LoadStateView.OnStateActionListener, BottomMenuDialog.OnMenuItemClickListener
        , MySubscribeAdapter.PlaylistListener, ListRefreshListener, SubscribeSortPopwindow.SortChangeListener,
        MySubscribeAdapter.SelectCallback {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.rcv_my_subscribe)
    RecyclerView rcvMySubscribe;
    @Bind(R.id.layout_my_subscribe_top_bg)
    TextView topbgTv;
    @Bind(R.id.load_state_view)
    LoadStateView loadStateView;
    @Bind(R.id.layout_my_subscribe_delete)
    LinearLayout layoutMySubscribeDelete;
    @Bind(R.id.layout_my_suscribe_select_layout)
    RelativeLayout layoutMySuscribeSelectLayout;

    MySubscribeAdapter adapter;
    GridLayoutManager layoutManager;
    /**
     * Built with this activity; the delete flows call switchToNextVideo before deleteVideos on it.
     */
    PaperListManager subscribePresenter;

    /**
     * Shown only if the subscription database returned a non-empty list when the menu was created.
     */
    MenuItem moreMenuItem;
    MenuItem historyMenuItem;

    /**
     * These statics are shared by all instances and are refreshed from preferences by
     * loadSubscribeState: whether loop play is on, the play mode (3 one video, 4 one author) and
     * the video or user id it plays; MySubscribeAdapter marks that row with the loop icon.
     */
    public static boolean isSubscribeLogin = false;
    public static String subscribeUserId = "";
    public static int subscribeSortMode = -1;
    /**
     * Makes sure the first onResume loads the list even if the changed flag is false.
     */
    private boolean hasLoaded = false;

    /**
     * When loop play is off, only the id is cleared; subscribeSortMode keeps its last value.
     */
    public static void loadSubscribeState() {
        isSubscribeLogin = VideopaperPreferences.getInstance().isSubscribePlayEnabled();
        if (isSubscribeLogin) {
            subscribeSortMode = VideopaperPreferences.getInstance().getPlayMode();
            subscribeUserId = VideopaperPreferences.getInstance().getPlayKey();
        } else {
            subscribeUserId = "";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_subscribe);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarBuilder.with(this).setToolbar(toolbar).setFitsSystemWindows(true).setTranslucent(true).apply();
        }

        this.subscribePresenter = new PaperListManager(this);

        initToolbar();
        // No data loads here; the first refresh happens in onResume.
        initRecyclerView();
    }

    private void initToolbar() {
        ToolbarHelper.setTitle(toolbar, getResources().getString(R.string.my_subscribe_title));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new MySubscribeBackClickListener(this));
    }

    private void initRecyclerView() {
        // The statics are loaded before the adapter exists, so its first bind sees the current
        // loop-play row.
        loadSubscribeState();

        layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        // MySubscribeSpanSizeLookup decides how many of the 4 spans each item takes.
        layoutManager.setSpanSizeLookup(new MySubscribeSpanSizeLookup(this));

        CustomGridItemDecoration itemDecoration = new CustomGridItemDecoration();
        // A margin of 1.5 dp on every side, for example 3 px at a density of 2.
        int horizontal = DensityUtil.dip2px(this, 1.5f);
        int vertical = DensityUtil.dip2px(this, 1.5f);
        itemDecoration.setMargins(horizontal, vertical, horizontal, vertical);
        rcvMySubscribe.setLayoutManager(layoutManager);
        rcvMySubscribe.addItemDecoration(itemDecoration);

        adapter = new MySubscribeAdapter(this);
        adapter.setLoadStateListener(this);
        adapter.setListener(this);
        adapter.setCallback(this);
        rcvMySubscribe.setAdapter(adapter);

        loadStateView.setErrorCause(getString(R.string.empty_content));
        // The button's action is onRetry, which closes this screen.
        loadStateView.setRetryButtonDesc(getString(R.string.go_to_download));
        loadStateView.setOnRetryListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes when the changed flag is set or on the first resume, then clears the flag, so
        // returning with no changes does not reload.
        if (adapter != null && (VideopaperPreferences.getInstance().isSubscribeChanged() || !hasLoaded)) {
            adapter.refresh((Bundle) null);
            VideopaperPreferences.getInstance().markChanged(false);
            hasLoaded = true;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_my_subscribe_action_menu, menu);
        moreMenuItem = menu.findItem(R.id.action_more);
        moreMenuItem.setIcon(R.drawable.ic_title_bar_more);

        historyMenuItem = menu.findItem(R.id.action_history);
        historyMenuItem.setIcon(R.drawable.view_my_down_history);
        // A null list counts as empty and hides the more item.
        List<Subscription> list = SubscribeDatabase.getInstance().getAll();
        if(list != null && list.size() >0) {
            moreMenuItem.setVisible(true);
        } else {
            moreMenuItem.setVisible(false);
        }
        return true;
    }

    private void showDeleteMenu(){
        if(adapter != null) {
            // The menu does not open while playlist mode is on or while adapter.updateNoMoreData()
            // returns true.
            if(adapter.isPlaylistMode() || adapter.updateNoMoreData()) {
                return;
            }
        }
        List<Subscription> list = SubscribeDatabase.getInstance().getAll();
        if(list != null && list.size() >0) {
            // The two items are matched by their text in onItemClick, since this activity is the
            // dialog's click listener.
            BottomMenuDialog dialog = new BottomMenuDialog(this, new String[]{
                    getString(R.string.menu_delete_video), getString(R.string.menu_play_order)}, this, true);
            dialog.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        int id = item.getItemId();

        if (id == R.id.action_more) {
            // Only the more item is marked handled; a history click still falls through to
            // super.onOptionsItemSelected.
            ret = true;
            showDeleteMenu();
        } else if(id == R.id.action_history) {
            // Logs analytics event 23080007 before opening the publish history.
            AnalyticsAgent.onEvent(this, 23080007);
            PublishHistoryActivity.start(getApplicationContext());
        }
        if (!ret) {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * The state view's button reads "go to download": it closes this screen, back to where the
     * videos are found.
     */
    @Override
    public void onRetry() {
        finish();
    }

    @Override
    public void onAction() {
    }

    @Override
    public void onLoadStart(boolean isLoadMore) {
        loadStateView.setState(1);
    }

    @Override
    public void onLoadResult(boolean initial, boolean isEmpty,int errorCode, String errorDesc) {
        // Shows state 2 with the given code whether or not isEmpty is true.
        loadStateView.setErrorCode(errorCode);
        loadStateView.setState(2);
    }

    @Override
    public void onLoadFinished(boolean isLoadMore, int errorCode) {
        // Error code -10 is shown as state 2 with that code; any other code clears the state view.
        if (errorCode == -10)
        {
            loadStateView.setErrorCode(errorCode);
            loadStateView.setState(2);
        }
        else
            loadStateView.setState(0);
    }

    private void showDeleteBar() {
        layoutMySubscribeDelete.setVisibility(View.VISIBLE);
        // Each bar button is made visible and routed to onClick, which tells them apart by view
        // ID.
        layoutMySubscribeDelete.findViewById(R.id.layout_my_subscribe_confirm_delete).setVisibility(View.VISIBLE);
        layoutMySubscribeDelete.findViewById(R.id.layout_my_subscribe_cancle_delete).setVisibility(View.VISIBLE);
        layoutMySubscribeDelete.findViewById(R.id.layout_my_subscribe_confirm_delete).setOnClickListener(this);
        layoutMySubscribeDelete.findViewById(R.id.layout_my_subscribe_cancle_delete).setOnClickListener(this);

        // Each button holds a tv_bottom_popwindow_menu_title text view, and its label is reset
        // every time the bar is shown.
        TextView tview = (TextView) layoutMySubscribeDelete.findViewById(R.id.layout_my_subscribe_confirm_delete).findViewById(R.id.tv_bottom_popwindow_menu_title);
        tview.setText(getResources().getString(R.string.my_subscribe_confirm_delete));
        tview = (TextView) layoutMySubscribeDelete.findViewById(R.id.layout_my_subscribe_cancle_delete).findViewById(R.id.tv_bottom_popwindow_menu_title);
        tview.setText(getResources().getString(R.string.my_subscribe_cancle_delete));
    }

    private void hideDeleteBar() {
        layoutMySubscribeDelete.setVisibility(View.GONE);
    }

    private void hideDeleteButtons() {
        // Hides the whole bar, the same as hideDeleteBar.
        layoutMySubscribeDelete.setVisibility(View.GONE);
    }

    private void enterEditMode() {
        showDeleteBar();
        if(adapter != null) {
            adapter.setEditMode(true);
        }
    }

    private void exitEditMode() {
        hideDeleteBar();
        if(adapter != null) {
            adapter.setEditMode(false);
        }
    }

    private void exitSelectMode() {
        hideDeleteButtons();
        // Hides the selection hint row and turns playlist mode off in the adapter.
        layoutMySuscribeSelectLayout.setVisibility(View.GONE);
        if(adapter != null) {
            adapter.setPlaylistMode(false);
        }
    }

    private void confirmDelete() {
        // Shows loading first; the state view is cleared again in onListRefresh.
        loadStateView.setState(1);
        if (this.subscribePresenter != null) {
            // The next video is switched to before the selected videos are deleted, using the same
            // selected ids for both calls.
            subscribePresenter.switchToNextVideo(getApplicationContext(), adapter.getSelectedVideoIds());
            subscribePresenter.deleteVideos(adapter.getSelectedVideoIds(), adapter.getSelectedUserIds());
        }
        // Edit mode ends even when there is no presenter to delete through.
        exitEditMode();
    }

    private void showHelpTips() {
        SubscribeTipsPopwindow popwindow = new SubscribeTipsPopwindow(this);
        popwindow.showAtLocation(rcvMySubscribe, Gravity.TOP, 0, 0);
    }

    @Override
    public void onItemClick(int position, String item) {
        // Items are matched by their displayed text against string resources, so they depend on
        // the current locale.
        if(getString(R.string.menu_help).equals(item)) {
            showHelpTips();
        } else if(getString(R.string.menu_delete_video).equals(item)) {
            enterEditMode();
        } else if (getString(R.string.menu_play_order).equals(item)) {
            SubscribeSortPopwindow popwindow = new SubscribeSortPopwindow(this);
            popwindow.setListener(this);
            // Anchored at the top right and offset down by the toolbar's bottom edge, so the popup
            // opens just below the toolbar.
            popwindow.showAtLocation(rcvMySubscribe, Gravity.TOP | Gravity.RIGHT, 0, toolbar.getBottom());
        }
    }

    /** The delete button of one video removes it as the delete bar removes a selection. */
    @Override
    public void onSelected(String videoId) {
        List<String> ids = Collections.singletonList(videoId);
        subscribePresenter.switchToNextVideo(getApplicationContext(), ids);
        // Passes only the one video id, and null for user ids.
        subscribePresenter.deleteVideos(ids, null);
    }

    @Override
    public void onClick(View v) {
        if(R.id.layout_my_subscribe_confirm_delete == v.getId()) {
            confirmDelete();
        } else if(R.id.layout_my_subscribe_cancle_delete == v.getId()){
            // Cancel leaves edit mode and select mode together.
            exitEditMode();
            exitSelectMode();
        }
    }

    @Override
    public void onListRefresh() {
        // Clears any loading or error state before the list reloads.
        loadStateView.setState(0);
        if(adapter != null) {
            adapter.refresh((Bundle) null);
        }
    }

    /**
     * The play order's single loop (isLoop) turns playlist mode on: the next tap on a video or
     * an author picks what the wallpaper loops.
     */
    @Override
    public void onLoopChanged(boolean isLoop) {
        // The statics are reloaded first; with isLoop false, nothing else changes.
        loadSubscribeState();
        if (isLoop) {
            layoutMySuscribeSelectLayout.setVisibility(View.VISIBLE);
            adapter.setPlaylistMode(true);
        }
    }

    /** Reloads the loop-play state after the loop switch's dialog. */
    void refreshSwitchState(boolean isLoop) {
        // isLoop is not used; only the statics are reloaded.
        loadSubscribeState();
    }

    @Override
    public void onPlaylistChanged() {
        // After a loop target is picked, both modes end and the statics pick up the new target.
        exitSelectMode();
        exitEditMode();
        loadSubscribeState();
    }

    /**
     * 点击循环播放
     */
    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, boolean isChecked) {
        // Unchecking asks for confirmation first; the dialog reports to VipSwitchListener, which
        // holds this activity and the switch.
        if (!isChecked) {
            CircleDownTipDialog dialog = new CircleDownTipDialog(
                    this,
                    getString(R.string.video_detail_circle_play_dialog_title2),
                    getString(R.string.video_detail_circle_play_dialog_tip),
                    getString(R.string.video_detail_circle_play_dialog_submit),
                    getString(R.string.video_detail_circle_play_dialog_cancle)
            );
            dialog.show();
            dialog.setListener(new VipSwitchListener(this, compoundButton));
        } else {
            // Checking changes the play strategy only if loop play is not already on.
            if (!VideopaperPreferences.getInstance().isSubscribePlayEnabled()) {
                // Called with false, so it only reloads the statics and does not enter playlist
                // mode.
                onLoopChanged(false);
                PlayStrategyHelper.setVideoPlayStrategy(true);
            }
        }
    }

}
