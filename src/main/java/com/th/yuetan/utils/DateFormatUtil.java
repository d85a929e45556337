package com.th.yuetan.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time strings for file names.
 */
public class DateFormatUtil {

    /**
     * The current time as "yyyyMMddHHmmssSSS", e.g. 20240501153012345.
     */
    public static String getCurTimeString() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
    }
}
