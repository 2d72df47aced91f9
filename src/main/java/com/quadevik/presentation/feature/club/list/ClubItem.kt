/*
 * One row: type picks its holder, label fills label rows, club fills club rows.
 */
package com.quadevik.presentation.feature.club.list

import com.quadevik.domain.entities.places.Club

data class ClubItem(
        val type: ClubItemType,
        val label: String? = null,
        val placeId: String? = null,
        val club: Club? = null
)
