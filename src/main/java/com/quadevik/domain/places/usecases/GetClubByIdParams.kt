/*
 * Wraps the ClubId that GetClubByIdUseCase matches against each club's id.
 */
package com.quadevik.domain.places.usecases

import com.quadevik.domain.entities.places.ClubId

data class GetClubByIdParams(val clubId: ClubId)
