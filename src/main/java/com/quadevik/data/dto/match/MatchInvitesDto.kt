/*
 * Match invitation payload: optional date and times, plus invited player ids.
 */
package com.quadevik.data.dto.match

import com.quadevik.scala.data.entities.dto.IdDto

data class MatchInvitesDto(
    val date: String?,
    val timeStart: String?,
    val timeEnd: String?,
    val players: List<IdDto>
)
