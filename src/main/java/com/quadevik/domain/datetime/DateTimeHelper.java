/*
 * Converts "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" and "HH:mm:ss" strings into epoch milliseconds,
 * relative phrases and day or time labels, and maps slider positions to half-hour clock times and
 * back. Formatters are created inside each call, so none is shared between calls or threads. On
 * the parsing methods a boolean flag moves only the parser to UTC, leaving any formatted output in
 * the device zone. Parse failures are logged and mapped to an empty string, 0 or -1.
 */
package com.quadevik.domain.datetime;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A helper class for date and time operations
 */
public class DateTimeHelper {

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in UTC whatever the device zone and
     * locale are.
     */
    public static String formatTimestamp(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date(timestamp));
    }

    /**
     * Parses value with the device locale, as UTC when parseAsUtc is set and otherwise in the
     * device zone, then lets DateUtils phrase its distance from now at one-second resolution.
     * Unparseable input is logged and yields an empty string.
     */
    public static String getRelativeTimeSpan(String value, boolean parseAsUtc) {
        long when = System.currentTimeMillis();
        long minResolution = DateUtils.SECOND_IN_MILLIS;

        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        if (parseAsUtc) {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        long time = 0;
        try {
            time = format.parse(value).getTime();
        } catch (Exception e) {
            Log.e("DateTimeHelper", "Date parse error: " + value);
            return "";
        }
        CharSequence ago = DateUtils.getRelativeTimeSpanString(time, when, minResolution);

        return ago.toString();
    }

    public static String formatDayLabel(String date, boolean fromUtc) {
        return formatDayLabelWithPattern(date, false, fromUtc);
    }

    /**
     * Only a time of day is parsed, so the instant falls on the epoch day and is printed as HH:mm
     * in the device zone. With fromUtc and a zone two hours ahead of UTC on that day, "14:30:00"
     * gives "16:30". A failure gives an empty string.
     */
    public static String formatTimeHourMinute(String date, boolean fromUtc) {
        // Parse the input time, optionally as UTC
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        if (fromUtc) {
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        SimpleDateFormat local = new SimpleDateFormat("HH:mm", Locale.getDefault());
        local.setTimeZone(TimeZone.getDefault());

        try {
            return local.format(sdf.parse(date));
        } catch (Exception e) {
            Log.e("DateTimeHelper", "Date parse error: " + date);
        }
        return "";
    }

    /**
     * Returns epoch milliseconds, or 0 after a logged failure, which is the same value the epoch
     * instant itself gives.
     */
    public static long parseTimestamp(String date, boolean fromUtc) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        if (fromUtc) {
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        try {
            return sdf.parse(date).getTime();
        } catch (Exception e) {
            Log.e("DateTimeHelper", "Date parse error: " + date);
        }
        return 0;
    }

    public static String formatDayLabelWithPattern(String date, boolean withYear, boolean swigInput) {
        if (withYear) {
            return reformatDate(date, "E MMM d yyyy", swigInput);
        } else {
            return reformatDate(date, "E MMM d", swigInput);
        }
    }

    public static String reformatDate(String date, String targetPattern, boolean swigInput) {
        return reformatDateWithPatterns(date, "yyyy-MM-dd", targetPattern, swigInput);
    }

    /**
     * Parses with sourcePattern and prints with targetPattern, both in the default locale, and
     * only the parser moves to UTC. A bad date string is logged and returns an empty string, while
     * an invalid pattern throws from a constructor before the try.
     */
    public static String reformatDateWithPatterns(String date, String sourcePattern, String targetPattern, boolean swigInput) {
        SimpleDateFormat parserSDF = new SimpleDateFormat(sourcePattern, Locale.getDefault());
        SimpleDateFormat outputSDF = new SimpleDateFormat(targetPattern, Locale.getDefault());

        if (swigInput) {
            parserSDF.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        try {
            return outputSDF.format(parserSDF.parse(date));
        } catch (Exception e) {
            Log.e("DateTimeHelper", "Date parse error: " + date);
        }
        return "";
    }

    public static String sliderToTime(int progress) {
        return sliderValueToTime(progress);
    }

    public static String sliderValueToTime(int progress) {
        // Each slider step is half an hour: value v maps to (v + 11) / 2 hours
        Double hours = (progress + 11) / 2.0;
        int hoursInteger = hours.intValue();
        // For non-negative progress the fraction is 0 or 0.5, so minutes are 0 or 30: progress 0
        // gives 5.5 hours, "5:30", and progress 1 gives "6:00".
        int minutesInteger = Double.valueOf((hours.doubleValue() - hoursInteger) * 60.0).intValue();

        String minutesFormat = minutesInteger == 0 ? "00" : String.valueOf(minutesInteger);

        return String.valueOf(hoursInteger) + ":" + minutesFormat;
    }

    /**
     * Reverses sliderValueToTime: the time becomes fractional hours h, which map to 2h - 11, so
     * "17:30" gives 17.5 and slider value 24. Empty input, or text that fails to split and parse,
     * such as one with no colon, returns -1.
     */
    public static int timeToSliderValue(String time) {
        int sliderValue = -1;
        int timeInMinutes = 0;
        if (!TextUtils.isEmpty(time)) {
            try {
                String arr[] = time.split(":");

                int hours = Integer.valueOf(arr[0]);
                String minutes = arr[1];
                if (!minutes.equalsIgnoreCase("00")) {
                    timeInMinutes += Integer.valueOf(minutes);
                }

                timeInMinutes += (hours * 60);

                double timeFloat = ((double) timeInMinutes / 60);

                sliderValue = (int) (((timeFloat - 11) * 2) + 11);
            } catch (Exception e) {
                Log.e("DateTimeHelper", "timeToSlider -> Exception: " + e.getMessage());
            }
        }
        Log.d("DateTimeHelper", "timeToSlider -> time: " + time + ", sliderValue: " + sliderValue);
        return sliderValue;
    }
}
