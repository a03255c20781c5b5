/*
 * Gson-mapped payload for one in-app notification letter; it is Serializable so it can travel
 * inside a Bundle to the notification queue.
 */
package com.bytedance.ug.sdk.luckydog.window.notification;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class InAppNotificationModel implements Serializable {
    //信件ID
    @SerializedName("letter_id")
    public long letterId;

    //标题
    @SerializedName("title")
    public String title;

    //内容
    @SerializedName("sub_title")
    public String subTitle;

    //弹窗图标url
    @SerializedName("pic_url")
    public String picUrl;

    //跳转链接
    @SerializedName("schema")
    public String schema;

    @SerializedName("ts_show_ms")
    public long tsShowMs; //最早显示时间戳(毫秒)

    @SerializedName("ts_expire_ms")
    public long tsExpireMs; //过期时间戳(毫秒)

    /**
     * Read as-is from the payload; nothing in this class interprets it.
     */
    @SerializedName("duration")
    public int duration;

    //是否在横屏不可见
    @SerializedName("forbid_landscape")
    public boolean forbidLandscape;

    /**
     * NotificationActivityManager maps position 2 to scene -2, which keeps the letter off the main
     * page, and any other value to scene 0, which allows it anywhere.
     */
    @SerializedName("position")
    public int position;

    /**
     * Passed on to the request as its position URL list.
     */
    @SerializedName("block_urls")
    public ArrayList<String> blockUrls;

    // 按钮文案
    @SerializedName("button_text")
    public String buttonText;

    // 按钮背景色
    @SerializedName("button_bg")
    public String buttonBg;

    /**
     * Passed on to the request as its block list, next to the allow list below.
     */
    @SerializedName("android_block_list")
    public ArrayList<String> androidBlockList;

    @SerializedName("android_allow_list")
    public ArrayList<String> androidAllowList;

    /**
     * Covers only five fields, under labels that differ from the field names: content, iconUrl,
     * notificationId.
     */
    @Override
    public String toString() {
        return "InAppNotificationModel{" +
                "title='" + title + '\'' +
                ", content='" + subTitle + '\'' +
                ", iconUrl='" + picUrl + '\'' +
                ", schema='" + schema + '\'' +
                ", notificationId=" + letterId +
                '}';
    }
}
