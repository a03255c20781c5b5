// Stand-in for the host app's plug-in API (com.belnevio.read.plugin.common): the host's growth services.
package com.belnevio.read.plugin.common.api.luckydog;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public interface ILuckyDogService {
    void sendEventToLuckyCatWebView(String eventName, JSONObject params);

    void sendEventToLynxView(String eventName, JSONObject params);

    String getCurrentLuckyCatUrl(Activity activity);

    boolean isMainActivity(Activity activity);

    boolean isTaskTabSelected();

    boolean isFeedTabSelected();

    void goToTaskTab(Activity activity, String from);

    boolean isTeenMode();

    Settings getLuckyDogSettings();

    boolean openSchema(Context context, String schema);

    boolean openLynxPageWithInitData(Context context, String schema, JSONObject initData);

    String getGeckoOfflinePath(String uri);

    Integer getUpdateVersionCode();

    void subWindowManagerOnPause(Activity activity);

    void subWindowManagerOnResume(Activity activity);

    boolean isDialogQueueEmpty();

    boolean canShowDialog();

    boolean canShowNotify();

    void onSecurityEvent(int appId, String scene);

    /** The host's growth settings. */
    class Settings {
        public boolean forbidGlobalShake;
        public boolean forbidTabView;
        public List<String> globalDetectorBlackActivityList = new ArrayList<>();

        public List<String> getGlobalDetectorBlackActivityList() {
            return globalDetectorBlackActivityList;
        }
    }
}
