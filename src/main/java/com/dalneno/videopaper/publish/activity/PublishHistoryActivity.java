/*
 * Shows a list of publish-history items in a RecyclerView and lets the user delete some of them.
 * The adapter reloads the list on refresh and reports progress through the LoadStateListener
 * callbacks, which drive loadStateView. The presenter cancels the selected items and calls
 * onTasksCanceled, which refreshes the list. Deletion goes through the overflow menu's single
 * item, which shows the bottom bar and puts the adapter in selection mode; confirm or cancel then
 * leaves that mode.
 */
package com.dalneno.videopaper.publish.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalneno.corelib.recyclerview.LoadStateListener;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.corelib.util.DensityUtil;
import com.dalneno.corelib.widget.CustomGridItemDecoration;
import com.dalneno.corelib.widget.LoadStateView;
import com.dalneno.corelib.widget.dialog.BottomMenuDialog;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.publish.adapter.PublishHistoryAdapter;
import com.dalneno.videopaper.publish.presenter.PublishHandlerView;
import com.dalneno.videopaper.publish.presenter.PublishHistoryPresenter;

/**
 * 发表历史
 */
public class PublishHistoryActivity extends Activity implements View.OnClickListener, LoadStateListener,
        LoadStateView.OnStateActionListener, BottomMenuDialog.OnMenuItemClickListener, PublishHandlerView{

    public static final String PARAM_VIDEO_URL = "PARAM_VIDEO_URL";
    /**
     * Static flag that is true between onResume and onStop, so other code can tell whether this
     * screen is in front.
     */
    public static boolean isForeground = false;
    String videoUrl;

    /**
     * Holds the single overflow menu label, filled from the delete string in initViews.
     */
    String[] menuItems = new String[1];

    @Bind(R.id.common_right_menu)
    Button rightMenu;

    @Bind(R.id.common_title)
    TextView title;

    @Bind(R.id.common_go_back)
    View goBack;

    @Bind(R.id.load_state_view)
    LoadStateView loadStateView;

    @Bind(R.id.history_list)
    RecyclerView recyclerView;

    @Bind(R.id.bottom_panel)
    View bottomPanel;

    @Bind(R.id.cancel)
    View cancel;

    @Bind(R.id.confirm_delete)
    View confirmDelete;

    PublishHistoryAdapter adapter;
    PublishHistoryPresenter presenter;

    LinearLayoutManager layoutManager;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PublishHistoryActivity.class);
        ActivityJumpUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_history);
        ButterKnife.bind(this);
        videoUrl = getIntent().getStringExtra(PARAM_VIDEO_URL);
        // The presenter gets this activity as its view, and the adapter shares the same presenter.
        presenter = new PublishHistoryPresenter(this, this);
        adapter = new PublishHistoryAdapter(this, presenter);
        initViews();
        adapter.updateNoMoreData();
    }

    private void initViews(){
        title.setText(R.string.publish_history_title);
        rightMenu.setBackgroundResource(R.drawable.ic_title_bar_more);
        rightMenu.setVisibility(View.VISIBLE);
        rightMenu.setOnClickListener(this);
        menuItems[0] = this.getResources().getString(R.string.publish_history_delete);

        loadStateView.setOnRetryListener(this);
        goBack.setOnClickListener(this);
        confirmDelete.setOnClickListener(this);
        cancel.setOnClickListener(this);

        CustomGridItemDecoration decoration = new CustomGridItemDecoration();
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Example: at a density of 2, the 1.5 dp padding is 3 px on every side of each item.
        int padding = DensityUtil.dip2px(this, 1.5f);
        int topPadding = DensityUtil.dip2px(this, 1.5f);
        decoration.setMargins(padding, topPadding, padding, topPadding);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(decoration);
        adapter.setLoadStateListener(this);
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        // Reloads on every resume, including the first one after onCreate, so changes made while
        // the screen was hidden show up on return.
        adapter.refresh(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isForeground = false;
    }

    @Override
    public void onClick(View view) {
        // goBack is checked on its own; the else-if chain below handles the other buttons.
        if(view == goBack){
            finish();
        }
        if(view == rightMenu){
            showMenu();
        }
        else if(view == cancel){
            hideDeleteBar();
        }
        else if(view == confirmDelete){
            // Deletion starts before the bar closes; the list reloads later, when the presenter
            // calls onTasksCanceled.
            deleteSelected();
            hideDeleteBar();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void showMenu(){
        // The menu is not offered while items are being selected for deletion.
        if(adapter==null || !adapter.isSelectionMode()){
            BottomMenuDialog menuDialog = new BottomMenuDialog(this, menuItems, this, true);
            menuDialog.show();
        }
    }

    @Override
    public void onItemClick(int position, String item) {
        String deleteTxt = this.getResources().getString(R.string.publish_history_delete);
        // The click is matched by label text rather than by position, against the same string used
        // to build menuItems.
        if(deleteTxt!=null && deleteTxt.equals(item)){
            showDeleteBar();
        }
    }

    private void showDeleteBar(){
        bottomPanel.setVisibility(View.VISIBLE);
        adapter.enterSelectionMode();
    }

    private void hideDeleteBar(){
        bottomPanel.setVisibility(View.GONE);
        adapter.exitSelectionMode();
    }


    public void deleteSelected(){
        // This is the same load state that onLoadStart sets, and it stays shown while the selected
        // items are cancelled.
        loadStateView.setState(1);
        if(presenter!=null) {
            presenter.cancelDownloads(adapter.getSelectedItems());
        }
    }

    @Override
    public void onLoadStart(boolean isDownloading) {
        loadStateView.setState(1);
    }

    @Override
    public void onLoadResult(boolean initial, boolean isNoLocalData, int errorCode, String errorMsg) {
        loadStateView.setErrorCode(errorCode);
        // With no local data, the empty state is shown with its button hidden; otherwise the error
        // code set above goes with the other state.
        if(isNoLocalData){
            loadStateView.setState(3);
            loadStateView.setNothingButtonVisibility(View.INVISIBLE);
        }
        else{
            loadStateView.setState(2);
        }
    }

    @Override
    public void onLoadFinished(boolean downloading, int errorCode) {
        // Only error code -10 keeps the error state at the end of a load; any other code resets
        // the view to state 0.
        if (errorCode == -10) {
            loadStateView.setErrorCode(errorCode);
            loadStateView.setState(2);
        } else {
            loadStateView.setState(0);
        }
    }

    @Override
    public void onTasksCanceled() {
        // Called after the presenter has cancelled the selected items; the refresh rebuilds the
        // list after the deletion.
        adapter.refresh(null);
    }

    /**
     * Created with the activity, so it posts to the thread that built the activity; the presenter
     * reaches it through getHandler.
     */
    Handler handler = new Handler();
    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onRetry() {
        if(adapter!=null){
            adapter.refresh(null);
        }
    }

    @Override
    public void onAction() {
        // Retry and the empty state's action both do the same plain refresh.
        if(adapter!=null){
            adapter.refresh(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the download receiver held by the adapter when the screen is destroyed.
        adapter.unregisterDownloadReceiver();
    }
}
