/*
 * Exposes the four home match lists that the view reads.
 */
package com.quadevik.presentation.feature.main.home

import com.quadevik.domain.entities.match.IMatch

interface HomeMatchLists {
    val matchInvites: List<IMatch>
    val agendaMatches: List<IMatch>
    val openCityMatchInvites: List<IMatch>
    val openClubMatchInvites: List<IMatch>
}
