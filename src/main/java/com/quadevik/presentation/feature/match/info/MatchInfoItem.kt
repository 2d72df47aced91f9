/*
 * Joins a match to its MatchInfoType display kind.
 */
package com.quadevik.presentation.feature.match.info

import com.quadevik.domain.entities.match.IMatch

data class MatchInfoItem(
    val type: MatchInfoType,
    val match: IMatch
)
