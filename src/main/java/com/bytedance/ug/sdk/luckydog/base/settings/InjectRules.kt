/*
 * Gson model holding the list of page rules under the rules key.
 */
package com.bytedance.ug.sdk.luckydog.base.settings

import com.google.gson.annotations.SerializedName

class InjectRules {
    @SerializedName("rules")
    var rules: List<SettingsUrlModel>? = null
}
