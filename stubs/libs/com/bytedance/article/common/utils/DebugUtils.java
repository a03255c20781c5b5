// Stand-in for the in-house app utilities (com.bytedance.article.common.utils): debug builds are debuggable apps.
package com.bytedance.article.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtils {
    public static boolean isDebugMode(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
