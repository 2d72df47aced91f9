/*
 * Holds the id of the user that GetUserByIdUseCase looks up.
 */
package com.quadevik.domain.users.relations

import com.quadevik.domain.entities.user.UserId

data class GetUserByIdParams(val userId: UserId)
