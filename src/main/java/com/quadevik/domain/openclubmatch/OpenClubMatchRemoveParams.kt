/*
 * Wraps the one OpenMatch that the remove use case hands on.
 */
package com.quadevik.domain.openclubmatch

import com.quadevik.domain.entities.match.OpenMatch

data class OpenClubMatchRemoveParams(
    val match: OpenMatch,
)
