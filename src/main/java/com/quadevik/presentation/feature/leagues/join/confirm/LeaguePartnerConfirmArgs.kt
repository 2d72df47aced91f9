/*
 * Lets the screen supply the current user and say whether a partner is required.
 */
package com.quadevik.presentation.feature.leagues.join.confirm

import com.quadevik.domain.entities.user.IUser

interface LeaguePartnerConfirmArgs {
    fun currentUser(): IUser?
    fun isPartnerRequired(): Boolean
}
