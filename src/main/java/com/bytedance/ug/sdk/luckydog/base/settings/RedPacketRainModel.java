/*
 * Holds the button text and schema that Gson reads from the red_packet_rain settings object.
 * RedPacketRainParser builds it, and toString prints both fields for logging.
 */
package com.bytedance.ug.sdk.luckydog.base.settings;

import com.google.gson.annotations.SerializedName;

/**
 * The red-packet-rain popup's button text and the schema its button opens.
 */
public class RedPacketRainModel {

    @SerializedName("button_text")
    private String buttonText;

    @SerializedName("schema")
    private String schema;

    public String getButtonText() {
        return buttonText;
    }

    public String getSchema() {
        return schema;
    }

    @Override
    public String toString() {
        return "RedPacketRainModel{buttonText='" + buttonText + "', schema='" + schema + "'}";
    }
}
