/*
 * Decides whether SDK dialogs and notifications may appear, using `ILuckyDogService` gates. If a
 * gate is closed, the method returns false and the request is never shown. For a dialog that is
 * allowed, the currently visible activity is captured once. Sub-window handling is then paused on
 * show and resumed on dismiss for that same activity.
 */
package com.belnevio.read.plugin.luckydog.depend

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ug.sdk.luckydog.api.callback.IDialogCallback
import com.bytedance.ug.sdk.luckydog.api.callback.INotificationCallback
import com.bytedance.ug.sdk.luckydog.api.depend.ILuckyDogDialogConfig
import com.bytedance.ug.sdk.luckydog.api.window.IDialogRequest
import com.bytedance.ug.sdk.luckydog.api.window.INotificationRequest
import com.belnevio.read.plugin.common.api.luckydog.ILuckyDogService
import com.belnevio.read.plugin.common.host.IAppService

class LuckyDogDialogConfig : ILuckyDogDialogConfig {
    override fun showDialog(dialogRequest: IDialogRequest): Boolean {
        // Gate closed: the request is never shown and the SDK gets false.
        if (!canShowDialog()) return false

        // Captured before `show`, so pause and resume target the same activity even if another
        // becomes visible in between.
        val activity = (ServiceManager.getService(IAppService::class.java) as IAppService).getCurrentVisibleActivity()
        dialogRequest.show(object : IDialogCallback {
            override fun onShow() {
                (ServiceManager.getService(ILuckyDogService::class.java) as ILuckyDogService).subWindowManagerOnPause(activity)
            }

            override fun onDismiss() {
                (ServiceManager.getService(ILuckyDogService::class.java) as ILuckyDogService).subWindowManagerOnResume(activity)
            }

            // Nothing is paused before this callback, so nothing needs resuming here.
            override fun onDialogNotShow() {

            }
        })
        // True means the request was handed over, not that it was displayed.
        return true
    }

    override fun isDialogQueueEmpty(): Boolean {
        return (ServiceManager.getService(ILuckyDogService::class.java) as ILuckyDogService).isDialogQueueEmpty
    }

    override fun showNotification(notificationRequest: INotificationRequest): Boolean {
        // Same gating as dialogs, but the notification callbacks do nothing, so no sub-window
        // pausing happens.
        if (!canShowNotify()) return false
        notificationRequest.show(object : INotificationCallback {
            override fun onShow() {
            }

            override fun onDismiss() {
            }
        })
        return true
    }

    private fun canShowDialog(): Boolean {
        return (ServiceManager.getService(ILuckyDogService::class.java) as ILuckyDogService).canShowDialog()
    }

    private fun canShowNotify(): Boolean {
        return (ServiceManager.getService(ILuckyDogService::class.java) as ILuckyDogService).canShowNotify()
    }

    companion object {
        private const val TAG = "LuckyDogDialogConfig"
    }
}
