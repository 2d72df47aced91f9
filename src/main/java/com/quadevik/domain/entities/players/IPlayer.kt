/*
 * Player contract extending the user with a display name and optional standings pivot.
 */
package com.quadevik.domain.entities.players

import com.quadevik.domain.entities.user.IUser

interface IPlayer : IUser {

    fun name(): String = profile().firstName

    fun pivot(): PlayerPivot?
}
