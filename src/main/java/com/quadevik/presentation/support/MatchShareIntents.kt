package com.quadevik.presentation.support

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Shares a match by e-mail: the subject names the sport, day and start time; the body is text.
 */
fun shareByEmail(context: Context?, sportType: String, date: String, time: String, text: String) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "message/rfc822"
        putExtra(Intent.EXTRA_SUBJECT, "$sportType $date $time")
        putExtra(Intent.EXTRA_TEXT, text)
    }
    context?.startActivity(Intent.createChooser(intent, null))
}

/**
 * Opens the calendar's new-event screen for a match starting at date (yyyy-MM-dd) and time
 * (HH:mm), with the link as its description.
 */
fun addCalendarEvent(context: Context, sportType: String, date: String, time: String, link: String) {
    val intent = Intent(Intent.ACTION_INSERT).apply {
        data = CalendarContract.Events.CONTENT_URI
        putExtra(CalendarContract.Events.TITLE, sportType)
        putExtra(CalendarContract.Events.DESCRIPTION, link)
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse("$date $time")?.let {
            putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, it.time)
        }
    }
    context.startActivity(intent)
}
