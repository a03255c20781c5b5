/*
 * Lets the SDK append the network library's common request parameters to its URLs.
 */
package com.belnevio.read.plugin.luckydog.depend

import com.bytedance.frameworks.baselib.network.http.NetworkParams
import com.bytedance.ug.sdk.luckydog.api.depend.ILuckyDogNetworkConfig

class LuckyDogNetworkConfig : ILuckyDogNetworkConfig {
    /**
     * A null URL yields an empty string instead of calling `NetworkParams`.
     */
    override fun addCommonParams(url: String?, isApi: Boolean): String {
        return if (url == null) {
            ""
        } else NetworkParams.addCommonParams(url, isApi)
    }
}
