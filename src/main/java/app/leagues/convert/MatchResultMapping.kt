/*
 * Converts a player's match result and its per-set scores in both directions between the match
 * DTOs and the domain entities. Set numbers come in through MatchSet.from and go back out through
 * index().
 */
package app.leagues.convert

import com.quadevik.data.dto.match.MatchPlayerResultDto
import com.quadevik.data.dto.match.SaveMatchPlayerResultDto
import com.quadevik.data.dto.match.SaveScoreDto
import com.quadevik.data.dto.match.ScoreDto
import com.quadevik.domain.entities.players.MatchPlayerResult
import com.quadevik.domain.entities.players.MatchSet
import com.quadevik.domain.entities.players.Score
import com.quadevik.domain.entities.user.UserId

/**
 * A null scores list becomes an empty list, so the result never holds null scores.
 */
fun MatchPlayerResultDto.toMatchPlayerResult(): MatchPlayerResult =
    MatchPlayerResult(
        userId = UserId(this.userId),
        winner = this.winner,
        scores = (this.scores ?: emptyList()).map { it.toScore() }
    )

fun ScoreDto.toScore(): Score = Score(
    set = MatchSet.from(this.set),
    value = this.score
)

/**
 * A missing userId is sent as 0 instead of null.
 */
fun MatchPlayerResult.toSaveMatchPlayerResultDto(): SaveMatchPlayerResultDto =
    SaveMatchPlayerResultDto(
        winner = this.winner,
        userId = this.userId?.value ?: 0,
        scores = this.scores.map { it.toSaveScoreDto() }
    )

fun Score.toSaveScoreDto(): SaveScoreDto = SaveScoreDto(set = set.index(), score = value)
