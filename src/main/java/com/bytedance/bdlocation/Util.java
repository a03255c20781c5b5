package com.bytedance.bdlocation;

import java.util.Locale;

public class Util {

    /**
     * The BCP-47 tag of a locale, e.g. "zh-CN"; the default locale when none is given.
     */
    public static String languageTag(Locale locale) {
        if (locale == null) {
            locale = Locale.getDefault();
        }
        return locale.toLanguageTag();
    }
}
