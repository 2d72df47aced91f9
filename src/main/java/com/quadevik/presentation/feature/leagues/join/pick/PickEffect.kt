/*
 * One-off events emitted by LeaguePartnerViewModel for the screen: compose an invite email, show a
 * message or dialog, or continue with the partner.
 */
package com.quadevik.presentation.feature.leagues.join.pick

import com.quadevik.domain.entities.user.IUser

sealed class PickEffect {
    data class SendFindPartnerEmail(val subject: String, val text: String) : PickEffect()
    data class OnPartnerAvailable(val partner: IUser) : PickEffect()
    data class ShowToast(val message: String) : PickEffect()
    data class ShowPartnerUnavailableDialog(val title: String, val message: String) : PickEffect()
}
