/*
 * Formats the calendar day before a millisecond timestamp as day, full month name and year, using
 * the device's default time zone and locale.
 */
package com.quadevik.presentation.support

import java.text.SimpleDateFormat
import java.util.Calendar

object DateFormatter {

    fun formatPreviousDay(timestamp: Long): String {
        val dateFormat = SimpleDateFormat("dd MMMM, yyyy")
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        calendar.add(Calendar.DAY_OF_YEAR, -1)
        return dateFormat.format(calendar.time).toString()
    }
}
