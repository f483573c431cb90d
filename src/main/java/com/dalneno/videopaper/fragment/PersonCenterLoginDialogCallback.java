/*
 * Receives the login result from LoginHelper: result 0 logs LP01 and refreshes the personal center
 * fragment, result 1 logs LP02, and any other result is ignored.
 */
package com.dalneno.videopaper.fragment;

import android.content.Context;

import com.dalneno.corelib.analytics.Analytics;
import com.dalneno.corelib.util.LoginHelper;

class PersonCenterLoginDialogCallback extends LoginHelper.LoginStatsListener {
    final PersonCenterLoginClickListener outerListener;

    PersonCenterLoginDialogCallback(PersonCenterLoginClickListener outerListener, Context context){
        super(context);
        this.outerListener = outerListener;
    }

    @Override
    public void onLoginResult(int result, int loginType){
        switch (result){
            case 0:
                Analytics.onEvent("LP01");
                // The fragment is reached through outerListener, the only link this callback keeps
                // to it.
                this.outerListener.fragment.refresh();
                break;
            case 1:
                Analytics.onEvent("LP02");
                break;
            default:
                break;
        }
    }
}
