/*
 * Gson model that pairs a "url" string with the settings keys listed under "settings_keys".
 */
package com.bytedance.ug.sdk.luckydog.base.settings

import com.google.gson.annotations.SerializedName

class SettingsUrlModel {

    @SerializedName("url")
    var url: String? = null

    @SerializedName("settings_keys")
    var settingsKeys: List<String>? = null
}
