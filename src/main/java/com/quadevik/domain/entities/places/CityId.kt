/*
 * Wraps a city's integer id and makes it Parcelable. writeToParcel writes the one int, and CREATOR
 * reads it back into a new CityId.
 */
package com.quadevik.domain.entities.places

import android.os.Parcel
import android.os.Parcelable

data class CityId(var value: Int) : Parcelable {
    /**
     * Reads the single int that writeToParcel writes.
     */
    constructor(parcel: Parcel) : this(parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CityId> {
        override fun createFromParcel(parcel: Parcel): CityId {
            return CityId(parcel)
        }

        override fun newArray(size: Int): Array<CityId?> {
            return arrayOfNulls(size)
        }
    }

}
