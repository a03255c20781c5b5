package com.bytedance.ug.sdk.luckydog.base.window.model;

import com.google.gson.annotations.SerializedName;

/**
 * A popup as cached by WindowLocalStorage: its id, the dialog position (scene) whose
 * red-packet-rain config lists it, and its texts.
 */
public class PopupModel {

    @SerializedName("popup_id")
    private long popupId;

    @SerializedName("position")
    private int position;

    @SerializedName("title")
    private String title;

    @SerializedName("sub_title")
    private String subTitle;

    public long getPopupId() {
        return popupId;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    @Override
    public String toString() {
        return "PopupModel{popupId=" + popupId + ", position=" + position + ", title='" + title + "'}";
    }
}
