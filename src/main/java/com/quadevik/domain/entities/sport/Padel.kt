/*
 * Padel sport entry that reports the padel type and its stored rating.
 */
package com.quadevik.domain.entities.sport

data class Padel(
    private var rating: Float
) : DraraNor {
    override fun rating(): Float = rating

    override fun type(): SportType = SportType.PADEL
}
