/*
 * Hosts PersonCenterFragment in the activity_person_rl container and passes it the user id and
 * entry flags. The static start helpers put uid and back_to_main into an Intent. onCreate reads
 * them, falling back to the logged-in user's id, adds the fragment once under the tag "tag", and
 * sets its arguments. An analytics event is sent on every create, plus a page-start event only
 * when back_to_main is true. sLaunched is set to true in onCreate and is not reset here.
 */
package com.dalneno.videopaper.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.vellano.account.login.LoginManager;
import com.dalneno.corelib.analytics.AnalyticsAgent;
import com.dalneno.corelib.analytics.CvAnalysis;
import com.dalneno.corelib.util.ActivityJumpUtils;
import com.dalneno.videopaper.R;
import com.dalneno.videopaper.activity.AppBaseActivity;
import com.dalneno.videopaper.fragment.PersonCenterFragment;

public class PersonalCenterMainActivity extends AppBaseActivity {

    @Bind(R.id.activity_person_rl)
    FrameLayout personRl;
    private Long uid;
    private boolean backToMain = false;
    private boolean fromSearch;
    public static boolean sLaunched = false;

    public static void startWithBackFlag(Context context, long uid, boolean backToMain){
        Intent intent = new Intent(context, PersonalCenterMainActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("back_to_main", backToMain);
        ActivityJumpUtils.startActivity(context, intent);
    }

    public static void start(Context context, long uid){
        startWithBackFlag(context, uid, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
        setContentView(R.layout.activity_personal);
        ButterKnife.bind(this);
        sLaunched = true;
        Intent intent = getIntent();
        if(intent != null){
            // A missing uid extra defaults to the logged-in user's id. fromSearch is never put by
            // the start helpers, so it stays false unless the caller adds it.
            this.uid = intent.getLongExtra("uid", LoginManager.getInstance().getUserId(this));
            this.fromSearch = intent.getBooleanExtra("fromSearch", false);
            backToMain = intent.getBooleanExtra("back_to_main", false);
        }else {
            this.uid = LoginManager.getInstance().getUserId(this);
        }
        initFragment();
        AnalyticsAgent.onEvent(this, 11001001);
        if (backToMain) {
            CvAnalysis.submitPageStartEvent(this, 98030016);
        }
    }


    private void initFragment(){
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = null;
        // Looking up the fragment by tag first keeps a recreated activity, whose fragment the
        // FragmentManager restores, from adding a second copy.
        fragment = fm.findFragmentByTag("tag");
        if(fragment == null){
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            fragment = PersonCenterFragment.newInstance();
            ft.add(R.id.activity_person_rl, fragment, "tag");
            ft.commit();
        }
        // The arguments are rebuilt from this intent and set on the fragment whether it was just
        // added or found by tag.
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        bundle.putBoolean("back_to_main", backToMain);
        bundle.putBoolean("fromSearch", fromSearch);
        bundle.putBoolean("fromActivity", true);
        fragment.setArguments(bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Receives the number of items a page or adapter currently holds.
     */
    public interface ItemCountListener {
        void onCountChanged(int count);
    }
}
