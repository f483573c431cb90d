/*
 * Shows a load-failed toast only while the fragment is attached, because Fragment.getString needs
 * an attached context and throws otherwise.
 */
package com.dalneno.videopaper.fragment;

import com.dalneno.corelib.util.ToastUtils;
import com.dalneno.videopaper.R;

class ShowLoadFailedToastRunnable implements Runnable{
    final PersonCenterUserInfoLoadTask owner;

    ShowLoadFailedToastRunnable(PersonCenterUserInfoLoadTask fragmentPersonCenterUserInfoLoadTask) {
        owner = fragmentPersonCenterUserInfoLoadTask;
    }

    @Override
    public void run() {
        if (owner.fragment.isAdded()) {
            ToastUtils.showToast(owner.fragment.getString(R.string.load_data_failed));
        }
    }
}
