/*
 * Gson model holding the shake settings from the shake_config key; defaults apply when the key is
 * absent.
 */
package com.belnevio.read.plugin.location.model

import com.google.gson.annotations.SerializedName

class LocationConfig {
    @SerializedName("shake_config")
    var shakeConfig: ShakeConfig = ShakeConfig()

    override fun toString(): String {
        return "LocationConfig(shakeConfig=$shakeConfig)"
    }
}
