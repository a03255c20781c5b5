package com.bytedance.ug.sdk.luckydog.base.settings;


/**
 * The SDK's bottom-bar tab settings (server "tab_info"); nothing in this tree reads a field of it.
 */
public class TabInfoModel {
}
