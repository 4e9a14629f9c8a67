/*
 * Formats and parses dates by pattern. Each call builds a new US-locale SimpleDateFormat, so no
 * formatter instance is shared between calls. Only the HTTP date pattern is pinned to GMT; the
 * others use the device's time zone.
 */
package com.daldetec.maf.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

    /**
     * Local time, e.g. "20200101120000".
     */
    public static final String TIMESTAMP_FORMAT = "yyyyMMddHHmmss";
    /**
     * The HTTP Date header, e.g. "Wed, 01 Jan 2020 04:00:00 GMT".
     */
    public static final String HTTP_DATE_FORMAT = "EEE, dd MMM yyyy HH:mm:ss zzz";

    private static SimpleDateFormat formatter(String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.US);
        // Matched by string equality, so only this exact constant gets GMT.
        if (HTTP_DATE_FORMAT.equals(format)) {
            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        }
        return formatter;
    }

    public static String format(String format, long millis) {
        return formatter(format).format(millis);
    }

    /**
     * Text that does not parse gives the current time.
     */
    public static long parse(String format, String text) {
        try {
            return formatter(format).parse(text).getTime();
        } catch (ParseException e) {
            // Callers get the current time rather than an exception, so a bad text cannot be told
            // apart from a present timestamp.
            return System.currentTimeMillis();
        }
    }
}
