/*
 * Configures a location SDK from the host's privacy flag and application, forwards foreground and
 * background switches to it, and starts single or repeating location requests. setParameter must
 * run before initBDLocation, because initBDLocation reads both stored values. Without an
 * application or privacy confirmation, initBDLocation sets only the base settings and skips the
 * upload settings and BDLocationConfig.init. The shared BackgroundProvider is handed to the config
 * once and then fed by isEnterBackground. continuationClient keeps the one repeating client so
 * that a later call can stop it before replacing it.
 */
package com.belnevio.read.plugin.luckydog

import android.app.Application
import com.bytedance.bdlocation.BDLocation
import com.bytedance.bdlocation.client.BDLocationClient
import com.bytedance.bdlocation.client.BDLocationConfig
import com.bytedance.bdlocation.client.BDLocationException
import com.bytedance.bdlocation.intf.ILocationHostInfo
import com.bytedance.bdlocation.utils.BackgroundProvider

object BDLocationHelper {
    /**
     * Stays null until setParameter supplies one, and while it is null initBDLocation never calls
     * BDLocationConfig.init.
     */
    private var application: Application? = null

    private val backgroundProvider: BackgroundProvider = BackgroundProvider()

    /**
     * The host-info callback in initBDLocation returns this field's current value each time it is
     * asked, so a later setParameter changes the answer.
     */
    private var isPrivacyConfirmedByApp = false

    private var continuationClient: BDLocationClient? = null


    fun initBDLocation() {
        BDLocationConfig.setBaseUrl("https://api.example")
        // The privacy answer is read from the stored flag when the SDK asks, not copied here.
        BDLocationConfig.setHostInfo(object : ILocationHostInfo {
            override fun isPrivacyConfirmed(): Boolean {
                return isPrivacyConfirmedByApp
            }
        })
        BDLocationConfig.setChineseChannel(true)
        BDLocationConfig.setUpload(true)
        BDLocationConfig.setIsUploadGPS(true)
        BDLocationConfig.setAppBackgroundProvider(backgroundProvider)
        // Upload options are set and init(app) runs only when there is an application and privacy
        // is confirmed; otherwise only the settings above apply.
        application?.let { app ->
            if (isPrivacyConfirmedByApp) {
                BDLocationConfig.setUploadLocation(true)
                BDLocationConfig.setLocateUpload(true)
                BDLocationConfig.setPollingUpload(true)
                // 10 * 60 * 1000 = 600000 ms, a ten-minute polling interval; the upload delay
                // below is 30000 ms, thirty seconds.
                BDLocationConfig.setUploadInterval(10 * 60 * 1000L)
                BDLocationConfig.setReportAtStart(false)
                BDLocationConfig.setUploadDelayTime(30000)
                BDLocationConfig.setUploadBaseSite(true)
                BDLocationConfig.setBssNum(10)
                BDLocationConfig.setUploadWIFI(true)
                BDLocationConfig.setWifiNum(30)
                BDLocationConfig.setUploadPoi(false)
                BDLocationConfig.setPoiNum(20)
                BDLocationConfig.setUploadAoi(false)
                BDLocationConfig.setAoiNum(10)
                BDLocationConfig.setMaxLocationTimeMs(-1L)
                BDLocationConfig.setWifiCollect(true)
                BDLocationConfig.setGpsCollect(false)
                BDLocationConfig.setUploadMccAndSystemRegionInfo(true)
                BDLocationConfig.setAllowFetchConfigAtStart(false)
                BDLocationConfig.setNeedCheckLocationService(true)
                // init comes after every option above, so all of them are already set when the SDK
                // starts.
                BDLocationConfig.init(app)
            }

        }

    }

    fun setParameter(isPrivacyConfirmedByApp: Boolean, application: Application?) {
        this.isPrivacyConfirmedByApp = isPrivacyConfirmedByApp
        this.application = application
    }


    /**
     * Feeds the switch into the same provider that initBDLocation handed to the config.
     */
    fun isEnterBackground(isBackground: Boolean) {
        backgroundProvider.onAppBackgroundSwitch(isBackground)
    }

    // 单次定位
    fun getLocationSingle(): DoubleArray {
        BDLocationClient("main_test")
                .setLocationMode(2)
                .setLocateAccuracy(0)
                .setLocationTimeOut(30000L)
                .setMaxCacheTime(10 * 60 * 1000L)
                .setLegitimate(true)
                .getLocation(object : BDLocationClient.Callback {
                    override fun onLocationChanged(location: BDLocation) = Unit

                    override fun onError(t: BDLocationException) = Unit

                }).let {
                    return doubleArrayOf(0.111, 0.111)
                }
    }

    // 持续定位
    fun continuationLocation() {
        // Asks for an update every 1000 ms until the next call, which stops this client first.
        continuationClient?.stopLocation()
        continuationClient = BDLocationClient("main_test").also {
            // All values are in milliseconds: 1000 between updates, a 30000 timeout and a 600000
            // (ten-minute) maximum cache age.
            it.setLocationInterval(1000L)
                    .setLocationMode(2)
                    .setLocationTimeOut(30000L)
                    .setMaxCacheTime(10 * 60 * 1000L)
                    .startLocation(object : BDLocationClient.Callback {
                        override fun onLocationChanged(location: BDLocation) {}

                        override fun onError(t: BDLocationException?) {}

                    })
        }
    }

}
