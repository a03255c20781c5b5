/*
 * Turns the settings JSON text into a RedPacketRainModel by picking out its red_packet_rain object
 * and handing that object's text to Gson. Empty text, a missing object and any parse failure all
 * give null; a parse failure is logged first.
 */
package com.bytedance.ug.sdk.luckydog.base.settings;

import android.text.TextUtils;

import com.bytedance.ug.sdk.luckydog.base.log.LuckyDogLogger;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Reads the red-packet-rain model from the settings JSON text; null when there is none.
 */
public class RedPacketRainParser {

    private static final String TAG = "RedPacketRainParser";

    public static RedPacketRainModel parse(String settings) {
        if (TextUtils.isEmpty(settings)) {
            return null;
        }
        try {
            JSONObject redPacketRain = new JSONObject(settings).optJSONObject("red_packet_rain");
            return redPacketRain == null ? null : new Gson().fromJson(redPacketRain.toString(), RedPacketRainModel.class);
        } catch (Exception e) {
            LuckyDogLogger.e(TAG, e.getLocalizedMessage(), e);
            return null;
        }
    }
}
