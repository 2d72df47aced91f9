/*
 * Represents a player without an identity: a fixed profile and id -1, an ANONYMOUS relation
 * status, an empty sport profile, no pivot, and relation updates ignored.
 */
package com.quadevik.domain.entities.players

import com.quadevik.domain.entities.Gender
import com.quadevik.domain.entities.user.Profile
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.entities.user.UserRelationStatus

data class AnonymousPlayer(
    val profile: Profile = Profile(firstName = "Anonymous", lastName = "", gender = Gender.NONE)
) : IPlayer {

    /**
     * Every instance reports the same id, so ids cannot tell anonymous players apart.
     */
    override fun id(): UserId = UserId(-1)

    override fun name(): String = profile.firstName

    override fun profile(): Profile = profile

    override fun relationStatus(): UserRelationStatus = UserRelationStatus.ANONYMOUS

    override fun sportProfile(): SportProfile = SportProfile()

    override fun pivot(): PlayerPivot? = null

    // An anonymous player has no relation to update.
    override fun updateRelationStatus(relationStatus: UserRelationStatus) {
    }
}
