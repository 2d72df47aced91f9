/*
 * Collects a game's outcome. The winner and loser lists are created only on first add. The
 * per-user score rows in results can be read back either by position or by user id.
 */
package com.quadevik.scala.data.entities.app_new

import com.quadevik.scala.data.entities.app.Result
import com.quadevik.scala.data.entities.app.Score

class GameResult {

    var isWinner: Boolean? = null

    var winners: MutableList<NUser>? = null
    var losers: MutableList<NUser>? = null
    var winnerUserId: Int? = null

    var type: GameResultType = GameResultType.UNKNOWN

    var results = arrayListOf<Result>()

    /**
     * Creates the list on first use. The local copy is needed because a mutable property cannot be
     * smart-cast to non-null. addLosers follows the same pattern.
     */
    fun addWinners(user: NUser) {
        if (winners == null) winners = arrayListOf()
        val _winners = winners

        if (_winners != null)
            _winners.add(user)
    }

    fun addLosers(user: NUser) {
        if (losers == null) losers = arrayListOf()
        val _losers = losers

        if (_losers != null)
            _losers.add(user)
    }

    fun addResults(result: Result) {
        results.add(result)
    }

    fun clearResults() {
        results.clear()
    }

    /**
     * Both arguments are 1-based. With two rows, the first holding three scores, getScore(1, 3)
     * returns that row's third score and getScore(3, 1) returns "-".
     */
    fun getScore(user: Int, set: Int): String {

        if (results.size < user || results[user - 1].scores.size < set)
            return "-"

        return results[user - 1].scores[set - 1].score.toString()
    }

    /**
     * Returns the scores of the first row whose userId matches, or null when no row matches.
     */
    fun getScores(userId: Int) : List<Score>? {

        for (s in results) {
            if (s.userId == userId)
                return s.scores
        }

        return null
    }
}
