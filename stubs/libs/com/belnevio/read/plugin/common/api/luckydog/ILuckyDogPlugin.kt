// Stand-in for the host app's plug-in API (com.belnevio.read.plugin.common): the entry the host calls.
package com.belnevio.read.plugin.common.api.luckydog

import android.app.Application

interface ILuckyDogPlugin {
    fun init(isPrivacyConfirmedByApp: Boolean, application: Application?, block: () -> Unit)

    fun isEnterBackground(isBackground: Boolean)

    fun isLoaded(): Boolean
}
