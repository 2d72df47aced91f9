/*
 * Exposes the read-only list of club rows that the picker screen renders.
 */
package com.quadevik.presentation.feature.club

import com.quadevik.presentation.feature.club.list.ClubItem

interface ClubsState {
    val clubs: List<ClubItem>
}
