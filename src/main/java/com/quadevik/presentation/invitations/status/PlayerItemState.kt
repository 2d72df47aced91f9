/*
 * Player entry states; only NONE and REJECTED are defined.
 */
package com.quadevik.presentation.invitations.status

enum class PlayerItemState {

    NONE,
    REJECTED
}
