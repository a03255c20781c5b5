/*
 * Gson model of shake-scan and location tuning: scan intervals and durations, upload counts for
 * BLE and Wi-Fi results, upload and task switches, and a timeout for the whole shake process.
 * Serialized names map snake_case JSON keys, and each property keeps its initializer when its key
 * is missing.
 */
package com.belnevio.read.plugin.location.model

import com.google.gson.annotations.SerializedName

class ShakeConfig {
    @SerializedName("ble_scan_interval")
    var bleScanInterval: Long = 2000 // ble扫描时间间隔

    @SerializedName("wifi_scan_interval")
    var wifiScanInterval: Long = 2000 // wifi扫描时间间隔

    @SerializedName("ble_scan_time")
    var bleScanTime: Long = 2000 // ble扫描时长

    @SerializedName("classic_scan_time")
    var classicScanTime: Long = 2000 // 经典蓝牙扫描时长

    @SerializedName("ble_upload_num")
    var bleUploadNum: Int = 50

    @SerializedName("wifi_upload_num")
    var wifiUploadNum: Int = 30

    @SerializedName("shake_upload_wifi")
    var shakeUploadWifi: Boolean = true

    @SerializedName("shake_upload_ble")
    var shakeUploadBle: Boolean = true

    @SerializedName("start_location_task")
    var startLocationTask: Boolean = true

    /**
     * 60 * 1000 gives 60,000 ms, one minute; gpsCacheTime uses the same default.
     */
    @SerializedName("location_interval")
    var locationInterval: Long = 60 * 1000 // 定位时间间隔

    @SerializedName("gps_cache_time")
    var gpsCacheTime: Long = 60 * 1000 // 定位缓存时间

    /**
     * 30 * 60 * 1000 gives 1,800,000 ms, thirty minutes.
     */
    @SerializedName("scan_timeout_ms")
    var scanTimeoutMS: Long = 30 * 60 * 1000 // 获取摇一摇之后，作为整个摇一摇过程的超时结束时间

    /**
     * Prints every property; keep it in step when adding a field.
     */
    override fun toString(): String {
        return "ShakeConfig(bleScanInterval=$bleScanInterval, wifiScanInterval=$wifiScanInterval" +
            ", bleScanTime=$bleScanTime, classicScanTime=$classicScanTime, bleUploadNum=" +
            "$bleUploadNum, wifiUploadNum=$wifiUploadNum, shakeUploadWifi=$shakeUploadWifi" +
            ", shakeUploadBle=$shakeUploadBle, startLocationTask=$startLocationTask" +
            ", locationInterval=$locationInterval, gpsCacheTime=$gpsCacheTime, scanTimeoutMS=" +
            "$scanTimeoutMS)"
    }
}
