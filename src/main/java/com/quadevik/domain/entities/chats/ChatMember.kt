/*
 * Implements IChatMember as a data class whose relationStatus and role stay mutable for in-place
 * updates.
 */
package com.quadevik.domain.entities.chats

import com.quadevik.domain.entities.players.SportProfile
import com.quadevik.domain.entities.user.Profile
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.entities.user.UserRelationStatus

data class ChatMember(
    val id: UserId,
    val profile: Profile,
    val sportProfile: SportProfile,
    var relationStatus: UserRelationStatus,
    var role: Role = Role.USER,
) : IChatMember {

    override fun id() = id

    override fun profile() = profile

    override fun relationStatus() = relationStatus

    override fun role() = role

    override fun sportProfile() = sportProfile

    /**
     * Mutates in place, so every holder of this reference sees the change, and equals and hashCode
     * shift too.
     */
    override fun updateRelationStatus(relationStatus: UserRelationStatus) {
        this.relationStatus = relationStatus
    }
}
