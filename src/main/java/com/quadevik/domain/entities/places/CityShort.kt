/*
 * Carries a city's id and name across Android parcels. writeToParcel writes the id as a nested
 * Parcelable and then the name. The Parcel constructor reads them back in that same order through
 * CREATOR.
 */
package com.quadevik.domain.entities.places

import android.os.Parcel
import android.os.Parcelable

data class CityShort(var id: CityId,
                     var name: String) : Parcelable {
    /**
     * Fields must be read in the order writeToParcel writes them. The !! throws a
     * NullPointerException if either value comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(CityId::class.java.classLoader)!!,
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(id, flags)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CityShort> {
        override fun createFromParcel(parcel: Parcel): CityShort {
            return CityShort(parcel)
        }

        override fun newArray(size: Int): Array<CityShort?> {
            return arrayOfNulls(size)
        }
    }

}
