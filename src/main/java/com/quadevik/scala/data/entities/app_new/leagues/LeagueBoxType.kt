/*
 * The two box formats: singles or doubles.
 */
package com.quadevik.scala.data.entities.app_new.leagues

enum class LeagueBoxType() {
    SINGLES, DOUBLES
}
