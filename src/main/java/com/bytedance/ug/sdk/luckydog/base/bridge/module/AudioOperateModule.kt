/*
 * Serves the page's audio requests through one bridge method. It checks the type and the url, then
 * plays, stops or pauses that url on the shared audio manager. Play answers later, through
 * AudioCallback, once the manager reports a result. Stop and pause answer right away.
 */
package com.bytedance.ug.sdk.luckydog.base.bridge.module

import android.text.TextUtils
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.IBridgeContext
import com.bytedance.ug.sdk.luckydog.base.audio.LuckyDogAudioManager

/**
 * 音频操作：播放、停止、暂停
 **/
class AudioOperateModule {

    /**
     * 音频播放结果回调监听器
     */
    private class AudioCallback(private val bridgeContext: IBridgeContext) : LuckyDogAudioManager.Callback {
        /**
         * Maps the manager's boolean onto the result codes and passes its message through. The
         * reply data holds nothing beyond bridge_version.
         */
        override fun onResult(result: Boolean, message: String?) {
            bridgeContext.callback(createResult(if (result) CODE_SUCCESS else CODE_ERROR, null, message))
        }
    }

    companion object {
        // 方法名
        const val METHOD_NAME = "luckydogOperateAudio"
        // 播放
        const val PLAY_TYPE = "play"
        // 停止
        const val STOP_TYPE = "stop"
        // 暂停
        const val PAUSE_TYPE = "pause"
        // 参数中对应的 key
        const val TYPE_KEY = "type"
        const val URL_KEY = "url"
        const val IS_FOCUS_KEY = "is_focus"
        const val IS_LOOP_KEY = "is_loop"
    }

    @BridgeMethod(METHOD_NAME)
    fun handleOperateAudio(
        @BridgeParam(TYPE_KEY) type: String?,
        @BridgeParam(URL_KEY) audioUrl: String?,
        @BridgeParam(IS_FOCUS_KEY) isFocus: Boolean,
        @BridgeParam(IS_LOOP_KEY) isLoop: Boolean,
        @BridgeContext bridgeContext: IBridgeContext?
    ) {
        // Without a bridge context there is nowhere to reply, so the call ends silently and no
        // callback is sent.
        bridgeContext ?: return
        if (TextUtils.isEmpty(type)) {
            bridgeContext.callback(createResult(CODE_ERROR, null, "type is null"))
            return
        }
        // The url is required for every type. A stop with an empty url therefore fails here with
        // "audioUrl is null" before its type is checked. A type such as "rewind" with a url falls
        // to the else branch and gets "type is invalid".
        if (TextUtils.isEmpty(audioUrl)) {
            bridgeContext.callback(createResult(CODE_ERROR, null, "audioUrl is null"))
            return
        }
        when (type) {
            PLAY_TYPE -> LuckyDogAudioManager.getInstance().play(
                bridgeContext.activity, audioUrl,
                isFocus, isLoop, AudioCallback(bridgeContext)
            )
            // Stop and pause report success as soon as the manager call returns, whatever the
            // manager did with that url.
            STOP_TYPE -> {
                LuckyDogAudioManager.getInstance().stop(audioUrl)
                bridgeContext.callback(
                    createResult(CODE_SUCCESS, null, "stop audio success")
                )
            }
            PAUSE_TYPE -> {
                LuckyDogAudioManager.getInstance().pause(audioUrl)
                bridgeContext.callback(
                    createResult(CODE_SUCCESS, null, "pause audio success")
                )
            }
            else -> {
                bridgeContext.callback(createResult(CODE_ERROR, null, "type is invalid"))
            }
        }
    }
}
