/*
 * Relation states a User holds, replaced through updateRelationStatus.
 */
package com.quadevik.domain.entities.user

enum class UserRelationStatus {
    NONE,
    ANONYMOUS,
    CURRENT,
    INVITE_INCOME,
    INVITE_OUTCOME,
    CONNECTED,
    BLOCKED
}
