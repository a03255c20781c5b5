/*
 * Fourteen classes, First through Fourteenth, each implementing XBridgeMethod with no body; the
 * ordinal names carry no behavior of their own.
 */
package com.bytedance.ug.sdk.luckydog.base.bridge.method

import com.bytedance.ies.xbridge.XBridgeMethod

// XBridge 方法（按 JsBridgeRegister.getBridgeMethodClasses 的顺序）
class FirstXMethod : XBridgeMethod
class SecondXMethod : XBridgeMethod
class ThirdXMethod : XBridgeMethod
class FourthXMethod : XBridgeMethod
class FifthXMethod : XBridgeMethod
class SixthXMethod : XBridgeMethod
class SeventhXMethod : XBridgeMethod
class EighthXMethod : XBridgeMethod
class NinthXMethod : XBridgeMethod
class TenthXMethod : XBridgeMethod
class EleventhXMethod : XBridgeMethod
class TwelfthXMethod : XBridgeMethod
class ThirteenthXMethod : XBridgeMethod
class FourteenthXMethod : XBridgeMethod
