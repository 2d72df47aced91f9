/*
 * Parses date strings into DateTime millisecond values, formats DateTime values back into strings,
 * and renders the distance to a date as a localized count with a unit. Parsing goes through
 * parseDate: parseUtcDate and parseDateWithTime call it with the fixed "yyyy-MM-dd HH:mm:ss"
 * pattern. Formatting goes through format, which formatShort calls. A failed parse yields
 * DateTime(0), and format turns that back into an empty string. Each call builds its own
 * SimpleDateFormat, so calls share no formatter between them.
 */
package com.quadevik.domain.datetime

import android.content.Context
import android.text.format.DateFormat
import com.quadevik.domain.R
import com.quadevik.domain.datatypes.DateTime
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

typealias DateUtils = DateUtils2

class DateUtils2 {
  companion object Formatter {

    /**
     * Returns the companion itself, so callers can write DateUtils.formatter.parseDate(...) as
     * well as DateUtils.parseDate(...).
     */
    val formatter get() = this

    fun parseDate(date: String, inputPattern: String, utc: Boolean): DateTime {
      try {
        val inputFormat =  SimpleDateFormat(inputPattern, Locale.getDefault())
        if (utc) {
          inputFormat.timeZone = TimeZone.getTimeZone("UTC")
        }
        // When utc is false the input zone is the default zone and offset is 0. When utc is true,
        // offset equals the default zone's raw offset. Example: in a UTC+2 default zone,
        // "2020-01-01 10:00:00" parses as 10:00Z, and subtracting 7,200,000 ms gives 08:00Z.
        // rawOffset ignores daylight saving.
        val offset = TimeZone.getDefault().rawOffset - inputFormat.timeZone.rawOffset
        return DateTime(inputFormat.parse(date)!!.time - offset)
      } catch (e: ParseException) {
        e.printStackTrace()
      }

      // Reached only after a ParseException. The 0 value is what format later treats as "no date".
      return DateTime(0)
    }

    fun parseUtcDate(date: String): DateTime {
      return parseDate(date, "yyyy-MM-dd HH:mm:ss", utc = true)
    }

    fun format(dateTime: DateTime, desiredPattern: String): String {
      // Zero and negative values, including the parse-failure sentinel, skip formatting and return
      // "".
      if (dateTime.dateTimeMs > 0) {
        val date = Date(dateTime.dateTimeMs)
        try {
          return DateFormat.format(desiredPattern, date) as String
        } catch (e: ParseException) {
          e.printStackTrace()
        }
      }

      return ""
    }

    fun parseDateWithTime(date: String, time: String): DateTime {
      // String.replace swaps every "00:00:00", so "2021-05-03 00:00:00" with "14:30:00" becomes
      // "2021-05-03 14:30:00", which is parsed in the default zone. Input without that text is
      // parsed unchanged.
      val dateTimeString = date.replace("00:00:00", time) // replace date time to given time
      return parseDate(dateTimeString, "yyyy-MM-dd HH:mm:ss", utc = false)
    }

    /*
     * Format dateTime as 'EEE, MMM d, HH:mm'.
     */
    fun formatShort(dateTime: DateTime): String? {
      return format(dateTime, "EEE, MMM d, HH:mm")
    }

    fun timeAgo(dateTime: DateTime, context: Context): String {
      return timeAgo(Date(dateTime.dateTimeMs), context)
    }

    fun timeAgo(date: Date, context: Context): String {

      val now = Date()
      // Integer division truncates toward zero. A date 90 minutes ahead gives 90, which falls in
      // the hours branch as "1 hour". Any past date gives a negative value, which is shown as "0
      // minutes".
      val minutesDif = (date.time - now.time) / 60000

      // Each bucket's upper bound is inclusive, so exactly 60 minutes stays "60 minutes" and
      // exactly 24 hours shows "24 hours". Weeks cover 8 to 30 days (1 to 4), months are counted
      // as 30 days and years as 365.
      val timeAgo = if (minutesDif < 0) {
        "0 " + context.getString(R.string.minutes)
      } else if (minutesDif <= 60) {
        val minutes = if (minutesDif == 1L) R.string.minute else R.string.minutes
        minutesDif.toString() + " " + context.getString(minutes)
      } else if (minutesDif <= 24 * 60) {
        val hours = (minutesDif / 60).toInt()
        val timeString = if (hours == 1) R.string.hour else R.string.hours
        hours.toString() + " " + context.getString(timeString)
      } else if (minutesDif <= 24 * 60 * 7) {
        val days = (minutesDif / (24 * 60)).toInt()
        val timeString = if (days == 1) R.string.day else R.string.days
        days.toString() + " " + context.getString(timeString)
      } else if (minutesDif <= 24 * 60 * 30) {
        val weeks = (minutesDif / (24 * 60 * 7)).toInt()
        val timeString = if (weeks == 1) R.string.week else R.string.weeks
        weeks.toString() + " " + context.getString(timeString)
      } else if (minutesDif <= 24 * 60 * 365) {
        val months = (minutesDif / (24 * 60 * 30)).toInt()
        val timeString = if (months == 1) R.string.month else R.string.months
        months.toString() + " " + context.getString(timeString)
      } else {
        val years = (minutesDif / (24 * 60 * 365)).toInt()
        val timeString = if (years == 1) R.string.year else R.string.years
        years.toString() + " " + context.getString(timeString)
      }

      return timeAgo
    }

    fun currentUtcTime(): String {
      // The fixed locale keeps the output independent of the device's locale and matches the
      // pattern parseUtcDate reads.
      return formatUtcNow("yyyy-MM-dd HH:mm:ss", Locale.US)
    }

    fun formatUtcNow(pattern: String, locale: Locale = Locale.getDefault()): String {
      val sdf = SimpleDateFormat(pattern, locale)
      sdf.timeZone = TimeZone.getTimeZone("UTC")
      return sdf.format(Date())
    }
  }
}
