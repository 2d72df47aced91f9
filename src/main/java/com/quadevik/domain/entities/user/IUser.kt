/*
 * Read access to a user's id, profile and sport profile, plus a relation status that callers can
 * replace.
 */
package com.quadevik.domain.entities.user

import com.quadevik.domain.entities.players.SportProfile

interface IUser {
    fun id(): UserId
    fun profile(): Profile

    fun relationStatus(): UserRelationStatus
    fun updateRelationStatus(relationStatus: UserRelationStatus)

    fun sportProfile(): SportProfile
}
