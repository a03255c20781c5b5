/*
 * Exposes fields of the local settings object as static properties, fetching that object again
 * from LuckyDogSettingsUpdater on each access. When it is null, getters fall back to 0, an empty
 * string or false, and setters do nothing. It also keeps two id sets that record which lottie
 * animations and which red packet rains have been shown.
 */
package com.bytedance.ug.sdk.luckydog.base.settings

import kotlin.jvm.JvmStatic

object LuckyDogLocalStorage {

    private const val TAG = "LuckyDogLocalStorage"

    @JvmStatic
    var timeInterval: Long
        get() = LuckyDogSettingsUpdater.getLocalSettings()?.timeInterval ?: 0
        set(value) {
            LuckyDogSettingsUpdater.getLocalSettings()?.timeInterval = value
        }

    @JvmStatic
    var lastServerTime: Long
        get() = LuckyDogSettingsUpdater.getLocalSettings()?.lastServerTime ?: 0
        set(value) {
            LuckyDogSettingsUpdater.getLocalSettings()?.lastServerTime = value
        }

    @JvmStatic
    var deviceErrorCode: Int
        get() = LuckyDogSettingsUpdater.getLocalSettings()?.deviceErrorCode ?: 0
        set(value) {
            LuckyDogSettingsUpdater.getLocalSettings()?.deviceErrorCode = value
        }

    @JvmStatic
    var bdnEnv: String?
        get() = LuckyDogSettingsUpdater.getLocalSettings()?.bdnEnv ?: ""
        set(value) {
            LuckyDogSettingsUpdater.getLocalSettings()?.bdnEnv = value
        }

    @JvmStatic
    var isLogin: Boolean
        get() = LuckyDogSettingsUpdater.getLocalSettings()?.isLogin ?: false
        set(value) {
            LuckyDogSettingsUpdater.getLocalSettings()?.isLogin = value
        }

    @JvmStatic
    val actBase: String
        get() = LuckyDogSettingsUpdater.getLocalSettings()?.actBase ?: ""

    @JvmStatic
    val actData: String
        get() = LuckyDogSettingsUpdater.getLocalSettings()?.actData ?: ""

    @JvmStatic
    val activityInfos: String
        get() = LuckyDogSettingsUpdater.getLocalSettings()?.activityInfos ?: ""

    @JvmStatic
    fun addShownLottieId(id: Long) {
        val shownLottieIdSet = shownLottieIdSet ?: LinkedHashSet()
        // 超过 20 个时移除最早的一个
        if (shownLottieIdSet.size >= 20) {
            // first stops at the first element, whose removal returns true, so exactly one id, the
            // oldest inserted, is evicted; with 20 stored, adding a 21st leaves 20.
            shownLottieIdSet.first {
                shownLottieIdSet.remove(it)
            }
        }

        shownLottieIdSet.add(id)

        // Writes the set back so that a newly created set gets stored; nothing is saved when local
        // settings are null.
        with(LuckyDogSettingsUpdater.getLocalSettings()) {
            this?.shownLottieIdSet = shownLottieIdSet
        }
    }

    @JvmStatic
    fun hasShownLottieId(id: Long): Boolean {
        return shownLottieIdSet?.contains(id) ?: false
    }

    @JvmStatic
    val shownLottieIdSet: LinkedHashSet<Long>?
        get() = LuckyDogSettingsUpdater.getLocalSettings()?.shownLottieIdSet

    /**
     * Creates and stores an empty set when none exists, so later calls to addShownRedPacketRain
     * have a set to extend; with no local settings the fresh set is returned but not stored.
     */
    @JvmStatic
    @get:Synchronized
    val shownRedPacketRainSet: LinkedHashSet<Long>
        get() {
            var shownRedPacketRainSet =
                LuckyDogSettingsUpdater.getLocalSettings()?.shownRedPacketRainSet
            if (shownRedPacketRainSet == null) {
                shownRedPacketRainSet = LinkedHashSet()
                LuckyDogSettingsUpdater.getLocalSettings()?.shownRedPacketRainSet = shownRedPacketRainSet
            }
            return shownRedPacketRainSet
        }

    @JvmStatic
    @Synchronized
    fun addShownRedPacketRain(redPacketRainId: Long) {
        // Returns without recording anything when no set is stored yet, so the id is kept only
        // after shownRedPacketRainSet has created one.
        val shownRedPacketRainSet = LuckyDogSettingsUpdater.getLocalSettings()?.shownRedPacketRainSet ?: return
        shownRedPacketRainSet.add(redPacketRainId)
        LuckyDogSettingsUpdater.getLocalSettings()?.shownRedPacketRainSet = shownRedPacketRainSet
    }
}
