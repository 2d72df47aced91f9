/*
 * Pairs a row type with the optional label or match it displays.
 */
package com.quadevik.presentation.feature.agenda.adapter

import com.quadevik.domain.entities.match.IMatch

data class AgendaItem(
    val type: AgendaItemType,
    val label: String? = null,
    val match: IMatch? = null,
)
