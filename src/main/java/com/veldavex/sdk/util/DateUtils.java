/*
 * Parses and formats Date values with a new SimpleDateFormat on each call, returning null instead
 * of throwing when the input is null or unparseable.
 */
package com.veldavex.sdk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtils {
    /**
     * Returns null for null input or for text not matching yyyy-MM-dd HH:mm:ss. Both methods use
     * US Eastern time (America/New_York).
     */
    public static Date parseDate(String date) {
        SimpleDateFormat dateFormat;
        try {
            // A fresh formatter per call means no SimpleDateFormat instance is shared, since that
            // class is not thread-safe.
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getTimeZone("America/New_York"));
            return dateFormat.parse(date);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static String formatDate(Date date) {
        SimpleDateFormat dateFormat;
        try {
            // The output spans two lines: the day, short month name and year, then the platform
            // line separator, then the time. The month name follows the default locale.
            dateFormat = new SimpleDateFormat("dd MMM yyyy" + System.getProperty("line.separator") + "HH:mm:ss", Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getTimeZone("America/New_York"));
            return dateFormat.format(date);
        } catch (NullPointerException ignored) {
        }
        return null;
    }
}
