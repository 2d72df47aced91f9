/*
 * Models the four row kinds of the partner list; each subclass fixes its own
 * LeaguePartnerItemType, which the adapter uses as the view type.
 */
package com.quadevik.presentation.feature.leagues.join.adapter

import com.quadevik.domain.entities.user.IUser

sealed class LeaguePartnerItem(val type: LeaguePartnerItemType) {
    data class Label(val value: String) : LeaguePartnerItem(LeaguePartnerItemType.LABEL)
    object InfoSendEmail : LeaguePartnerItem(LeaguePartnerItemType.INFO_SEND_EMAIL)
    object InfoFindPartner : LeaguePartnerItem(LeaguePartnerItemType.INFO_FIND_PARTNER)
    data class Partner(val user: IUser) : LeaguePartnerItem(LeaguePartnerItemType.PARTNER)
}
