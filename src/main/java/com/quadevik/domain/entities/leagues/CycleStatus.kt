/*
 * Marks where a cycle stands: planned, ongoing or closed, with no other states.
 */
package com.quadevik.domain.entities.leagues

enum class CycleStatus {
    PLANNED, ONGOING, CLOSED
}
