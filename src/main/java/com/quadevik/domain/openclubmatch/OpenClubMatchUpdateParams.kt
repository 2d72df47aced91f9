/*
 * Wraps the one OpenMatch that the update use case hands on.
 */
package com.quadevik.domain.openclubmatch

import com.quadevik.domain.entities.match.OpenMatch

data class OpenClubMatchUpdateParams(
    val match: OpenMatch,
)
