/*
 * Shows the user's saved videos in a three-column grid. The adapter's load callbacks drive the
 * numeric state of the LoadStateView, and tapping an item routes to a detail screen or to the
 * local video list. onCreate binds the views, registers for "event_native_delete", and initViews
 * wires the adapter before the first refresh. A long press asks for confirmation before deleting.
 * A delete event with a non-empty resId and identifier and a resType of 2 or 3 reloads the whole
 * list. The registration is removed in onDestroy.
 */
package com.dalneno.videopaper.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.event.EventListener;
import com.dalneno.corelib.event.EventManager;
import com.dalneno.corelib.model.Resource;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.LoadStateListener;
import com.dalneno.corelib.recyclerview.OnItemClickListener;
import com.dalneno.corelib.recyclerview.OnItemLongClickListener;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.corelib.util.StatusBarBuilder;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.corelib.widget.CommonDialog;
import com.dalneno.corelib.widget.GridItemDecoration;
import com.dalneno.corelib.widget.LoadStateView;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.adapter.NativeListAdapter;
import com.dalneno.videopaper.player.VideoMediaHelper;
import com.dalneno.videopaper.wallpaper.VideoPaperRouter;
import com.dalneno.videopaper.widget.ToolbarHelper;

public class NativeListActivity extends AppCompatActivity implements EventListener, OnItemClickListener,
    OnItemLongClickListener, LoadStateListener, LoadStateView.OnRetryListener {
  @Bind(R.id.recycler_view)
  RecyclerView recyclerView;
  @Bind(R.id.toolbar)
  Toolbar toolbar;
  @Bind(R.id.load_state_view)
  LoadStateView loadStateView;

  private GridLayoutManager layoutManager;

  NativeListAdapter adapter;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_native_list);
    ButterKnife.bind(this);
    EventManager.getInstance().register("event_native_delete", this);

    // The translucent status bar is applied only on API levels above KitKat, so KitKat and below
    // keep the default bar.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
      StatusBarBuilder.with(this)
          .setToolbar(toolbar)
          .setTranslucent(true)
          .setDarkIcons(true)
          .apply();
    }

    initViews();
  }

  @Override
  protected void onDestroy() {
    EventManager.getInstance().unregister("event_native_delete", this);
    super.onDestroy();
  }

  private void initViews() {
    ToolbarHelper.setTitle(toolbar, getString(R.string.my_video));
    setSupportActionBar(toolbar);
    toolbar.setNavigationIcon(R.drawable.ic_back);
    toolbar.setNavigationOnClickListener(new NativeListBackClickListener(this));

    // Three columns, scrolling vertically, not reversed.
    layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);

    GridItemDecoration gridItemDecoration = new GridItemDecoration();
    // One-unit margin on every side of each grid cell.
    gridItemDecoration.setMargins(1, 1, 1, 1);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.addItemDecoration(gridItemDecoration);

    adapter = new NativeListAdapter(this, R.layout.item_unit_card);
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(this);
    adapter.setOnItemLongClickListener(this);
    adapter.setLoadStateListener(this);
    loadStateView.setBackgroundTransparent();
    // The error state reads as "local video is empty", and its retry button becomes a download
    // shortcut that opens main tab 0 in onRetry.
    loadStateView.setErrorCause(getString(R.string.local_video_is_empty));
    loadStateView.setRetryButtonDesc(getString(R.string.go_to_download));
    loadStateView.setOnRetryListener(this);

    // Starts the first load with no arguments; the results come back through the LoadStateListener
    // methods below.
    adapter.refresh((Bundle) null);
  }

  @Override
  public void onLoadStart(boolean cache) {
    loadStateView.setState(1);
  }

  @Override
  public void onLoadResult(boolean initial, boolean empty, int errorCode, String errorMessage) {
    // Every reported result shows state 2 and a failure toast, whatever the empty flag says.
    loadStateView.setErrorCode(errorCode);
    loadStateView.setState(2);
    ToastUtils.showToast(getString(R.string.load_data_failed));
  }

  @Override
  public void onLoadFinished(boolean empty, int errorCode) {
    // Only error code -10 keeps state 2 after loading finishes; any other code, including other
    // failures, sets state 0.
    if (errorCode == -10) {
      loadStateView.setErrorCode(errorCode);
      loadStateView.setState(2);
    } else {
      loadStateView.setState(0);
    }
  }

  @Override
  public void onRetry() {
    VideoPaperRouter.openMainTab(0);
  }

  public void onCancel() {
  }

  @Override
  public void onItemClick(ViewGroup parent, View view, int position, int viewType) {
    Resource item = adapter.getItem(position);
    if (item != null) {
      // A title of "-100" marks a special entry that opens LocalVideoListActivity instead of a
      // detail page. NEW_TASK is added because the start uses the application context, not an
      // activity.
      if ("-100".equals(item.title)) {
        Intent intent = new Intent();
        intent.setClass(AppContext.getContext(), LocalVideoListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityJumpUtils.startActivity(AppContext.getContext(), intent);
      } else if (item instanceof VideoItem) {
        VideoItem video = (VideoItem) item;
        // VideoItem passes resType, title, vid and identifier. Other resources fill the same
        // argument slots with resourceType, cover, title and coverUrl.
        VideoPaperRouter.openNativeDetail(video.resType, video.title, video.vid, video.identifier, null);
      } else {
        VideoPaperRouter.openNativeDetail(item.resourceType, item.cover, item.title, item.coverUrl, null);
      }
    }
  }

  @Override
  public boolean onItemLongClick(final ViewGroup parent, final View view, final int position, final long id) {
    Resource info = adapter.getItem(position);
    // The "-100" entry cannot be deleted, and a null item shows no dialog.
    if (info != null && !"-100".equals(info.title)) {
      new CommonDialog.CommonDialogBuilder(this)
          .setTitle(getString(R.string.tips))
          .setMessage(getString(R.string.confirm_delete) + " [" + info.title + "]？")
          .setPositiveButton(getString(R.string.ok), new NativeListDeleteListener(this, info))
          .setNegativeButton(getString(R.string.cancel), new NativeListDismissListener(this))
          .createDialogWithTopLayout()
          .show();
    }
    // Returns false even after showing the dialog.
    return false;
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onEvent(String event, Bundle data) {
    if("event_native_delete".equals(event)) {
      if(adapter != null && data != null) {
        String resId = data.getString("resId");
        String identifier = data.getString("identifier");
        // A missing resType reads as -1, which fails the 2-or-3 check, so the event is ignored.
        int resType = data.getInt("resType", -1);
        if(!TextUtils.isEmpty(resId)
                && !TextUtils.isEmpty(identifier)
                && (resType == 2 || resType == 3)) {
          VideoMediaHelper.containsVideo(resId, identifier, resType == 2);
          // Reloads the entire list instead of removing a single row.
          adapter.refresh((Bundle) null);
        }
      }
    }
  }
}
