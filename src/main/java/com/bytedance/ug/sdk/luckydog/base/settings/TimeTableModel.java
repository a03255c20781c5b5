package com.bytedance.ug.sdk.luckydog.base.settings;

import com.google.gson.annotations.SerializedName;

/**
 * When an activity runs: start and end, epoch seconds.
 */
public class TimeTableModel {
    @SerializedName("start_time")
    public long startTime;

    @SerializedName("end_time")
    public long endTime;
}
