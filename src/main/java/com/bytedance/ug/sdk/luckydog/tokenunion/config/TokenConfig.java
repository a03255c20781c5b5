/*
 * Gson-mapped model of the token settings. Each field is filled from the JSON key named in its
 * @SerializedName, so a Java field can be renamed freely but changing an annotation string breaks
 * parsing. The getters and setters pass the stored values and list references through unchanged.
 */
package com.bytedance.ug.sdk.luckydog.tokenunion.config;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TokenConfig {
    // 有效码
    @SerializedName("valid_key")
    private String validKey;
    // 失效码List
    @SerializedName("invalid_keys")
    private List<String> invalidKeys;
    /**
     * Has no initial value, so it stays null when the JSON lacks the key. This also holds for
     * invalidKeys, unlike the two lists below.
     */
    @SerializedName("activity_id_list")
    private List<String> activityIdList;
    // 是否打开申请token流程开关
    @SerializedName("enable_apply_token")
    private boolean enableApplyToken;
    // 是否打开刷新actId流程开关
    @SerializedName("enable_refresh_act_id")
    private boolean enableRefreshActId;
    /**
     * Starts as an empty list, so a freshly constructed object, or one parsed from JSON without
     * this key, returns a non-null list.
     */
    @SerializedName("league_packages")
    private List<String> leaguePackages = new ArrayList<>();
    /**
     * Same empty-list default as leaguePackages. TokenDataHelper.toUnionTypeSet can turn names of
     * this form, such as "union_account", into UnionType values.
     */
    @SerializedName("dataunion_strategies")
    private List<String> dataunionStrategies = new ArrayList<>();

    public String getValidKey() {
        return validKey;
    }

    public void setValidKey(String validKey) {
        this.validKey = validKey;
    }

    public List<String> getInvalidKeys() {
        return invalidKeys;
    }

    public void setInvalidKeys(List<String> invalidKeys) {
        this.invalidKeys = invalidKeys;
    }

    public List<String> getActivityIdList() {
        return activityIdList;
    }

    public void setActivityIdList(List<String> activityIdList) {
        this.activityIdList = activityIdList;
    }

    public boolean isEnableApplyToken() {
        return enableApplyToken;
    }

    public void setEnableApplyToken(boolean enableApplyToken) {
        this.enableApplyToken = enableApplyToken;
    }

    public boolean isEnableRefreshActId() {
        return enableRefreshActId;
    }

    public void setEnableRefreshActId(boolean enableRefreshActId) {
        this.enableRefreshActId = enableRefreshActId;
    }

    public List<String> getLeaguePackages() {
        return leaguePackages;
    }

    public void setLeaguePackages(List<String> leaguePackages) {
        this.leaguePackages = leaguePackages;
    }

    public List<String> getDataunionStrategies() {
        return dataunionStrategies;
    }

    public void setDataunionStrategies(List<String> dataunionStrategies) {
        this.dataunionStrategies = dataunionStrategies;
    }
}
