/*
 * Implements IUser by returning the constructor values unchanged; relationStatus is the only
 * mutable field.
 */
package com.quadevik.domain.entities.user

import com.quadevik.domain.entities.players.SportProfile

data class User(
    val id: UserId,
    val profile: Profile,
    val sportProfile: SportProfile,
    var relationStatus: UserRelationStatus
) : IUser {
    override fun id() = id
    override fun profile() = profile
    override fun sportProfile() = sportProfile

    override fun relationStatus() = relationStatus
    /**
     * Changes this instance in place, and because relationStatus takes part in the data class
     * equals and hashCode, both change with it.
     */
    override fun updateRelationStatus(relationStatus: UserRelationStatus) {
        this.relationStatus = relationStatus
    }
}
