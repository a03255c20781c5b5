/*
 * Wires native handlers into a WebView so that page scripts can call them. registerBridges runs
 * once per WebView. It creates a fresh instance of each annotated handler module, registers each
 * one with JsBridgeManager against that WebView, declares two named events, and finally attaches
 * the window manager with the given lifecycle. getBridgeMethodClasses serves a separate
 * registration path: it hands back XBridgeMethod classes, not instances, for a caller to
 * instantiate. The object keeps no state between calls.
 */
package com.bytedance.ug.sdk.luckydog.base.bridge

import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.bytedance.ug.sdk.luckydog.base.bridge.method.EighthXMethod
import com.bytedance.ug.sdk.luckydog.base.bridge.method.EleventhXMethod
import com.bytedance.ug.sdk.luckydog.base.bridge.method.FifthXMethod
import com.bytedance.ug.sdk.luckydog.base.bridge.method.FirstXMethod
import com.bytedance.ug.sdk.luckydog.base.bridge.method.FourteenthXMethod
import com.bytedance.ug.sdk.luckydog.base.bridge.method.FourthXMethod
import com.bytedance.ug.sdk.luckydog.base.bridge.method.NinthXMethod
import com.bytedance.ug.sdk.luckydog.base.bridge.method.SecondXMethod
import com.bytedance.ug.sdk.luckydog.base.bridge.method.SeventhXMethod
import com.bytedance.ug.sdk.luckydog.base.bridge.method.SixthXMethod
import com.bytedance.ug.sdk.luckydog.base.bridge.method.TenthXMethod
import com.bytedance.ug.sdk.luckydog.base.bridge.method.ThirdXMethod
import com.bytedance.ug.sdk.luckydog.base.bridge.method.ThirteenthXMethod
import com.bytedance.ug.sdk.luckydog.base.bridge.method.TwelfthXMethod
import com.bytedance.ug.sdk.luckydog.base.bridge.module.AudioOperateModule
import com.bytedance.ug.sdk.luckydog.base.bridge.module.BatchSettingsInfoModule
import com.bytedance.ug.sdk.luckydog.base.bridge.module.DogCommonParamsModule
import com.bytedance.ug.sdk.luckydog.base.bridge.module.EighthJsBridgeModule
import com.bytedance.ug.sdk.luckydog.base.bridge.module.FifthJsBridgeModule
import com.bytedance.ug.sdk.luckydog.base.bridge.module.FourthJsBridgeModule
import com.bytedance.ug.sdk.luckydog.base.bridge.module.NinthJsBridgeModule
import com.bytedance.ug.sdk.luckydog.base.bridge.module.SeventhJsBridgeModule
import com.bytedance.ug.sdk.luckydog.base.bridge.module.SixthJsBridgeModule
import com.bytedance.ug.sdk.luckydog.base.bridge.module.SettingsInfoModule
import com.bytedance.ug.sdk.luckydog.base.bridge.module.TenthJsBridgeModule
import com.bytedance.ug.sdk.luckydog.base.bridge.module.TokenClipboardModule
import com.bytedance.ug.sdk.luckydog.base.bridge.module.UnionInfoDeleteModule
import com.bytedance.ug.sdk.luckydog.base.bridge.module.UnionInfoModule
import com.bytedance.ug.sdk.luckydog.base.window.LuckyDogWindowManager

/**
 * H5 调用 Native 方法注册管理
 */
object JsBridgeRegister {

    const val TAG = "LuckyDogJsBridgeRegister"

    /**
     * A null WebView ends the call before anything is registered or attached, so no step of this
     * method runs partly. The lifecycle may be null; it is not checked here and is only forwarded
     * to the window manager at the end.
     */
    fun registerBridges(webView: WebView?, lifecycle: Lifecycle?) {
        if (webView == null) {
            return
        }
        // Each module is a new instance made on this call, so two WebViews never share a module
        // object. Calling again for the same WebView makes a second set of instances and passes
        // them to JsBridgeManager.
        JsBridgeManager.registerJsBridgeWithWebView(SettingsInfoModule(), webView)
        JsBridgeManager.registerJsBridgeWithWebView(BatchSettingsInfoModule(), webView)
        JsBridgeManager.registerJsBridgeWithWebView(TokenClipboardModule(), webView)
        JsBridgeManager.registerJsBridgeWithWebView(FourthJsBridgeModule(), webView)
        JsBridgeManager.registerJsBridgeWithWebView(FifthJsBridgeModule(), webView)
        JsBridgeManager.registerJsBridgeWithWebView(SixthJsBridgeModule(), webView)
        JsBridgeManager.registerJsBridgeWithWebView(SeventhJsBridgeModule(), webView)
        JsBridgeManager.registerJsBridgeWithWebView(EighthJsBridgeModule(), webView)
        JsBridgeManager.registerJsBridgeWithWebView(NinthJsBridgeModule(), webView)
        JsBridgeManager.registerJsBridgeWithWebView(TenthJsBridgeModule(), webView)
        JsBridgeManager.registerJsBridgeWithWebView(DogCommonParamsModule(), webView) // 获取公共参数（dogParam）
        JsBridgeManager.registerJsBridgeWithWebView(UnionInfoModule(), webView) // 获取冲突信息（activityID -- unionInfo）
        JsBridgeManager.registerJsBridgeWithWebView(UnionInfoDeleteModule(), webView) // 删除冲突信息（activityID -- unionInfo）
        JsBridgeManager.registerJsBridgeWithWebView(AudioOperateModule(), webView) // 音频操作
        // Both event names are registered with the same "protected" level string. This happens
        // after every module and before the window manager is attached.
        JsBridgeManager.registerJsEvent("luckycatSubscribeSettingsData", "protected")
        JsBridgeManager.registerJsEvent("luckycatOnShake", "protected")
        // Attaching comes last, after every module and event is registered on this WebView. It is
        // the only step that uses the lifecycle.
        LuckyDogWindowManager.attach(webView, lifecycle)
    }

    // xbridge
    // 在 method 类里定义的方法注册
    fun getBridgeMethodClasses(): List<Class<out XBridgeMethod>> {
        // Builds a new mutable list on every call, so a caller can add to it or reorder it without
        // affecting later results. It holds fourteen classes, not instances, in the order they are
        // added.
        val list = mutableListOf<Class<out XBridgeMethod>>()
        list.add(FirstXMethod::class.java)
        list.add(SecondXMethod::class.java)
        list.add(ThirdXMethod::class.java)
        list.add(FourthXMethod::class.java)
        list.add(FifthXMethod::class.java)
        list.add(SixthXMethod::class.java)
        list.add(SeventhXMethod::class.java)
        list.add(EighthXMethod::class.java)
        list.add(NinthXMethod::class.java)
        list.add(TenthXMethod::class.java)
        list.add(EleventhXMethod::class.java)
        list.add(TwelfthXMethod::class.java)
        list.add(ThirteenthXMethod::class.java)
        list.add(FourteenthXMethod::class.java)
        return list
    }
}
