package com.quadevik.domain.entities.players

import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.Ranking
import com.quadevik.domain.entities.sport.Sport
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.entities.user.Profile
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.entities.user.UserRelationStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ParticipantsTest {

    private fun player(
        id: Int,
        tennis: Float? = null,
        padel: Float? = null,
        status: UserRelationStatus = UserRelationStatus.NONE,
        result: MatchPlayerResult? = null,
    ) = Player(
        UserId(id), Profile("P$id", "L$id", gender = Gender.NONE),
        SportProfile(listOfNotNull(tennis?.let { Sport(SportType.TENNIS, it) }, padel?.let { Sport(SportType.PADEL, it) }).toSet()),
        status, null, result
    )

    private fun result(winner: Boolean, vararg games: Int) =
        MatchPlayerResult(null, winner, games.mapIndexed { i, g -> Score(MatchSet.from(i + 1), g) })

    @Test
    fun teamRankingIsTheMeanRoundedToOneDecimalOrTheOnlyRating() {
        assertEquals(Ranking(4.3f), Team(player(1, tennis = 4.0f), player(2, tennis = 4.5f)).tennisRanking())
        assertEquals(Ranking(3.7f), DoubleParticipant(player(1, padel = 3.0f), player(2, padel = 4.4f)).padelRating())
        assertEquals(Ranking(5.0f), Team(player(1), player(2, tennis = 5.0f)).tennisRanking())
        assertEquals(Ranking(6.0f), DoubleParticipant(player(1, padel = 6.0f), null).padelRating())
        assertEquals(Ranking(null), Team(player(1, padel = 2f), player(2)).tennisRanking())
    }

    @Test
    fun participantBelongsToCurrentUserIfAnyPlayerIs() {
        val me = player(1, status = UserRelationStatus.CURRENT)
        assertTrue(Team(player(2), me).isCurrentUserParticipant())
        assertTrue(DoubleParticipant(null, me).isCurrentUserParticipant())
        assertTrue(SingleParticipant(me).isCurrentUserParticipant())
        assertFalse(Team(player(2), player(3, status = UserRelationStatus.CONNECTED)).isCurrentUserParticipant())
        assertFalse(DoubleParticipant(null, null).isCurrentUserParticipant())
        assertFalse(SingleParticipant(null).isCurrentUserParticipant())
    }

    @Test
    fun teamResultIsTheSecondPlayersOrElseTheFirsts() {
        val first = result(true, 6, 6)
        val second = result(false, 4, 3)
        assertEquals(second, Team(player(1, result = first), player(2, result = second)).result())
        assertEquals(first, DoubleParticipant(player(1, result = first), null).result())
        assertEquals(first, SingleParticipant(player(1, result = first)).result())
    }
}
