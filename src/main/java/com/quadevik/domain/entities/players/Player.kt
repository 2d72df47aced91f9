/*
 * A concrete player that also acts as a single participant, holding its profile, standings pivot
 * and match result as given at construction.
 */
package com.quadevik.domain.entities.players

import com.quadevik.domain.entities.match.IParticipant
import com.quadevik.domain.entities.user.Profile
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.entities.user.UserRelationStatus
import com.quadevik.domain.player.isCurrentUser

data class Player(
    val id: UserId,
    val profile: Profile,
    val sportProfile: SportProfile,
    var relationStatus: UserRelationStatus,
    val pivot: PlayerPivot?,
    val result: MatchPlayerResult?
) : IPlayer, IParticipant {

    override fun id(): UserId = id

    override fun name(): String = super<IPlayer>.name()

    override fun profile(): Profile = profile

    override fun relationStatus(): UserRelationStatus = relationStatus

    override fun sportProfile(): SportProfile = sportProfile

    override fun pivot(): PlayerPivot? = pivot

    /**
     * The only mutable field; because it is a data class constructor property, equals and hashCode
     * change after an update.
     */
    override fun updateRelationStatus(relationStatus: UserRelationStatus) {
        this.relationStatus = relationStatus
    }

    /**
     * Delegates to the isCurrentUser extension on this player.
     */
    override fun isCurrentUserParticipant(): Boolean = this.isCurrentUser

    override fun result(): MatchPlayerResult? = result
}
