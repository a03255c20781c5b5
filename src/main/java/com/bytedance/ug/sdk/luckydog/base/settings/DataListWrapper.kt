/*
 * Gson model that holds the URL replacement items read from the "data_list" JSON field.
 */
package com.bytedance.ug.sdk.luckydog.base.settings

import com.google.gson.annotations.SerializedName

class DataListWrapper {

    @SerializedName("data_list")
    var dataList: List<UrlReplaceItem>? = null

}
