/*
 * Checks two UserMapper paths: turning a user into a notification realm record and back, and
 * copying an old DTO parsed with Gson onto an existing user.
 */
package com.quadevik.scala.data.mappers

import com.google.gson.Gson
import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.PlayingStyle
import com.quadevik.domain.entities.sport.Sport
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.scala.data.entities.app_new.NUser
import com.quadevik.scala.data.entities.dto.UserDtoOld
import com.quadevik.scala.data.entities.realm.NotificationUserRealm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class UserMapperTest {

    @Test
    fun `a notification user read back from realm keeps names, gender and only the ratings it had`() {
        // Only tennis is rated, so the round trip must not add a padel entry.
        val user = NUser(4, "Daan", "Visser").apply {
            email = "player4@example.test"
            gender = Gender.MALE
            birthDate = "1990-05-01"
            bio = "left-handed"
            addSport(Sport(SportType.TENNIS, 7.0f))
        }
        val back = UserMapper.userFromRealm(NotificationUserRealm(user, 11))
        assertEquals(4, back.id)
        assertEquals("Daan" to "Visser", back.firstName to back.lastName)
        assertEquals("player4@example.test", back.email)
        assertEquals(Gender.MALE, back.gender)
        assertEquals("1990-05-01" to "left-handed", back.birthDate to back.bio)
        assertEquals(setOf(Sport(SportType.TENNIS, 7.0f)), back.sports)
    }

    @Test
    fun `copying dto fields keeps the avatar the dto leaves out and reads sports by id`() {
        // Sport 2 carries a nested rating and sport 1 has none, and the DTO has no avatar or club.
        val dto = Gson().fromJson(
            """{"id":2,"first_name":"Bram","last_name":"Jansen","gender":"male","playing_style":"left",
               "sports":[{"id":2,"rating":{"rating":6.5}},{"id":1}]}""", UserDtoOld::class.java)
        val user = NUser(2).apply { avatarUrl = "a.png" }
        UserMapper.copyUserFields(user, dto)
        assertEquals("Bram", user.firstName)
        // The avatar set before the copy survives because the DTO has none.
        assertEquals("a.png", user.avatarUrl)
        assertEquals(PlayingStyle.from("left"), user.playingStyle)
        // Sport id 2 maps to padel with its rating, and id 1 maps to tennis, where the missing
        // rating becomes -1.
        assertEquals(setOf(Sport(SportType.PADEL, 6.5f), Sport(SportType.TENNIS, -1f)), user.sports)
        assertNull(user.club)
    }
}
