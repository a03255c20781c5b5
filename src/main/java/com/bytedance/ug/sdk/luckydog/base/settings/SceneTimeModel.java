/*
 * Gson-bound pair of a scene number and its list of times in seconds. The scene is 0 and the list
 * null when the JSON lacks them.
 */
package com.bytedance.ug.sdk.luckydog.base.settings;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The times (seconds) set for one timing scene.
 */
public class SceneTimeModel {
    @SerializedName("scene")
    private int scene;

    @SerializedName("times")
    private List<Integer> times;

    public int getScene() {
        return scene;
    }

    public List<Integer> getTimes() {
        return times;
    }
}
