/*
 * One-off messages for the connections screen, shown as a toast or a snackbar.
 */
package com.quadevik.presentation.feature.connections.my

sealed class ConnectionsEffect {
    data class ShowToast(val message: String) : ConnectionsEffect()
    data class ShowSnackBar(val message: String) : ConnectionsEffect()
}
