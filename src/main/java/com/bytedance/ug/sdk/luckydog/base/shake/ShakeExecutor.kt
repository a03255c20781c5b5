/*
 * Holds a main-thread Handler and one shared worker Handler, whose HandlerThread is started on
 * first access to worker.
 */
package com.bytedance.ug.sdk.luckydog.base.shake

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

/**
 * 摇一摇检测器专用线程管理
 * 独立的工作线程
 */
object ShakeExecutor {

    /**
     * Created once, so every caller posts to the same thread.
     */
    private val workerLazy by lazy {
        HandlerThread(THREAD_NAME).apply { start() }.let {
            Handler(it.looper)
        }
    }

    val mainHandler: Handler = Handler(Looper.getMainLooper())
    val worker: Handler get() = workerLazy

    private const val THREAD_NAME = "shake_detector_executor"
}
