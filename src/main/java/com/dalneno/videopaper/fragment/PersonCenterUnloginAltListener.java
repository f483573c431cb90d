/*
 * Action callback that simulates a tap on the fragment's logged-out layout, so the same login
 * handling as a real tap runs.
 */
package com.dalneno.videopaper.fragment;

import com.dalneno.videopaper.personalcenter.ActionCallback;

class PersonCenterUnloginAltListener implements ActionCallback {
    final PersonCenterFragment fragment;

    PersonCenterUnloginAltListener(PersonCenterFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        //点击登录
        fragment.personUnloginLl.performClick();
    }
}
