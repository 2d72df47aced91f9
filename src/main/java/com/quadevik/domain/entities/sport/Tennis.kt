/*
 * Tennis sport entry that reports the tennis type and its stored rating.
 */
package com.quadevik.domain.entities.sport

data class Tennis(
    private var rating: Float
) : DraraNor {
    override fun rating(): Float = rating

    override fun type(): SportType = SportType.TENNIS
}
