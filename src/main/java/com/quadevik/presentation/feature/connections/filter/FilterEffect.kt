/*
 * Effects for the UI: a toast message, or a filter result.
 */
package com.quadevik.presentation.feature.connections.filter

import com.quadevik.domain.entities.PlayersFilter

/**
 * Эффект,  выполенни UI
 */
sealed class FilterEffect {
    data class ShowToast(val message: String)  : FilterEffect()
    /**
     * The filter may be null.
     */
    data class SendResult(val filter: PlayersFilter?) : FilterEffect()
}
