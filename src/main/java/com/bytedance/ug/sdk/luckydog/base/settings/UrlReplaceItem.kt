/*
 * Gson model of one URL replacement entry with path, replace_path and replace_type strings, each
 * null when missing.
 */
package com.bytedance.ug.sdk.luckydog.base.settings

import com.google.gson.annotations.SerializedName

class UrlReplaceItem {
    @SerializedName("path")
    var path: String? = null

    @SerializedName("replace_path")
    var replacePath: String? = null

    @SerializedName("replace_type")
    var replaceType: String? = null
}
