/*
 * Builds NUser domain objects from a Realm-stored notification user or from the older user DTO.
 * The DTO path creates the user by id and hands it to copyUserFields, which can also refresh an
 * existing NUser. Sports come from sportFromDto on the DTO path and from the tennis and padel
 * ratings on the Realm path.
 */
package com.quadevik.scala.data.mappers

import app.leagues.convert.toCity
import app.leagues.convert.toClub
import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.PlayingStyle
import com.quadevik.domain.entities.sport.Sport
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.scala.data.entities.app_new.NUser
import com.quadevik.scala.data.entities.dto.SportDto
import com.quadevik.scala.data.entities.dto.UserDtoOld
import com.quadevik.scala.data.entities.realm.NotificationUserRealm

open class UserMapper {

    companion object Converter {

        /**
         * Playing style, city and club are not set on this path, and ratings go straight into
         * user.sports rather than through addSport.
         */
        fun userFromRealm(notificationUserRealm: NotificationUserRealm): NUser {
            val user = NUser(notificationUserRealm.id)
            user.firstName = notificationUserRealm.firstName
            user.lastName = notificationUserRealm.lastName
            user.email = notificationUserRealm.email
            user.avatarUrl = notificationUserRealm.avatarUrl
            user.avatarUrlThumb = notificationUserRealm.avatarUrlThumb
            user.birthDate = notificationUserRealm.birthDate
            user.gender = Gender.from(notificationUserRealm.gender)
            user.bio = notificationUserRealm.bio
            // A sport is added only when its rating is non-null, so a user with both ratings gets
            // a tennis entry and then a padel entry.
            notificationUserRealm.tennisRating?.toDouble()?.let {
                user.sports.add(Sport(SportType.TENNIS, it.toFloat()))
            }
            notificationUserRealm.padelRating?.toDouble()?.let {
                user.sports.add(Sport(SportType.PADEL, it.toFloat()))
            }
            return user
        }

        fun sportFromDto(sportDto: SportDto): Sport {
            return Sport(SportType.from(sportDto.id), sportDto.ratingValue)
        }

        fun userFromDto(userDto: UserDtoOld): NUser {
            val user = NUser(userDto.id)

            copyUserFields(user, userDto)

            return user
        }

        /**
         * Names, email, gender, birth date, bio and playing style are always assigned from the
         * DTO. Avatar, city and club change only when the DTO holds them, so an existing user
         * keeps its old values for those.
         */
        fun copyUserFields(user: NUser, userDto: UserDtoOld) {
            user.firstName = userDto.firstName
            user.lastName = userDto.lastName
            user.email = userDto.email
            if(userDto.asset != null) {
                user.avatarUrl = userDto.asset!!.url
                user.avatarUrlThumb = userDto.asset!!.urlThumb
            }
            user.gender = Gender.from(userDto.gender)
            user.birthDate = userDto.birthDate
            user.bio = userDto.bio

            // A null sports list throws NullPointerException here. Existing sports are not
            // cleared, so a second call on the same user passes every DTO sport to addSport again.
            for (sportDto in userDto.sports!!) {
                user.addSport(sportFromDto(sportDto))
            }
            user.playingStyle = PlayingStyle.from(userDto.playingStyle)
            if (userDto.city != null) {
                user.city = userDto.city.toCity()
            }
            if(userDto.club != null) {
                user.club = userDto.club.toClub()
            }
        }
    }
}
