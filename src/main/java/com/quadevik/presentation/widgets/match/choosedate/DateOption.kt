/*
 * Holds one date-grid cell: kind, midnight timestamp, labels and availability.
 */
package com.quadevik.presentation.widgets.match.choosedate

class DateOption @JvmOverloads constructor(var type: DateOptionType, var dateTimeMs: Long = 0) {
    var value: String? = null
    var dayOfWeek: String? = null
    var dayOfMonth: String? = null
    var isAvailable = true
}
