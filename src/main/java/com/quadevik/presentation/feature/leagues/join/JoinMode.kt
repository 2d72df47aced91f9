/*
 * Modes for joining a league, carried through intents by their enum name.
 */
package com.quadevik.presentation.feature.leagues.join

enum class JoinMode {
    JOIN,
    ADD_TO_WAITING_LIST,
    ADD_TO_WAITING_LIST_LADDER,
    ADD_TO_WAITING_LIST_BOX
}
