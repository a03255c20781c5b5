/*
 * Answers whether any of several permissions is granted to the current process, checked by its pid
 * and uid.
 */
package com.bytedance.bdlocation.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import com.bytedance.bdlocation.client.BDLocationConfig;

public class PermissionChecker {

    /**
     * True when at least one of the permissions is granted to the location SDK's context.
     */
    public static boolean hasAnyPermission(String... permissions) {
        return hasAnyPermission(BDLocationConfig.getContext(), permissions);
    }

    public static boolean hasAnyPermission(Context context, String... permissions) {
        // A null context yields false rather than throwing.
        if (context == null) {
            return false;
        }
        // An empty list also yields false; the first granted permission ends the loop.
        for (String permission : permissions) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid())
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
