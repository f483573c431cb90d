/*
 * Opens the personal info screen for a result, but only when the shown profile belongs to the
 * current user; clicks on another user's profile do nothing. The result comes back to the fragment
 * under its loginRequestCode.
 */
package com.dalneno.videopaper.fragment;

import android.content.Intent;
import android.view.View;

import com.dalneno.videopaper.personalcenter.userinterrelated.PersonalInfoCenterActivity;

class PersonCenterInfoClickListener implements View.OnClickListener{
    final PersonCenterFragment fragment;

    PersonCenterInfoClickListener(PersonCenterFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(PersonCenterFragment.isCurrentUser(fragment.getContext(), fragment.uid.longValue())){
            Intent intent = new Intent(fragment.getContext(), PersonalInfoCenterActivity.class);
            fragment.startActivityForResult(intent, fragment.loginRequestCode);
        }
    }
}
