package com.quadevik.scala.data.chat;

import android.text.TextUtils;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Helpers that turn server date strings into display strings. Most wrappers expect input in
 * DATE_TIME_FORMAT and read it as UTC.
 */
public class DateUtils2 {
    public static String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static String DATE_FORMAT = "yyyy-MM-dd";
    public static String MONTH_DAY_FORMAT = "MMMM d";
    public static String TIME_FORMAT = "HH:mm";
    public static String SHORT_MONTH_DAY_FORMAT = "MMM d";
    public static String DAY_MONTH_YEAR_FORMAT = "dd MMMM yyyy";

    /**
     * Returns the current datetime in UTC using the format in DATE_TIME_FORMAT
     *
     * @return the current datetime in UTC.
     */
    public static String getCurrentUtcDateTime() {
        // Formats the current instant in UTC. For example, 14:00 local time on a UTC+2 device
        // yields 12:00:00 in the string.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        return sdf.format(new Date());
    }

    /**
     * Based on the given sourceDate, this method generates the timestamp in UTC using the
     * given sourceFormat.
     *
     * @param sourceDate   source date to extract the timestamp.
     * @param sourceFormat format to extract the sourceDate
     * @return the timestamp of the given date in UTC.
     */
    public static long parseUtcToMillis(String sourceDate, String sourceFormat) {
        return parseToMillis(sourceDate, sourceFormat, true);
    }

    public static String formatShortMonthDay(String sourceDate) {
        return formatDateWithPattern(sourceDate, DATE_TIME_FORMAT, SHORT_MONTH_DAY_FORMAT);
    }

    public static String formatTime(String sourceDate) {
        return formatDateWithPattern(sourceDate, DATE_TIME_FORMAT, TIME_FORMAT);
    }

    public static long parseDateTimeToMillis(String sourceDate) {
        return parseUtcToMillis(sourceDate, DATE_TIME_FORMAT);
    }

    public static String formatMonthDay(String sourceDate) {
        return formatDateWithPattern(sourceDate, DATE_TIME_FORMAT, MONTH_DAY_FORMAT);
    }

    /**
     * Parses in the device's default time zone and locale. Returns null for null or empty input,
     * and when the text does not match sourceFormat.
     */
    public static Date parseDate(String sourceDate, String sourceFormat) {
        Date date = null;
        if (!TextUtils.isEmpty(sourceDate)) {
            try {
                date = new SimpleDateFormat(sourceFormat, Locale.getDefault()).parse(sourceDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /**
     * Based on the given sourceDate, this method generates the timestamp in UTC if is needed
     * using the given sourceFormat.
     *
     * @param sourceDate   source date to extract the timestamp.
     * @param sourceFormat format to extract the sourceDate
     * @return the timestamp of the given date.
     */
    public static long parseToMillis(String sourceDate, String sourceFormat, boolean utcTimeZone) {
        // Stays 0 when parsing fails, so callers cannot tell a failure from the epoch.
        long timestamp = 0l;
        try {
            SimpleDateFormat oSdf = new SimpleDateFormat(sourceFormat, Locale.getDefault());
            if (utcTimeZone) {
                oSdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            timestamp = oSdf.parse(sourceDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public static String formatDate(String sourceDate) {
        return formatDateWithPattern(sourceDate, DATE_TIME_FORMAT, DATE_FORMAT);
    }

    /**
     * Every wrapper that comes through here reads the source as UTC and uppercases a trailing am
     * or pm marker.
     */
    public static String formatDateWithPattern(String sourceDate, String sourceFormat, String targetFormat) {
        return formatDateWithZone(sourceDate, sourceFormat, targetFormat, true);
    }

    public static String formatDateWithZone(String sourceDate, String sourceFormat, String targetFormat, boolean gmtToLocalTime) {
        return formatDateWithAmPm(sourceDate, sourceFormat, targetFormat, gmtToLocalTime, true);
    }

    public static String formatDateWithAmPm(String fromDate, String fromFormat, String toFormat, boolean isUTC, boolean isUppercaseAmPm) {
        // Null or empty input yields the placeholder "-", while a parse failure yields null.
        if (TextUtils.isEmpty(fromDate)) return "-";

        String formattedDate = null;
        Date parsedDate = null;
        // Parsing uses Locale.US, so month and AM/PM text in the source is read the same way on
        // every device.
        SimpleDateFormat sdf = new SimpleDateFormat(fromFormat, Locale.US);

        // When set, the source is read as UTC and DateFormat.format then renders it in the device
        // time zone. For example, 14:07:00 with TIME_FORMAT shows 16:07 on a UTC+2 device.
        if (isUTC) {
            TimeZone utcZone = TimeZone.getTimeZone("UTC");
            sdf.setTimeZone(utcZone);
        }

        try {
            parsedDate = sdf.parse(fromDate);
            formattedDate = (String) DateFormat.format(toFormat, parsedDate);

            // Only acts when the formatted text ends in am or pm, so "3:05 pm" becomes "3:05 PM".
            // Formats without a marker pass through unchanged.
            if (isUppercaseAmPm && formattedDate.length() >= 2) {
                String currentAmPm = formattedDate.substring(formattedDate.length() - 2).toUpperCase();
                if (currentAmPm.equalsIgnoreCase("AM")) {
                    formattedDate = formattedDate.replace("am", currentAmPm);
                } else if (currentAmPm.equalsIgnoreCase("PM")) {
                    formattedDate = formattedDate.replace("pm", currentAmPm);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }
}
