/*
 * Turns the SDK's telemetry into host logging. Monitor events go to `ApmAgent`, app-log events go
 * to `AppLogNewUtils`, and log lines go to `LogWrapper` at the matching level. Security events are
 * handed to `ILuckyDogService`. A null event or event name is ignored.
 */
package com.belnevio.read.plugin.luckydog.depend

import android.util.Log
import com.bytedance.apm.ApmAgent
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ug.sdk.luckydog.api.depend.ILuckyDogEventConfig
import com.bytedance.ug.sdk.luckydog.api.model.MonitorEvent
import com.belnevio.read.base.util.LogWrapper
import com.belnevio.read.plugin.common.api.luckydog.ILuckyDogService
import com.ss.android.common.lib.AppLogNewUtils
import org.json.JSONObject

class LuckyDogEventConfig : ILuckyDogEventConfig {
    override fun onMonitorEvent(event: MonitorEvent?) {
        // Copies the event's fields into the APM call; a null event is dropped.
        event?.run {
            ApmAgent.monitorStatusAndEvent(
                serviceName,
                status,
                category,
                metric,
                logExtra
            )
        }
    }

    override fun onAppLogEvent(event: String?, param: JSONObject?) {
        event?.run {
            AppLogNewUtils.onEventV3(this, param)
        }
    }

    override fun onALogEvent(level: Int, tag: String?, msg: String?, tr: Throwable?) {
        // A throwable is logged as its own error entry, with its stack trace, before the message
        // itself.
        tr?.run {
            LogWrapper.error("ILuckyDogEventConfig", "error = %s", Log.getStackTraceString(this))
        }
        // Only the five standard levels are mapped; any other level, such as `Log.ASSERT`, drops
        // the message while still logging any throwable.
        when (level) {
            Log.VERBOSE -> LogWrapper.verbose(tag, msg)
            Log.DEBUG -> LogWrapper.debug(tag, msg)
            Log.INFO -> LogWrapper.info(tag, msg)
            Log.WARN -> LogWrapper.warn(tag, msg)
            Log.ERROR -> LogWrapper.error(tag, msg)
        }
    }

    override fun onSecurityEvent(appId: Int, scene: String?) {
        (ServiceManager.getService(ILuckyDogService::class.java) as ILuckyDogService).onSecurityEvent(
            appId,
            scene
        )
    }
}
