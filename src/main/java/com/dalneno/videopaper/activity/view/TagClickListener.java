/*
 * Click handler for tag labels that passes a label's text and tag to detailView.onUserAction.
 */
package com.dalneno.videopaper.activity.view;

import android.view.View;
import android.widget.TextView;

class TagClickListener implements View.OnClickListener {

    final VideoDetailView detailView;

    TagClickListener(VideoDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof TextView) {
            String tagText = ((TextView) v).getText().toString();
            // Each clicked TextView must carry a non-null tag, since its toString is called;
            // clicks on other view types are ignored.
            String id = ((TextView) v).getTag().toString();
            detailView.onUserAction(tagText, id);
        }
    }
}
