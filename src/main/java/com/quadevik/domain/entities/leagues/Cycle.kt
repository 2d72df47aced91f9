/*
 * Holds one league cycle with its competition type, dates, status, boxes and payment state; unless
 * given, boxes is empty, latestBox and joinedParticipants are null and paymentStatus is NONE.
 */
package com.quadevik.domain.entities.leagues

import com.quadevik.domain.entities.match.IParticipant

data class Cycle(
    val id: CycleId,
    val leagueId: Int,
    val competitionType: CompetitionType,
    val date: CycleDate,
    val status: CycleStatus,
    val participantsCount: Int?,
    val latestBox: Box? = null,
    val boxes: List<Box> = emptyList(),
    val joinedParticipants: List<IParticipant>? = null,
    val paymentStatus: CyclePaymentStatus = CyclePaymentStatus.NONE
)
