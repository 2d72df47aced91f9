// Stand-in for crystalrangeseekbar's change listener (the library is not served by Maven Central).
package com.crystal.crystalrangeseekbar.interfaces

fun interface OnRangeSeekbarChangeListener {
    fun valueChanged(minValue: Number, maxValue: Number)
}
