/*
 * Groups a match with a list of users as one value.
 */
package com.quadevik.domain.usecase.match

import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.user.IUser

data class UpdateMatchInvitesParams(
    val match: IMatch,
    val invites: List<IUser>
)
