/*
 * One-off invite-step events the fragment maps to a toast, a host title update or navigation.
 */
package com.quadevik.presentation.feature.match.create.steps.third.invite

sealed class InviteEffect {
    data class ShowToast(val message: String) : InviteEffect()
    data class SetStepTitle(val title: String) : InviteEffect()
    object NavigateNext : InviteEffect()
    object NavigateBack : InviteEffect()
}
