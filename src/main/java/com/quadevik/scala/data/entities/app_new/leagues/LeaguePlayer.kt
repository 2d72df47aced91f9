/*
 * A league player: an NUser with optional league standing data and a flag for the current user.
 */
package com.quadevik.scala.data.entities.app_new.leagues

import com.quadevik.scala.data.entities.app_new.NUser

class LeaguePlayer(id: Int): NUser(id) {
    var pivot: LeaguePlayerPivot? = null

    var isCurrentUser = false
}
