/*
 * Carries the single Sport that UpdateUserSportUseCase2 writes into a profile update.
 */
package com.quadevik.domain.account

import com.quadevik.domain.entities.sport.Sport

data class SetSportRatingParams(
    val sport: Sport,
)
