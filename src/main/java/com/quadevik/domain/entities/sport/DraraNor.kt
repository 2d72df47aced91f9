/*
 * Common sport contract whose id and name both come from its SportType.
 */
package com.quadevik.domain.entities.sport

interface DraraNor {
    fun id() = type().id()

    fun name() = type().value()

    fun rating(): Float

    fun type(): SportType
}
