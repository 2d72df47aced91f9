/*
 * Models a league's round layout: no rounds with an info text, or up to three rounds in ladder or
 * regular form.
 */
package com.quadevik.presentation.feature.leagues.details.adapter

sealed class LeagueRounds {

    /**
     * Every variant must supply this, so callers can read waiting-list info without checking the
     * variant.
     */
    abstract val leagueWaitingListInfo: WaitingListInfo?

    data class NoRounds(val info: String, override val leagueWaitingListInfo: WaitingListInfo?) : LeagueRounds()

    /**
     * Holds the same fields as Rounds; only the subclass marks it as a ladder, and any of the
     * three rounds may be null.
     */
    data class LadderRound(
            val showNoRounds: Boolean,
            val round1: LeagueRoundOverview?,
            val round2: LeagueRoundOverview?,
            val round3: LeagueRoundOverview?,
            override val leagueWaitingListInfo: WaitingListInfo?) : LeagueRounds()

    data class Rounds(
            val showNoRounds: Boolean,
            val round1: LeagueRoundOverview?,
            val round2: LeagueRoundOverview?,
            val round3: LeagueRoundOverview?,
            override val leagueWaitingListInfo: WaitingListInfo?) : LeagueRounds()
}
