/*
 * Checks that a bare calendar date formats to its own weekday and day when the default zone lies
 * west of UTC, saving and restoring the process-wide default zone and locale around the call.
 */
package com.quadevik.domain.datetime

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Locale
import java.util.TimeZone

class DateTimeHelperTest {

    @Test
    fun aDayLabelKeepsItsDayWestOfUtc() {
        val zone = TimeZone.getDefault()
        val locale = Locale.getDefault()
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
            Locale.setDefault(Locale.US)
            assertEquals("Sun Dec 20", DateTimeHelper.formatDayLabel("2026-12-20", false))
        } finally {
            TimeZone.setDefault(zone)
            Locale.setDefault(locale)
        }
    }
}
