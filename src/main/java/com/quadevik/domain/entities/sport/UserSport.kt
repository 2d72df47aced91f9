/*
 * Holds a user's tennis and padel entries, where null means that sport is absent.
 */
package com.quadevik.domain.entities.sport

data class UserSport(
    val tennis: Tennis?,
    val padel: Padel?
)
