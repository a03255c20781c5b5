// Stand-in for the host app's plug-in API (com.belnevio.read.plugin.common): app-wide host services.
package com.belnevio.read.plugin.common.host;

import android.app.Activity;

import java.util.List;

public interface IAppService {
    int getAppId();

    String getDeviceId();

    Activity getCurrentVisibleActivity();

    List<String> getClipBoardText(String scene);

    boolean setClipBoardText(CharSequence label, CharSequence text, boolean isAppend, String scene);

    boolean isBoeMode();

    boolean showDebugTool();
}
