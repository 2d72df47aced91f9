/*
 * Lets date code refer to DateUtils2 as DateTimeUtils.
 */
package com.quadevik.domain.date

typealias DateTimeUtils = com.quadevik.domain.datetime.DateUtils2
