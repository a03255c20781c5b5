/*
 * Decides whether a red packet rain dialog at a given position may be used and shown, based on the
 * per-position config from SettingsAccessor.
 */
package com.bytedance.ug.sdk.luckydog.window.tiger.dialog

import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger
import com.bytedance.ug.sdk.luckydog.base.settings.SettingsAccessor

object RedPacketRainDialogUtils {
    private const val TAG = "RedPacketRainDialogUtils"

    /**
     * 检测弹窗是否被命中不可用
     */
    fun isDialogAvailable(dialogPosition: Int): Boolean {
        // Status 0 marks the dialog unavailable; a missing config gives status 1 from
        // getDialogStatus, so it counts as available.
        return getDialogStatus(dialogPosition) != 0
    }

    fun containsId(dialogPosition: Int, id: Long): Boolean {
        // Ids are stored as strings, so the id is compared by its decimal text; a missing config
        // or id list gives false.
        return SettingsAccessor.getRedPacketRainConfig(dialogPosition)?.ids?.contains(id.toString()) ?: false
    }

    fun canShowDialog(dialogPosition: Int, currentActivityName: String): Boolean {
        val config = SettingsAccessor.getRedPacketRainConfig(dialogPosition)
        // A missing config leaves mode 0, which allows the dialog.
        var dialogMode = 0
        config?.let {
            dialogMode = it.mode
        }
        LuckyDogLogger.d(TAG, "canShowDialog, dialogPosition = $dialogMode")
        when (dialogMode) {
            0 -> {
                return true
            }
            // Mode 1 blocks only the listed activities; an empty block list blocks none.
            1 -> {
                val blockList = config?.blockList
                return if (blockList == null || blockList.isEmpty()) {
                    LuckyDogLogger.d(TAG, "canShowDialog, blockList is null or size is 0")
                    true
                } else {
                    LuckyDogLogger.d(TAG, "canShowDialog, blockList = $blockList, currentActivity = $currentActivityName")
                    !blockList.contains(currentActivityName)
                }
            }
            // Mode 2 allows only the listed activities; an empty allow list allows none.
            2 -> {
                val allowList = config?.allowList
                return if (allowList == null || allowList.isEmpty()) {
                    LuckyDogLogger.d(TAG, "canShowDialog, allowList is null or size is 0")
                    false
                } else {
                    LuckyDogLogger.d(TAG, "canShowDialog, allowList = $allowList, currentActivity = $currentActivityName")
                    allowList.contains(currentActivityName)
                }
            }
        }
        // Any other mode value allows the dialog.
        return true
    }

    fun getDialogStatus(dialogPosition: Int): Int {
        // Defaults to 1 when no config exists for the position.
        return SettingsAccessor.getRedPacketRainConfig(dialogPosition)?.status ?: 1
    }
}
