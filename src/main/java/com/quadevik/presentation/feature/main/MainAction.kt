/*
 * Inputs to MainViewModel. InitAction starts loading. The dynamic-link pair first parses an
 * Intent, then handles the parsed link type and target id. The open actions fetch one match or
 * user.
 */
package com.quadevik.presentation.feature.main

import android.content.Intent
import com.quadevik.domain.entities.match.MatchId
import com.quadevik.domain.entities.user.UserId
import com.quadevik.presentation.support.ChatType2

sealed class MainAction {
    object InitAction : MainAction()
    data class CheckDynamicLinkAction(val action: ChatType2, val targetId: Int?) : MainAction()
    data class CheckDynamicLinkIntent(val intent: Intent) : MainAction()
    data class OpenMatchAction(val matchId: MatchId) : MainAction()
    data class OpenUserAction(val userId: UserId) : MainAction()
}
