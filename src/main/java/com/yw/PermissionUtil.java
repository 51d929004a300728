/*
 * Checks runtime permissions and either reports them all granted or requests the missing ones; the
 * answer arrives in onRequestPermissionsResult, where checkGrant reads it.
 */
package com.yw;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限
 */
public class PermissionUtil {

    /**
     * True when all are granted; otherwise the missing ones are requested with requestCode.
     */
    public static boolean checkPermissions(Activity activity, String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // checkPermission with this process's own pid and uid tests this app's grants.
            if (activity.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) return true;
        // Only the missing permissions are requested: asking for A and B while A is already
        // granted requests just B.
        activity.requestPermissions(missing.toArray(new String[0]), requestCode);
        return false;
    }

    /**
     * An empty result means the request was cancelled.
     */
    public static boolean checkGrant(int[] grantResults) {
        if (grantResults.length == 0) return false;
        for (int result : grantResults) {
            // A single denial fails the whole set.
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
