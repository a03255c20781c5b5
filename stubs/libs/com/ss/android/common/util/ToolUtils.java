// Stand-in for the in-house app utilities (com.ss.android.common.util): the main process bears the package name.
package com.ss.android.common.util;

import android.app.Application;
import android.content.Context;

public class ToolUtils {
    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }
}
