/*
 * Wraps RxPermissions for a fragment or an activity. hasPermissions checks three fixed permissions
 * without prompting. requestPermissions asks for them and sends the outcome to
 * PermissionGrantConsumer, which also initializes core services on success.
 * requestCameraPermissions asks for camera and audio and sends the outcome to
 * PermissionResultConsumer, which only forwards it.
 */
package com.dalneno.videopaper.util.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.tbruyelle.rxpermissions2.RxPermissions;

public class PermissionRequester {

    private RxPermissions rxPermissions;

    private Context context;

    /**
     * This set is checked by hasPermissions and requested by requestPermissions; camera and audio
     * are requested separately.
     */
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public PermissionRequester(Fragment fragment) {
        rxPermissions = new RxPermissions(fragment);
        // The context is the fragment's activity, so the fragment must be attached when this is
        // constructed.
        context = fragment.getActivity();
    }

    public PermissionRequester(FragmentActivity activity) {
        rxPermissions = new RxPermissions(activity);
        context = activity;
    }

    /**
     * 当前需要的权限是否都获得
     *
     * @return true:全部获得，false:有权限未获得
     */
    public boolean hasPermissions() {
        for(String permission : permissions){
            // Returns false at the first denied permission and true only if none is denied.
            if(ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_DENIED){
                return false;
            }
        }
        return true;
    }

    /**
     * 申请定位、读取手机状态、读写存储卡的权限
     */
    public void requestPermissions(ResultCallback callback) {
        rxPermissions
                .request(permissions)
                .subscribe(new PermissionGrantConsumer(this, callback));
    }

    /**
     * 申请相机、音频权限
     */
    public void requestCameraPermissions(ResultCallback callback) {
        rxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(new PermissionResultConsumer(this, callback));
    }

    /**
     * success is true only when all requested permissions were granted.
     */
    public interface ResultCallback {
        void onResult(boolean success);
    }
}
