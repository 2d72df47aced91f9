/*
 * Maps numeric result codes to result kinds. For a code not listed here, from throws
 * NoSuchElementException.
 */
package com.quadevik.scala.data.entities.app_new

enum class GameResultType constructor(var value: Int){

    UNKNOWN(0),
    FRIENDLY(100),
    WIN(200),
    LOSS(300),
    OTHER(400);


    companion object {
        fun from(value: Int): GameResultType = values().first { it.value == value }
    }
}
