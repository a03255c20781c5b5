/*
 * Shifts a date by a calendar field in the default time zone and locale; negative amounts move it
 * back.
 */
package com.bytedance.location.sdk.module.util;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static Date addHours(Date date, int hours) {
        return add(date, Calendar.HOUR_OF_DAY, hours);
    }

    public static Date addDays(Date date, int days) {
        // Across a daylight-saving change the wall-clock time is kept, so one day may span 23 or
        // 25 hours.
        return add(date, Calendar.DAY_OF_MONTH, days);
    }

    private static Date add(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }
}
