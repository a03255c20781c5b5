/*
 * Caches popups and in-app notifications in the local settings from LuckyDogSettingsUpdater.
 * Pending items are kept as raw JSON strings in popupSet and notificationSet. The ids of items
 * already shown are kept in separate sets holding at most 20 ids each. The add methods skip an id
 * that is already shown or already queued. The remove and get methods parse each stored string
 * with Gson to match it by id or to build models. Every change is assigned back to the local
 * settings property, and when getLocalSettings() is null the changed set is dropped.
 */
package com.bytedance.ug.sdk.luckydog.window.storage

import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger
import com.bytedance.ug.sdk.luckydog.base.settings.LuckyDogSettingsUpdater
import com.bytedance.ug.sdk.luckydog.base.window.model.PopupModel
import com.bytedance.ug.sdk.luckydog.window.notification.InAppNotificationModel
import com.google.gson.Gson
import org.json.JSONObject

/**
 *
 * @Description:小窗口相关数据本地存储
 */
object WindowLocalStorage {

    private const val TAG = "WindowLocalStorage"

    /**
     * When 20 ids are already stored, the oldest one in insertion order is evicted first. For
     * example, adding a 21st id removes the first id that was added.
     */
    @JvmStatic
    fun addShownPopupId(popupId: Long) {
        val popupIdList =
            LuckyDogSettingsUpdater.getLocalSettings()?.shownPopupIdSet ?: linkedSetOf()

        // 最多保存前20项
        if (popupIdList.size >= 20) {
            // first { true } returns the first element of the LinkedHashSet, which is the oldest
            // insertion.
            popupIdList.remove(popupIdList.first { true })
        }
        popupIdList.add(popupId)
        LuckyDogSettingsUpdater.getLocalSettings()?.shownPopupIdSet = popupIdList
    }

    /**
     * 判断弹窗是否已展示过
     */
    @JvmStatic
    fun isPopupShown(popupId: Long): Boolean {
        val shownPopupIds = getShownPopupIdSet()
        // A null or empty set counts as not shown.
        return !shownPopupIds.isNullOrEmpty() && shownPopupIds.contains(popupId)
    }

    @JvmStatic
    fun getShownPopupIdSet(): LinkedHashSet<Long>? = LuckyDogSettingsUpdater.getLocalSettings()?.shownPopupIdSet

    /**
     * 本地缓存弹窗 json 数据
     */
    @JvmStatic
    fun addPopupToSet(popup: String) {
        // Any JSON or Gson parse failure is logged and swallowed, and nothing is stored.
        try {
            val json = JSONObject(popup)
            // optLong returns 0 when "popup_id" is absent or not numeric, so a popup without an id
            // is treated as id 0.
            val popupId = json.optLong("popup_id")
            // 如果弹窗为当前已展示的，则不加入弹窗列表
            if (isPopupShown(popupId)) {
                LuckyDogLogger.log(TAG, "addPopup2Set --> $popupId has shown")
                return
            }

            val popups = LuckyDogSettingsUpdater.getLocalSettings()?.popupSet ?: linkedSetOf()
            // 当前列表可能存在相同的活动卡片
            for (item in popups) {

                // Each stored string is parsed again here. A stored entry that fails to parse
                // aborts the whole add through the catch below.
                val localPopup = Gson().fromJson(item, PopupModel::class.java)
                val localPopupId = localPopup.getPopupId()
                if (localPopupId == popupId) {
                    LuckyDogLogger.log(TAG, "addPopup2Set --> $popupId has exist")
                    return
                }
            }

            // The original JSON string is stored unchanged, not the parsed model.
            popups.add(popup)
            LuckyDogLogger.log(TAG, "addPopup2Set --> add $popupId success")
            LuckyDogSettingsUpdater.getLocalSettings()?.popupSet = popups
        } catch (e: Throwable) {
            LuckyDogLogger.log(TAG, "addPopup2Set meet throwable, $e")
        }
    }

    /**
     * 删除已展示完成的缓存
     */
    @JvmStatic
    fun removePopupFromSet(popupId: Long) {
        try {
            val popups = LuckyDogSettingsUpdater.getLocalSettings()?.popupSet
            if (popups.isNullOrEmpty()) {
                LuckyDogLogger.log(TAG, "removePopupFromSet --> remove failed")
                return
            }
            // A stored popup is matched by the id parsed from its JSON. Only the first match is
            // removed.
            for (item in popups) {

                val localPopup = Gson().fromJson(item, PopupModel::class.java)
                val localPopupId = localPopup.getPopupId()
                if (localPopupId == popupId) {
                    // The method returns right after removing, so the for loop never advances its
                    // iterator over the changed set; advancing it would throw
                    // ConcurrentModificationException.
                    popups.remove(item)
                    LuckyDogLogger.log(TAG, "removePopupFromSet --> $popupId has remove")
                    LuckyDogSettingsUpdater.getLocalSettings()?.popupSet = popups
                    return
                }
            }
            LuckyDogLogger.log(TAG, "removePopupFromSet --> remove failed")
        } catch (e: Throwable) {
            LuckyDogLogger.log(TAG, "removePopupFromSet meet throwable, $e")
        }
    }

    @JvmStatic
    fun getPopupSet(): LinkedHashSet<PopupModel>? {
        try {
            val popups = LuckyDogSettingsUpdater.getLocalSettings()?.popupSet
            if (popups == null || popups.isEmpty()) {
                return null
            }
            val popupModels = linkedSetOf<PopupModel>()
            // The loop iterates over a copy, so removing bad entries from popups inside the loop
            // is allowed.
            for (item in popups.toList()) {

                val popup = Gson().fromJson(item, PopupModel::class.java)
                // Entries that Gson decodes as null are dropped from the stored set instead of
                // being returned.
                if (popup != null) {
                    popupModels.add(popup)
                } else {
                    popups.remove(item)
                }
            }
            // The pruned set is written back, so dropped entries do not come back on later reads.
            LuckyDogSettingsUpdater.getLocalSettings()?.popupSet = popups
            return popupModels
        } catch (e: Throwable) {
            LuckyDogLogger.log(TAG, "getPopupSet meet throwable, $e")
            return null
        }
    }

    /**
     * 本地缓存消息通知 json 数据
     */
    @JvmStatic
    fun addNotificationToSet(notification: String) {
        // Only Exception is caught here, unlike the popup methods, which catch Throwable.
        try {
            val json = JSONObject(notification)
            // optLong returns 0 for a missing or non-numeric "letter_id".
            val letterId = json.optLong("letter_id")
            // 如果消息通知为当前已展示的，则不加入消息框列表
            if (isNotificationShown(letterId)) {
                LuckyDogLogger.log(TAG, "hasShownNotification, letter id = $letterId")
                return
            }

            val notifications =
                LuckyDogSettingsUpdater.getLocalSettings()?.notificationSet ?: linkedSetOf()
            // 当前列表可能存在相同的活动卡片
            for (item in notifications) {
                val localInAppNotificationModel =
                    Gson().fromJson(item, InAppNotificationModel::class.java)
                // A queued notification with the same letterId blocks the add, even if its other
                // content differs.
                val localLetterId = localInAppNotificationModel.letterId
                if (localLetterId == letterId) {
                    LuckyDogLogger.log(TAG, "addNotification2Set --> $letterId has exist")
                    return
                }
            }

            notifications.add(notification)
            LuckyDogLogger.log(TAG, "addNotification2Set --> add success")
            LuckyDogSettingsUpdater.getLocalSettings()?.notificationSet = notifications
        } catch (e: Exception) {
            LuckyDogLogger.log(TAG, "addNotification2Set meet throwable, $e")
        }
    }

    /**
     * 记录已展示消息通知
     */
    @JvmStatic
    fun addShownNotificationId(letterId: Long) {
        val letterIdList =
            LuckyDogSettingsUpdater.getLocalSettings()?.shownNotificationIdSet ?: linkedSetOf()

        // Capped at 20 in the same way as addShownPopupId: the oldest id is evicted before the new
        // one is added.
        if (letterIdList.size >= 20) {
            letterIdList.remove(letterIdList.first { true })
        }
        letterIdList.add(letterId)

        LuckyDogSettingsUpdater.getLocalSettings()?.shownNotificationIdSet = letterIdList
    }

    /**
     * 判断消息通知是否已展示过
     */
    @JvmStatic
    fun isNotificationShown(letterId: Long): Boolean {
        val shownLetterIds = getShownNotificationIdSet()
        return !shownLetterIds.isNullOrEmpty() && shownLetterIds.contains(letterId)
    }

    @JvmStatic
    fun getShownNotificationIdSet(): LinkedHashSet<Long>? =
        LuckyDogSettingsUpdater.getLocalSettings()?.shownNotificationIdSet

    /**
     * 删除已展示完成的消息通知 json 数据
     */
    @JvmStatic
    fun removeNotificationFromSet(letterId: Long) {
        try {
            val notifications = LuckyDogSettingsUpdater.getLocalSettings()?.notificationSet
            if (notifications.isNullOrEmpty()) {
                LuckyDogLogger.log(TAG, "removeNotificationFromSet --> remove failed")
                return
            }
            // This follows the same match, remove and return pattern as removePopupFromSet.
            // Returning right after the remove keeps the iterator from running over the changed
            // set.
            for (item in notifications) {
                val localInAppNotificationModel =
                    Gson().fromJson(item, InAppNotificationModel::class.java)
                val localLetterId = localInAppNotificationModel.letterId
                if (localLetterId == letterId) {
                    notifications.remove(item)
                    LuckyDogLogger.log(
                        TAG,
                        "removeNotificationFromSet --> $letterId has remove"
                    )
                    LuckyDogSettingsUpdater.getLocalSettings()?.notificationSet = notifications
                    return
                }
            }
            LuckyDogLogger.log(TAG, "removeNotificationFromSet --> remove failed")
        } catch (e: Exception) {
            LuckyDogLogger.log(TAG, "removeNotificationFromSet meet throwable, $e")
        }
    }

    @JvmStatic
    fun getNotificationSet(): LinkedHashSet<InAppNotificationModel>? {
        try {
            val notifications =
                LuckyDogSettingsUpdater.getLocalSettings()?.notificationSet
            if (notifications.isNullOrEmpty()) {
                return null
            }
            val notificationModels =
                linkedSetOf<InAppNotificationModel>()
            // Unlike getPopupSet, this iterates the stored set directly and writes nothing back.
            // Any decode failure makes the whole call return null.
            for (item in notifications) {

                val notification =
                    Gson().fromJson(item, InAppNotificationModel::class.java)
                notificationModels.add(notification)
            }
            return notificationModels
        } catch (e: Throwable) {
            LuckyDogLogger.log(TAG, "getNotificationSet meet throwable, $e")
            return null
        }
    }
}
