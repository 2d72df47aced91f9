/*
 * Names the sport whose rating is to be changed.
 */
package com.quadevik.domain.account

import com.quadevik.domain.entities.sport.Sport

data class ChangeSportRatingParams(
    val sport: Sport
)
