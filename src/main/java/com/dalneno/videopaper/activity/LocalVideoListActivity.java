/*
 * Lists local videos in a three-column grid. The EXTRA_EDITABLE extra decides whether the screen
 * is titled for publishing or for plain viewing. onCreate styles the status bar and reads that
 * extra before it builds the views, because the title depends on it. The LocalListAdapter drives
 * loading and reports progress back through the LoadStateListener callbacks, which switch the
 * LoadStateView; its retry button leads to the main tab. A tap on an item either opens
 * UploadComposeActivity with the video's path, thumbnail and title or opens the video's detail
 * screen.
 */
package com.dalneno.videopaper.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.LoadStateListener;
import com.dalneno.corelib.recyclerview.OnItemClickListener;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.corelib.util.StatusBarBuilder;
import com.dalneno.corelib.widget.GridItemDecoration;
import com.dalneno.corelib.widget.LoadStateView;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.adapter.LocalListAdapter;
import com.dalneno.videopaper.wallpaper.VideoPaperRouter;
import com.dalneno.videopaper.widget.ToolbarHelper;

/**
 * Grid of local videos; in editable mode a tap opens the upload composer.
 */
public class LocalVideoListActivity extends AppCompatActivity implements OnItemClickListener,
        LoadStateListener, LoadStateView.OnRetryListener{

    public static final String EXTRA_EDITABLE = "extra_editable";

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.load_state_view)
    LoadStateView loadStateView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    private GridLayoutManager layoutManager;
    LocalListAdapter adapter;

    /**
     * Set once from the intent before initViews runs; it stays false when the extra is missing.
     */
    private boolean editable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_list);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarBuilder.with(this)
                    .setToolbar(toolbar)
                    .setTranslucent(true)
                    .setFitsSystemWindows(true)
                    .setDarkIcons(true)
                    .apply();
        }
        // readExtras must run before initViews, since the toolbar title, and later the tap
        // handling, read editable.
        readExtras();
        initViews();
    }

    private void readExtras() {
        Intent intent = getIntent();
        editable = intent.getBooleanExtra(EXTRA_EDITABLE, false);
    }

    private void initViews(){
        String title = editable?
                getString(R.string.publish_video):
                getString(R.string.local_machine_video);
        ToolbarHelper.setTitle(toolbar, title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new LocalVideoBackClickListener(this));

        // Three columns, vertical scrolling, not reversed.
        layoutManager = new GridLayoutManager(this,3,OrientationHelper.VERTICAL,false);
        GridItemDecoration gid = new GridItemDecoration();
        gid.setMargins(1,1,1,1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(gid);

        adapter = new LocalListAdapter(this, R.layout.item_unit_card_local);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setLoadStateListener(this);
        adapter.setLoadMoreListener(new LocalVideoListCallback(this));
        loadStateView.setBackgroundTransparent();
        // The load state view doubles as the empty-list message, and its retry button is
        // relabelled toward downloading.
        loadStateView.setErrorCause(getString(R.string.local_video_is_empty));
        loadStateView.setRetryButtonDesc(getString(R.string.go_to_download));
        loadStateView.setOnRetryListener(this);
        // Called last, after the click, load-state and load-more listeners are all attached to the
        // adapter.
        adapter.refresh(null);
    }

    public void onLoadCanceled() {

    }

    @Override
    public void onLoadStart(boolean nextPage) {
        loadStateView.setState(1);
    }

    @Override
    public void onLoadResult(boolean initial, boolean isEmpty, int errorCode, String errorMsg) {
        // Only a later-page load with errorCode -10 shows state 0; every other result, including
        // an initial load with code 0, records the code and shows state 2.
        if (!initial && errorCode == -10) {
            loadStateView.setState(0);
        } else {
            loadStateView.setErrorCode(errorCode);
            loadStateView.setState(2);
        }
    }

    @Override
    public void onLoadFinished(boolean nextPage, int errorCode) {
        // Here the test runs the other way: code -10 records the code and shows state 2, and any
        // other code shows state 0.
        if(errorCode == -10){
            loadStateView.setErrorCode(errorCode);
            loadStateView.setState(2);
        }else{
            loadStateView.setState(0);
        }
    }

    @Override
    public void onRetry() {
        // 跳转去下载
        VideoPaperRouter.openMainTab(0);
    }


    @Override
    public void onItemClick(ViewGroup parent, View view, int position, int subPosition) {
        // getItem can yield null, and such taps are ignored.
        VideoItem item = adapter.getItem(position);
        if(item != null) {
            if(editable){
                Intent intent = new Intent();
                // The path, thumbnail and title go out under literal string keys, so the receiving
                // side has to use the same strings.
                intent.setClass(AppContext.getContext(), UploadComposeActivity.class);
                intent.putExtra("extra_data_source", item.path);
                intent.putExtra("extra_data_thumb", item.thumb);
                intent.putExtra("extra_data_title", item.title);
                ActivityJumpUtils.startActivity(this, intent);
            }else {
                // Outside editable mode the detail screen gets the resource type, title and local
                // path, with the two middle arguments passed as null.
                VideoPaperRouter.openNativeDetail(item.resourceType, item.title, null, null, item.path);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(editable) {
        } else {
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // In editable mode every selected item is reported as handled and never reaches super.
        return editable ? true : super.onOptionsItemSelected(item);
    }


}
