/*
 * Row kinds whose ordinals serve as the adapter's view types.
 */
package com.quadevik.presentation.feature.leagues.join.adapter

enum class LeaguePartnerItemType {
    LABEL,
    INFO_SEND_EMAIL,
    INFO_FIND_PARTNER,
    PARTNER
}
