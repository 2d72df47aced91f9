/*
 * Float ranking that may be absent, shown as text and carried in a Parcel.
 */
package com.quadevik.domain.entities

import android.os.Parcel
import android.os.Parcelable

data class Ranking(val value: Float? = null) : Parcelable {

    /**
     * readValue pairs with writeValue in writeToParcel, so a null ranking survives the round trip
     * as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Float::class.java.classLoader) as? Float
    )

    fun hasRanking(): Boolean {
        return value != null
    }

    fun string(): String {
        // An absent value prints as "?"; Ranking(3.5f) gives "3.5".
        return value?.toString() ?: "?"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Ranking> {
        override fun createFromParcel(parcel: Parcel): Ranking {
            return Ranking(parcel)
        }

        override fun newArray(size: Int): Array<Ranking?> {
            return arrayOfNulls(size)
        }
    }
}
