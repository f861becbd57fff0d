/*
 * Formats a seconds timestamp in the default locale and time zone.
 */
package com.brinotec.tencentAdMore.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 列表条目的时间显示
 */
public class DateUtil {

    /**
     * @param createTime 时间戳（秒）
     * @return yyyy-MM-dd HH:mm
     */
    public static String format(int createTime) {
        // The 1000L makes the multiply happen in long, so large second values do not overflow int.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(createTime * 1000L));
    }
}
