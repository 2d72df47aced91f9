/*
 * Read-only slice of add-score state with what is needed to show the match and pick a pair.
 */
package com.quadevik.presentation.feature.match.addscore

import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.user.IUser

interface AddScoreStateView {
    val match: IMatch?
    val currentUser: IUser?
    val otherPlayers: List<IUser>
    val chosenPairIndex: Int
    val isLoading: Boolean
}
