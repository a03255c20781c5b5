/*
 * Host clipboard adapter: reads the clipboard texts as a list, and writes text with an optional
 * append.
 */
package com.bytedance.ug.sdk.luckydog.api.depend;

import java.util.List;

public interface ILuckyDogClipboardConfig {
    List<String> getClipBoardText();

    boolean setClipBoardText(CharSequence label, CharSequence text, boolean isAppend);
}
