/*
 * Shows a page with three buttons and starts one of three publish screens depending on which
 * button was tapped. The constructor sets the tab title. onCreateView inflates the layout and
 * binds it, which attaches the click listeners declared by the OnClick annotation. Every tap lands
 * in onViewClicked, which chooses the screen by the tapped view's id. onDestroyView unbinds, so a
 * view created later is bound afresh.
 */
package com.dalneno.videopaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalneno.corelib.app.AppContext;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.publish.activity.PublishGuideActivity;
import com.dalneno.videopaper.publish.activity.PublishHistoryActivity;
import com.dalneno.videopaper.publish.activity.PublishUrlParseActivity;

/**
 * The "online" page of the publish picker: publish a video from a web link, watch the guide on
 * how to do it, or open the links parsed before.
 */
public class OnlineUploadSelectFragment extends BaseFragment {

    /**
     * Reading the string through AppContext rather than getActivity works because no activity is
     * attached yet when the fragment is constructed.
     */
    public OnlineUploadSelectFragment() {
        // Set here from the application context, so the tab title exists before the fragment is
        // attached.
        setTitle(AppContext.getContext().getString(R.string.publish_select_online));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_upload_select, container, false);
        // Binding must follow inflation, because the binder looks up the three button ids inside
        // this view.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.online_upload_parse, R.id.online_upload_guide, R.id.online_upload_history})
    public void onViewClicked(View view) {
        // Branching on the id lets one annotated method serve all three buttons. An id outside the
        // three opens nothing.
        int id = view.getId();
        if (id == R.id.online_upload_parse) {
            // The -1 and null are passed to launch unchanged.
            PublishUrlParseActivity.launch(getActivity(), -1, null);
        } else if (id == R.id.online_upload_guide) {
            // The guide is opened without its "go" button, as from the link page.
            PublishGuideActivity.startWithGoButton(getActivity(), false);
        } else if (id == R.id.online_upload_history) {
            // Each launch uses getActivity, so a tap is expected only while the fragment is
            // attached.
            PublishHistoryActivity.start(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super pairs with the bind in onCreateView.
        ButterKnife.unbind(this);
    }
}
