/*
 * Wraps a cycle's integer id, keeping it distinct from other ids.
 */
package com.quadevik.domain.entities.leagues

data class CycleId(val value:Int)
