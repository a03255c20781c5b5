package com.bytedance.ug.sdk.luckydog.base.adapter;

/**
 * The host adapter that DependManager loads by name; it times scenes for the SDK.
 */
public interface LuckyDogAdapter extends TimeSyncService {
}
