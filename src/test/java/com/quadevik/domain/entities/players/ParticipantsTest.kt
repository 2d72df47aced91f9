/*
 * Checks how teams and double participants derive a sport rating from their two players, and when
 * a participant counts as the current user's side. Team and DoubleParticipant behave alike here,
 * and DoubleParticipant and SingleParticipant also accept empty slots.
 */
package com.quadevik.domain.entities.players

import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.Ranking
import com.quadevik.domain.entities.sport.Sport
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.entities.user.Profile
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.entities.user.UserRelationStatus
import org.junit.Assert.*
import org.junit.Test

class ParticipantsTest {

    /**
     * Builds a player whose sport profile holds only the sports given a rating, so leaving a
     * rating null leaves that sport out altogether.
     */
    private fun player(
        id: Int,
        tennis: Float? = null,
        padel: Float? = null,
        status: UserRelationStatus = UserRelationStatus.NONE,
    ) = Player(
        UserId(id), Profile("P$id", "L$id", gender = Gender.NONE),
        SportProfile(listOfNotNull(tennis?.let { Sport(SportType.TENNIS, it) }, padel?.let { Sport(SportType.PADEL, it) }).toSet()),
        status, null, null
    )

    @Test
    fun teamRankingIsTheMeanRoundedToOneDecimalOrTheOnlyRating() {
        // The mean of 4.0 and 4.5 is 4.25, reported as 4.3; below, 3.0 and 4.4 average to 3.7.
        assertEquals(Ranking(4.3f), Team(player(1, tennis = 4.0f), player(2, tennis = 4.5f)).tennisRanking())
        assertEquals(Ranking(3.7f), DoubleParticipant(player(1, padel = 3.0f), player(2, padel = 4.4f)).padelRating())
        // With one rated player, or a null partner, that rating is taken as is rather than
        // averaged with a missing value; with no tennis rating at all the result wraps null.
        assertEquals(Ranking(5.0f), Team(player(1), player(2, tennis = 5.0f)).tennisRanking())
        assertEquals(Ranking(6.0f), DoubleParticipant(player(1, padel = 6.0f), null).padelRating())
        assertEquals(Ranking(null), Team(player(1, padel = 2f), player(2)).tennisRanking())
    }

    @Test
    fun participantBelongsToCurrentUserIfAnyPlayerIs() {
        // Only CURRENT status marks the user; a CONNECTED player or empty slots do not.
        val me = player(1, status = UserRelationStatus.CURRENT)
        assertTrue(Team(player(2), me).isCurrentUserParticipant())
        assertTrue(DoubleParticipant(null, me).isCurrentUserParticipant())
        assertTrue(SingleParticipant(me).isCurrentUserParticipant())
        assertFalse(Team(player(2), player(3, status = UserRelationStatus.CONNECTED)).isCurrentUserParticipant())
        assertFalse(DoubleParticipant(null, null).isCurrentUserParticipant())
        assertFalse(SingleParticipant(null).isCurrentUserParticipant())
    }
}
