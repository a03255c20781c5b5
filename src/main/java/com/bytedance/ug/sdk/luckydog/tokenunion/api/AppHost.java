/*
 * Capabilities the host app supplies to token union: device data, app-log and ALog reporting,
 * clipboard access, a task executor, authority lists, and adding common parameters to a URL.
 */
package com.bytedance.ug.sdk.luckydog.tokenunion.api;

import org.json.JSONObject;

import java.util.List;
import java.util.Set;

/**
 * 主端提供给 token union 的能力
 */
public interface AppHost {

    String getDeviceId();

    String getExtraInfo();

    void onAppLogEvent(String event, JSONObject data);

    void onALogEvent(int level, String tag, String msg);

    List<String> getClipBoardText();

    boolean setClipBoardText(CharSequence text, CharSequence label, boolean isFromDog);

    void execute(Runnable command);

    Set<String> getValidAuthorityList();

    Set<String> getExtraAuthorityList();

    String addCommonParams(String url, boolean hashAddAppId);

    String getDeviceInfo();
}
