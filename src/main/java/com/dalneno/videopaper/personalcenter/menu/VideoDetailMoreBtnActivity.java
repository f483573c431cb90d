/*
 * Shows a menu for one video with four tappable areas: the root layout and the cancel entry close
 * it, one entry switches the video between private and public, and one deletes it. onCreate binds
 * the views and gives each area a listener that holds this activity. It then reads the video id
 * and status from the launching intent into package-private fields, which the runnables read when
 * a tap happens. A null intent finishes the activity before those fields are set.
 */
package com.dalneno.videopaper.personalcenter.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalneno.videopaper.R;

public class VideoDetailMoreBtnActivity extends Activity {
    @Bind(R.id.video_detail_more_btn_layout)
    RelativeLayout mRoot;
    @Bind(R.id.video_detail_more_btn_cancel)
    LinearLayout cancelBtn;
    @Bind(R.id.video_detail_more_btn_set_private)
    LinearLayout setPrivateBtn;
    @Bind(R.id.video_detail_more_btn_delete)
    LinearLayout deleteBtn;
    @Bind(R.id.video_detail_more_btn_set_private_txt)
    TextView setPrivateBtnTxt;

    long videoId;
    int statusType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail_more_btn);
        ButterKnife.bind(this);

        setClickListeners();

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // A missing videoId leaves 0, which the set-private action would send as "0".
        videoId = intent.getLongExtra("videoId", 0);
        // With no statusType extra, the default of 1 makes the video count as public, so the menu
        // offers and performs "set private".
        statusType = intent.getIntExtra("statusType", 1);
        // A public video (1) is offered "set private", a private one "set public", matching what
        // VideoDetailSetPrivateRunnable does.
        if (statusType == 1) {
            setPrivateBtnTxt.setText(R.string.video_detail_more_btn_set_private);
        } else {
            setPrivateBtnTxt.setText(R.string.video_detail_more_btn_set_public);
        }
    }

    private void setClickListeners() {
        mRoot.setOnClickListener(new VideoDetailMoreBtnRootClickListener(this));
        cancelBtn.setOnClickListener(new VideoDetailMoreBtnCancelClickListener(this));
        setPrivateBtn.setOnClickListener(new VideoDetailSetPrivateClickListener(this));
        deleteBtn.setOnClickListener(new VideoDetailDeleteClickListener(this));
    }
}
