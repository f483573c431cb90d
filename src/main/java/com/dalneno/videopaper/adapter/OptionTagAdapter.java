/*
 * Shows a paged list of topics as selectable tags and remembers which ones the user has picked
 * across rebinds. Pages come from VideoPaperApi.loadTopics with a fixed first argument of 1. The
 * selection lives in a SparseArray keyed by topicId. onBindItem reads it to mark each row selected
 * or not, and toggleTag adds or removes entries while keeping a running text length that callers
 * read through getTagTextLength.
 */
package com.dalneno.videopaper.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.dalneno.corelib.api.http.PagedList;
import com.dalneno.corelib.model.Topic;
import com.dalneno.corelib.recyclerview.BaseRecyclerViewHolder;
import com.dalneno.corelib.recyclerview.EnhanceRecyclerAdapter;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.api.VideoPaperApi;

public class OptionTagAdapter extends EnhanceRecyclerAdapter<Topic> {

    /**
     * Keyed by topicId; a topic counts as selected exactly when its id has an entry here, whatever
     * Topic instance is stored.
     */
    private SparseArray<Topic> selectedTags;
    /**
     * Running character count of the selected tags, each counted as its name length plus 2; for
     * example selecting "cat" and then "dogs" gives 5 + 6 = 11.
     */
    private int tagTextLength;

    public OptionTagAdapter(Context context, int pageSize) {
        super(context, pageSize, true);
        tagTextLength = 0;
        selectedTags = new SparseArray<>();
    }

    @Override
    protected void onBindItem(BaseRecyclerViewHolder holder, int position) {
        super.onBindItem(holder, position);
        Topic topic = getItem(position);
        if (topic != null) {
            // A topicId of -1 shows its name as is, without the "#" prefix that every other tag
            // gets.
            if (topic.topicId != -1) {
                //选项标签前面带"#"
                holder.setText2(R.id.tv_option_tag, "#" + topic.topicName);
            } else {
                holder.setText2(R.id.tv_option_tag, topic.topicName);
            }
            // Selection is looked up by id rather than by object, so a new Topic instance from a
            // reloaded page still shows as selected.
            Topic selectedTopic = selectedTags.get(topic.topicId);
            if (selectedTopic != null) {
                holder.setSelected(R.id.tv_option_tag, true);
            } else {
                holder.setSelected(R.id.tv_option_tag, false);
            }
        }
    }

    @Override
    protected PagedList<Topic> loadInBackground(Bundle extras) {
        return VideoPaperApi.loadTopics(1, page, pageSize);
    }


    /**
     * 选择、取消选择标签
     *
     * @param topic 标签
     */
    public void toggleTag(Topic topic) {
        if (topic != null) {
            Topic selectedTopic = selectedTags.get(topic.topicId);
            if (selectedTopic != null) {//之前选过，现在要取消选中
                selectedTags.remove(topic.topicId);
                // Subtracts the name length plus 2 using the passed topic's name, not the stored
                // one, mirroring the amount added on selection.
                tagTextLength -= (topic.topicName.length() + 2);
            } else {
                selectedTags.put(topic.topicId, topic);
                tagTextLength += (topic.topicName.length() + 2);
            }
            // Rebinds every row so onBindItem reapplies the selected state.
            notifyDataSetChanged();
        }
    }

    public boolean isTagSelected(int tagId) {
        Topic selectedTopic = selectedTags.get(tagId);
        return selectedTopic != null;
    }

    /**
     * 返回已选择的标签
     *
     * @return 选择的标签
     */
    public SparseArray<Topic> getSelectedTags() {
        // Returns the adapter's own array rather than a copy, so callers see later toggles.
        return selectedTags;
    }

    public int getTagTextLength() {
        return tagTextLength;
    }
}
