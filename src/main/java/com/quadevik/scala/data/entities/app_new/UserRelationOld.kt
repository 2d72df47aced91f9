/*
 * Enum of relation states between users, each carrying an integer code, with a lookup that turns a
 * nullable code back into a state.
 */
package com.quadevik.scala.data.entities.app_new

enum class UserRelationOld(var value: Int) {
    NONE(0),
    INVITE_INCOME(10),
    INVITE_OUTCOME(20),
    CONNECTED(30),
    BLOCKED(40);

    companion object {
        fun from(value: Int?): UserRelationOld {
            // A null code yields NONE, but a non-null code matching no entry makes first throw
            // NoSuchElementException.
            return value?.let { UserRelationOld.values().first { it.value == value } } ?: UserRelationOld.NONE
        }
    }
}
