/*
 * Checks and requests the phone-state and external-storage permissions as one group for an
 * Activity, and passes the system's answer on to a Callback. The Activity must forward its
 * onRequestPermissionsResult here. The callback fires whenever the request code matches
 * REQUEST_CODE, whatever was granted, so it should call hasPermissions again to learn the outcome.
 */
package com.lormemex.shop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/** Asks for the runtime permissions the app declares and reports when they are answered. */
public class PermissionHelper {
    static final int REQUEST_CODE = 12345;
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public interface Callback {
        void onPermissionsResult();
    }

    Activity activity;
    Callback callback;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Stops at the first permission that is not granted; true only when every entry of PERMISSIONS
     * is granted.
     */
    public boolean hasPermissions() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions() {
        activity.requestPermissions(PERMISSIONS, REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes, or with no callback set, are dropped; grantResults is
        // never read.
        if (requestCode == REQUEST_CODE && callback != null) {
            callback.onPermissionsResult();
        }
    }

    /** Nothing here starts another screen, so no result needs handling. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
