/*
 * Maps status strings to game states. from ignores case, so "Open" gives OPEN, and it throws
 * NoSuchElementException when nothing matches.
 */
package com.quadevik.scala.data.entities.app_new

enum class GameStatus constructor(var status: String){

    OPEN("open"),
    SCHEDULED("scheduled"),
    CLOSED("closed");

    companion object {
        fun from(status: String): GameStatus = GameStatus.values().first { it.status.toLowerCase() == status.toLowerCase() }
    }
}
