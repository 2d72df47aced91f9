/*
 * Row kinds whose ordinals serve as the adapter's view types.
 */
package com.quadevik.presentation.feature.agenda.adapter

enum class AgendaItemType {
    LABEL,
    PREVIEW,
    CREATE_NEW_GAME,
    MATCH_SCHEDULED_SINGLE,
    MATCH_SCHEDULED_DOUBLE,
    MATCH_OUTBOX,
    MATCH_INBOX,
}
