/*
 * Separates the date grid's today cell, later-day cells and trailing extra cell.
 */
package com.quadevik.presentation.widgets.match.choosedate

enum class DateOptionType {
    TYPE_TODAY,
    TYPE_DAY,
    TYPE_MORE
}
