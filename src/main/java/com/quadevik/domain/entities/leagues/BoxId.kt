/*
 * Wraps a box's integer id, keeping it distinct from other integer ids.
 */
package com.quadevik.domain.entities.leagues

data class BoxId(val value:Int)
