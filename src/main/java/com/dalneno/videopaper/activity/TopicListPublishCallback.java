/*
 * Decides what follows the power-state check for publishing to a topic. If flag 8 is enabled in
 * the returned AccessFlags, a forbidden-speak toast is shown. Otherwise the topic's name and id
 * are saved to VideopaperPreferences and GalleryImageActivity is opened with extra_edit_next set
 * to true. Flag 8 is also the code that TopicListLoadTask requests.
 */
package com.dalneno.videopaper.activity;

import android.content.Intent;

import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.base.VideopaperPreferences;
import com.dalneno.videopaper.presenter.EmptyDataCallback;
import com.dalneno.videopaper.model.AccessFlags;
import com.dalneno.corelib.app.AppContext;

class TopicListPublishCallback extends EmptyDataCallback<AccessFlags> {

    final TopicListActivity activity;

    TopicListPublishCallback(TopicListActivity topicListActivity) {
        activity = topicListActivity;
    }

    @Override
    public void onResult(AccessFlags powerState) {
        super.onResult(powerState);
        // A null power state, which TopicListLoadResultTask sends for an empty page, counts as not
        // muted, so the user proceeds.
        boolean mute = powerState != null ? powerState.isEnabled(8) : false;
        if (mute) {
            ToastUtils.showToast(activity.getString(R.string.forbidden_speak));
        } else {
            // The topic name and id go to preferences because the intent carries only
            // extra_edit_next.
            VideopaperPreferences.getInstance().setTopicListKey(activity.tagName);
            VideopaperPreferences.getInstance().setTopicListId(activity.tagId);
            Intent intent = new Intent();
            intent.setClass(AppContext.getContext(), GalleryImageActivity.class);
            intent.putExtra("extra_edit_next", true);
            ActivityJumpUtils.startActivity(AppContext.getContext(), intent);
        }
    }

    /**
     * onProgress and onComplete only defer to EmptyDataCallback, so a failed load, reported as -1
     * or a result code, shows nothing here.
     */
    @Override
    public void onProgress(int i) {
        super.onProgress(i);
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }
}
