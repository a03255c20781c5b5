/*
 * Gson model for the inject_rules and url_replace_rules objects; each stays null when absent from
 * the JSON.
 */
package com.bytedance.ug.sdk.luckydog.base.settings

import com.google.gson.annotations.SerializedName

class RuleSet {
    @SerializedName("inject_rules")
    var injectRules: InjectRules? = null

    @SerializedName("url_replace_rules")
    var urlReplaceRules: DataListWrapper? = null
}
