/*
 * Models a user profile and adapts it to the domain IUser interface, building Profile,
 * SportProfile and UserId values from its mutable fields. Sports are held in a hash set and drive
 * the per-sport queries: whether the user plays tennis or padel, the rating for each, and a string
 * form that shows "?" for anonymous users. Identity is the pair of id and email, used by both
 * equals and hashCode. clone gives an editable copy, with sports, city and club copied through
 * their copy() calls, and UserChangeState relies on it to edit without touching the original.
 */
package com.quadevik.scala.data.entities.app_new

import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.PlayingStyle
import com.quadevik.domain.entities.places.City
import com.quadevik.domain.entities.places.Club
import com.quadevik.domain.entities.players.SportProfile
import com.quadevik.domain.entities.sport.Sport
import com.quadevik.domain.entities.sport.SportType
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.entities.user.Profile
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.entities.user.UserRelationStatus

import java.util.Objects

open class NUser(val id: Int) : IUser {

    var firstName: String = ""
    var lastName: String = ""
    var email: String? = null
    var avatarUrl: String = ""
    var avatarUrlThumb: String = ""
    var gender: Gender = Gender.NONE
    var birthDate: String? = null
    var bio: String? = null
    var sports: MutableSet<Sport> = HashSet()
    var playingStyle: PlayingStyle = PlayingStyle.UNKNOWN
    var city: City? = null
    var club: Club? = null

    /**
     * Not set by any constructor or by clone; it starts at NONE and changes only through
     * updateRelationStatus.
     */
    private var relationStatus: UserRelationStatus = UserRelationStatus.NONE

    var isAnonymous: Boolean = false

    constructor(id: Int, firstName: String, lastName: String) : this(id) {
        this.firstName = firstName
        this.lastName = lastName
    }

    /**
     * A user known only by one name: id is fixed to -1, the name goes into firstName and lastName
     * stays empty.
     */
    constructor(name: String, isAnonymous: Boolean) : this(-1) {
        this.firstName = name
        this.isAnonymous = isAnonymous
    }

    fun addSport(sport: Sport) {
        sports.add(sport)
    }

    fun clearSports() {
        sports.clear()
    }

    /**
     * The copy does not carry relationStatus or isAnonymous, so it starts with NONE and false
     * whatever this user holds.
     */
    fun clone() : NUser {
        val clone = NUser(id)
        clone.firstName = firstName
        clone.lastName = lastName
        clone.email = email
        clone.avatarUrl = avatarUrl
        clone.avatarUrlThumb = avatarUrlThumb
        // Indexing values() by the ordinal yields the same Gender constant.
        clone.gender = Gender.values()[gender.ordinal]
        clone.birthDate = birthDate
        clone.bio = bio

        sports.forEach {
            clone.sports.add(it.copy())
        }

        // Round-trips the style through its value; if from returns null for that value, the copy
        // falls back to UNKNOWN.
        clone.playingStyle = PlayingStyle.from(playingStyle.value()) ?: PlayingStyle.UNKNOWN
        clone.city = city?.copy()
        clone.club = club?.copy()

        return clone
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        } else if (other == null) {
            return false
        } else if (other !is NUser) {
            return false
        }
        // Only id and email decide equality, so two users with the same id but different emails
        // are unequal and all other fields are ignored.
        return other.id == id && other.email == email
    }

    override fun hashCode(): Int {
        // Hashes the same two fields as equals; because email is mutable, changing it changes the
        // hash code of a user already stored in a hash-based collection.
        return Objects.hash(id, email)
    }

    override fun id(): UserId {
        return UserId(id)
    }

    fun isFilledUp() : Boolean {
        // True once at least one sport has been added.
        return sports.size > 0
    }

    fun getCityId(): Int? {
        return city?.id?.value
    }

    fun getCityName(): String? {
        return city?.name
    }

    fun getClubId() : Int? {
        return club?.id?.value
    }

    fun getClubName(): String? {
        return club?.name
    }

    fun isPlayTennis(): Boolean {
        return sports.any { it.type == SportType.TENNIS }
    }

    fun isPlayPadel(): Boolean {
        return sports.any { it.type == SportType.PADEL }
    }

    fun padelRating(): Float? {
        // Rating of the first padel entry found, or null when the user has no padel sport; with
        // several padel entries the hash set's iteration order decides which one.
        return sports.find { it.type == SportType.PADEL }?.rating
    }

    fun tennisRating(): Float? {
        return sports.find { it.type == SportType.TENNIS }?.rating
    }

    fun padelRatingString(): String? {
        // Anonymous users always show "?"; otherwise the result is null when no padel rating
        // exists.
        return if (isAnonymous) {
            "?"
        } else {
            padelRating()?.toString()
        }
    }

    fun tennisRatingString(): String? {
        // Same rule as padelRatingString, applied to the tennis rating.
        return if (isAnonymous) {
            "?"
        } else {
            tennisRating()?.toString()
        }
    }

    override fun profile(): Profile {
        return Profile(firstName, lastName, email, avatarUrl, avatarUrlThumb,
            gender, birthDate, bio, city, club)
    }

    override fun updateRelationStatus(relationStatus: UserRelationStatus) {
        this.relationStatus = relationStatus
    }

    override fun relationStatus(): UserRelationStatus {
        return relationStatus
    }

    override fun sportProfile(): SportProfile {
        return SportProfile(sports = sports, playingStyle = playingStyle)
    }

    override fun toString(): String {
        return "NUser(id=$id, firstName='$firstName', lastName='$lastName', email=$email, " +
                "avatarUrl='$avatarUrl', avatarUrlThumb='$avatarUrlThumb', gender=$gender, " +
                "birthDate=$birthDate, bio=$bio, sports=$sports, playingStyle=$playingStyle, " +
                "city=$city, club=$club, isAnonymous=$isAnonymous)"
    }
}
