/*
 * Agenda pager tabs. Declaration order sets each tab's page position and item id.
 */
package com.quadevik.presentation.feature.agenda

enum class AgendaTab {
    INVITES,
    PLANNED
}
