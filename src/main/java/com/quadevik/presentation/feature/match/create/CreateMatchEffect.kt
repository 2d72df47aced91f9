/*
 * One-off events to the activity; Created tells it to show step one.
 */
package com.quadevik.presentation.feature.match.create

sealed class CreateMatchEffect {
    object Created : CreateMatchEffect()
}
