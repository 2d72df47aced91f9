/*
 * One-off screen events: toast or snackbar messages, or a change at one list index.
 */
package com.quadevik.presentation.feature.connections

sealed class ConnectionsEffect {
    data class ShowToast(val message: String) : ConnectionsEffect()
    data class SnackBar(val message: String) : ConnectionsEffect()
    data class NotifyChange(val index: Int) : ConnectionsEffect()
}
