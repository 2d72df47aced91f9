/*
 * Wraps a single UserId in a data class whose toString prints the class name and id.
 */
package com.quadevik.domain.connections.respond

import com.quadevik.domain.entities.user.UserId

data class RemoveConnectionParams(val userId: UserId) {
    override fun toString(): String {
        return "RemoveConnectionParams(userId=$userId)"
    }
}
