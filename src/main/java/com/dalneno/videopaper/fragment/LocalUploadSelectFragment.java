/*
 * Lists local videos in a three-column grid through a GalleryImageAdapter and hands the tapped
 * video's path on. The fragment is the adapter's click, load-more and load-state listener:
 * reaching the end loads the next page, the load callbacks move the LoadStateView, and retry or
 * reload refreshes with an empty bundle. A tap either returns the path to an activity that asked
 * for a result or opens an editing screen chosen by CPU type, then finishes the host activity.
 */
package com.dalneno.videopaper.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.corelib.model.VideoItem;
import com.dalneno.corelib.recyclerview.LoadStateListener;
import com.dalneno.corelib.recyclerview.OnItemClickListener;
import com.dalneno.corelib.recyclerview.OnLoadMoreListener;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.corelib.widget.GridItemDecoration;
import com.dalneno.corelib.widget.LoadStateView;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.activity.GalleryImageActivity;
import com.dalneno.videopaper.adapter.GalleryImageAdapter;
import com.dalneno.videopaper.maker.beautify.BeautifyActivity;
import com.dalneno.videopaper.maker.filmedit.VideoEditActivity;
import com.dalneno.videopaper.maker.recorder.RecorderActivity;
import com.dalneno.videopaper.maker.videolib.model.PlayerSettings;

public class LocalUploadSelectFragment extends BaseFragment
        implements  OnItemClickListener,
                    LoadStateListener,
                    OnLoadMoreListener,
                    LoadStateView.OnRetryListener
{

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    @Bind(R.id.load_state_view)
    LoadStateView loadStateView;

    private GalleryImageAdapter adapter;
    private boolean editNext = false;

    public LocalUploadSelectFragment() {
        // The title comes from a string resource through the application context, so it is set
        // before any view exists.
        setTitle(AppContext.getContext().getString(R.string.publish_select_local));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        ButterKnife.bind(this, view);

        initViews(view);
        // Read after initViews has already started the first refresh; it is false when the key is
        // missing.
        editNext = getArguments().getBoolean("extra_edit_next", false);
        return view;
    }

    private void initViews(View view){
        loadStateView.setBackgroundTransparent();
        adapter = new GalleryImageAdapter(getActivity(), R.layout.item_gallery_image, false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);

        GridItemDecoration itemDecoration = new GridItemDecoration();
        itemDecoration.setMargins(1, 1, 1, 1);

        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        loadStateView.setOnRetryListener(this);

        adapter.setLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setLoadStateListener(this);

        adapter.refresh(new Bundle());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are null, which is why the load callbacks below check
        // loadStateView before using it.
        ButterKnife.unbind(this);
    }

    @Override
    public void onLoadMore() {
        if(adapter != null){
            adapter.loadNextPage(new Bundle());
        }
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position, int viewType) {
        if(adapter != null){
            VideoItem videoItem = adapter.getItem(position);
            if(videoItem != null){
                // Set on every tap before either branch, including the branch that only returns a
                // result.
                PlayerSettings.dataSource = 0;
                Intent intent = new Intent();
                String uri = videoItem.path;
                // Opened for a result (the recorder's album), the path goes back to the caller,
                // which opens the editor.
                if (getActivity().getCallingActivity() != null) {
                    intent.putExtra(GalleryImageActivity.EXTRA_VIDEO_PATH, uri);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                    return;
                }
                // Non-ARM devices go to BeautifyActivity and ARM devices to VideoEditActivity, and
                // each screen gets the path under a different extra key, video_uri or
                // param_video_path.
                if(!RecorderActivity.isArmDevice()) {
                    intent.setClass(getActivity(), BeautifyActivity.class);
                    intent.putExtra("video_uri", uri);
                } else {
                    intent.setClass(getActivity(), VideoEditActivity.class);
                    intent.putExtra("param_video_path", uri);
                }
                ActivityJumpUtils.startActivity(getActivity(), intent);
                // Finishes the host after starting the editor, so going back does not return to
                // this list.
                getActivity().finish();
            }
        }
    }

    @Override
    public void onLoadStart(boolean empty) {
        if(loadStateView != null){
            // Only a non-empty start sets state 1; an empty one leaves the state view unchanged.
            if(!empty){
                loadStateView.setState(1);
            }
        }
    }

    @Override
    public void onLoadResult(boolean initial, boolean isEmpty, int errorCode, String errMsg) {
        if(loadStateView != null){
            if(initial){
                // Only an initial result passes its error code to the state view.
                loadStateView.setErrorCode(errorCode);
                loadStateView.setState(3);
            }else{
                // A later empty result both shows a toast and sets state 3; a non-empty one sets
                // state 0.
                if(isEmpty){
                    ToastUtils.showToast(R.string.can_not_found_video);
                    loadStateView.setState(3);
                }else{
                    loadStateView.setState(0);
                }
            }
        }
    }

    @Override
    public void onLoadFinished(boolean empty, int total) {
        if(loadStateView != null){
            loadStateView.setState(0);
        }
    }

    @Override
    public void onRetry() {
        // Retry and reload both refresh with a new empty bundle, the same call initViews makes.
        adapter.refresh(new Bundle());
    }

    @Override
    public void onReload() {
        adapter.refresh(new Bundle());
    }
}
