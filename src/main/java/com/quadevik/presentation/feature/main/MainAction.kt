package com.quadevik.presentation.feature.main

import android.content.Intent
import com.quadevik.presentation.support.ChatType2

sealed class MainAction {
    object InitAction : MainAction()
    data class CheckDynamicLinkAction(val action: ChatType2, val targetId: Int?) : MainAction()
    data class CheckDynamicLinkIntent(val intent: Intent) : MainAction()
}
