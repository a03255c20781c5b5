/*
 * Binds the tiger_data settings through RawJsonSettings, whose Gson adapter factory is named on
 * the class, and exposes the parsed red packet rain dialog configs. dataType tells the base class
 * to parse the JSON into TigerData, and the no-argument constructor passes it an empty JSON object
 * text.
 */
package com.bytedance.ug.sdk.luckydog.base.settings;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The server's tiger (big event) data ("tiger_data"), with its JSON text.
 */
@JsonAdapter(RawJsonSettings.AdapterFactory.class)
public class TigerDataWithSource extends RawJsonSettings<TigerDataWithSource.TigerData> {
    public TigerDataWithSource() {
        super("{}");
    }

    @Override
    Type dataType() {
        return TigerData.class;
    }

    public static class TigerData {
        @SerializedName("red_packet_rain")
        private RedPacketRain redPacketRain;

        public RedPacketRain getRedPacketRain() {
            return redPacketRain;
        }
    }

    public static class RedPacketRain {
        /**
         * Each entry holds the place rules for one dialog scene; the list is null when the JSON
         * has no dialog_configs.
         */
        @SerializedName("dialog_configs")
        private List<RedPacketRainConfig> dialogConfigs;

        public List<RedPacketRainConfig> getDialogConfigs() {
            return dialogConfigs;
        }
    }
}
