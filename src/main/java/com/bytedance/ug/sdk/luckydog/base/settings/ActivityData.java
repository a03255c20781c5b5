package com.bytedance.ug.sdk.luckydog.base.settings;

import com.google.gson.annotations.SerializedName;

/**
 * One activity of the server settings with its time table.
 */
public class ActivityData {
    @SerializedName("activity_id")
    private String activityId;

    @SerializedName("time_table")
    private TimeTableModel timeTable;

    public String getActivityId() {
        return activityId;
    }

    public TimeTableModel getTimeTable() {
        return timeTable;
    }
}
