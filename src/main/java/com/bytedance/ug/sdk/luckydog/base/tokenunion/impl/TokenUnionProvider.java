/*
 * Implements AppHost for the token-union module by delegating device id, app log, log, clipboard,
 * executor and url parameter calls to the ConfigManager singleton, so its answers depend on
 * ConfigManager.init having run. The other methods answer locally: a fixed set of path prefixes,
 * null for extra info and extra authorities, and the stored device settings serialized to JSON.
 */
package com.bytedance.ug.sdk.luckydog.base.tokenunion.impl;

import com.bytedance.ug.sdk.luckydog.base.manager.ConfigManager;
import com.bytedance.ug.sdk.luckydog.base.settings.SettingsAccessor;
import com.bytedance.ug.sdk.luckydog.tokenunion.api.AppHost;
import com.bytedance.ug.sdk.luckydog.tokenunion.config.TokenConfig;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class TokenUnionProvider implements AppHost {

    @Override
    public String getDeviceId() {
        return ConfigManager.getInstance().getDeviceId();
    }

    @Override
    public String getExtraInfo() {
        return null;
    }

    @Override
    public void onAppLogEvent(String event, JSONObject data) {
        ConfigManager.getInstance().reportAppLog(event,data);
    }

    @Override
    public void onALogEvent(int level, String tag, String msg) {
        ConfigManager.getInstance().onALog(level, tag, msg, null);
    }

    @Override
    public List<String> getClipBoardText() {
        return ConfigManager.getInstance().getClipBoardText();
    }

    @Override
    public boolean setClipBoardText(CharSequence text, CharSequence label, boolean isFromDog) {
        // label arrives in ConfigManager as userText, which ConfigManager passes first to the
        // clipboard config.
        return ConfigManager.getInstance().setClipBoardText(text,label,isFromDog);
    }

    @Override
    public void execute(Runnable command) {
        ConfigManager.getInstance().execute(command);
    }

    @Override
    public Set<String> getValidAuthorityList() {
        // A new HashSet is built on every call, so changes a caller makes to the result do not
        // carry over to later calls.
        Set<String> validAuthorityList = new HashSet<>();
        validAuthorityList.add("/luckycat/activity");
        validAuthorityList.add("/luckycat/crossover/v:version/");
        validAuthorityList.add("/aweme/ughun/");
        validAuthorityList.add("/aweme/ug/flower/");
        validAuthorityList.add("/aweme/ug/task/");
        validAuthorityList.add("/tiger/activity/");
        return validAuthorityList;
    }

    @Override
    public Set<String> getExtraAuthorityList() {
        return null;
    }

    @Override
    public String addCommonParams(String url, boolean hashAddAppId) {
        // hashAddAppId is passed on as the isCommercializeUrl argument of addCommonParams2.
        return ConfigManager.getInstance().addCommonParams2(url,hashAddAppId);
    }

    // deviceInfo信息: 放的是TokenConfig json
    @Override
    public String getDeviceInfo() {
        TokenConfig deviceInfo = SettingsAccessor.getDeviceModel();
        // Returns an empty string, not null, when no TokenConfig is stored; otherwise Gson
        // serializes it to JSON.
        return null == deviceInfo ? "" : new Gson().toJson(deviceInfo);
    }
}
