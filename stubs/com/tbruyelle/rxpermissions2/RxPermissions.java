// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which no registry serves. The real
// library asks the user through a headless fragment; this one only reports, as the real one does
// for permissions already decided, whether every permission is granted now
// (ContextCompat.checkSelfPermission). It shows no dialog.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;

public class RxPermissions {

    private final Fragment fragment;
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
        this.activity = null;
    }

    /**
     * Emits once: true when every permission is granted, else false. Needs the fragment to be
     * attached when subscribed.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(new GrantCheck(this, permissions));
    }

    final boolean allGranted(String... permissions) {
        Context context = activity != null ? activity : fragment.getActivity();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    static final class GrantCheck implements java.util.concurrent.Callable<Boolean> {
        final RxPermissions owner;
        final String[] permissions;

        GrantCheck(RxPermissions owner, String[] permissions) {
            this.owner = owner;
            this.permissions = permissions;
        }

        @Override
        public Boolean call() {
            return owner.allGranted(permissions);
        }
    }
}
