/*
 * Shows a menu for one user profile with four tappable areas: the root layout and the cancel entry
 * close it, the follower entry toggles following on TaskExecutor, and the report entry opens a
 * report screen. onCreate binds the views and gives each area a listener that holds this activity.
 * It then reads the user id and interest type from the launching intent into package-private
 * fields, which the listeners and the runnable read when a tap happens.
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

public class PersonalCenterMoreBtnActivity extends Activity {
    @Bind(R.id.personal_center_more_btn_layout)
    RelativeLayout mRoot;
    @Bind(R.id.personal_center_more_btn_cancel)
    LinearLayout cancelBtn;
    @Bind(R.id.personal_center_more_btn_remove_follower)
    LinearLayout removeFollowerBtn;
    @Bind(R.id.personal_center_more_btn_report)
    LinearLayout reportBtn;
    @Bind(R.id.personal_center_more_btn_remove_follower_txt)
    TextView removeFollowerBtnTxt;

    long userId;
    int interestType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center_more_btn);
        ButterKnife.bind(this);

        setClickListeners();

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // A missing uid extra leaves 0, which the follow and report actions would then send as the
        // user id.
        userId = intent.getLongExtra("uid", 0);
        interestType = intent.getIntExtra("interestType", 0);
        // Any nonzero interestType counts as already following. The label offers removal, and
        // PersonalCenterRemoveFollowerRunnable makes the same test to choose unfollow over follow.
        if (interestType != 0) {
            removeFollowerBtnTxt.setText(R.string.personal_center_more_btn_remove_follower);
        } else {
            removeFollowerBtnTxt.setText(R.string.personal_center_more_btn_add_follower);
        }
    }

    private void setClickListeners() {
        mRoot.setOnClickListener(new PersonalCenterMoreBtnRootClickListener(this));
        cancelBtn.setOnClickListener(new PersonalCenterMoreBtnCancelClickListener(this));
        removeFollowerBtn.setOnClickListener(new PersonalCenterRemoveFollowerClickListener(this));
        reportBtn.setOnClickListener(new PersonalCenterReportClickListener(this));
    }
}
