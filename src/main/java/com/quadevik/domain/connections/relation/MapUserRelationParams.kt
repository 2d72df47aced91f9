/*
 * Carries the users whose relation status MapUserRelationUseCase updates in place.
 */
package com.quadevik.domain.connections.relation

import com.quadevik.domain.entities.user.IUser

data class MapUserRelationParams(val users : List<IUser>)
