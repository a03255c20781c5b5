package com.bytedance.ug.sdk.luckydog.base.settings;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Where the red-packet-rain dialog of one scene (dialog position) may show.
 */
public class RedPacketRainConfig {
    @SerializedName("scene")
    private int scene;

    @SerializedName("ids")
    public List<String> ids;

    /** 0: everywhere, 1: not in blockList, 2: only in allowList. */
    @SerializedName("mode")
    public int mode;

    @SerializedName("block_list")
    public List<String> blockList;

    @SerializedName("allow_list")
    public List<String> allowList;

    @SerializedName("status")
    public int status = 1;

    public int getScene() {
        return scene;
    }
}
