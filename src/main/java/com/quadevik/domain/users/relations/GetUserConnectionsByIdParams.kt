/*
 * Holds the id of the user whose followers GetUserConnectionsUseCase loads.
 */
package com.quadevik.domain.users.relations

import com.quadevik.domain.entities.user.UserId

data class GetUserConnectionsByIdParams(val userId: UserId)
