/*
 * One-shot effects the dialog answers by closing itself; it uses data only from OnClubCreated.
 */
package com.quadevik.presentation.feature.club.create

import com.quadevik.domain.entities.places.Club

sealed class CreateClubEvent {
    data class FetchPlaceError(val message: String) : CreateClubEvent()
    data class CreateClubError(val message: String) : CreateClubEvent()
    data class OnClubCreated(val club: Club) : CreateClubEvent()
}
