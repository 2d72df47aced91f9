/*
 * Lists the outcomes of a closed match, including tie and forfeit variants.
 */
package com.quadevik.domain.entities.match

enum class ClosedMatchResultType {
    FRIENDLY,
    WIN,
    LOSS,

    TIE,

    FORFEIT_WIN,
    FORFEIT_LOSS,

    FORFEIT_GLOBAL,

    OTHER,
    UNKNOWN
}
