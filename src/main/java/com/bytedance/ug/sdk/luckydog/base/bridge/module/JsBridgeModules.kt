/*
 * Seven body-less classes, Fourth through Tenth, with no supertype or members.
 */
package com.bytedance.ug.sdk.luckydog.base.bridge.module

// JsBridge 模块（由 JsBridgeRegister.registerBridges 注册）
class FourthJsBridgeModule
class FifthJsBridgeModule
class SixthJsBridgeModule
class SeventhJsBridgeModule
class EighthJsBridgeModule
class NinthJsBridgeModule
class TenthJsBridgeModule
