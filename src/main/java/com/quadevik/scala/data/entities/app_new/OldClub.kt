/*
 * Plain data holder pairing a club id with its name.
 */
package com.quadevik.scala.data.entities.app_new

data class OldClub(
        var id: Int,
        var name: String
)
