/*
 * Formats a Date as text by pattern, with a fresh SimpleDateFormat on each call, so no formatter
 * instance is shared.
 */
package com.zalvonex.baselibrary.component.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * e.g. "2019-03-08 14:05:09".
     */
    public static String getDateTime(Date date) {
        return format(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
