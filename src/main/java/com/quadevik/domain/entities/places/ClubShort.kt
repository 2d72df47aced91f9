/*
 * Carries a club's id and name as a parcelable summary, with the id nested as its own Parcelable
 * and the name written after it.
 */
package com.quadevik.domain.entities.places

import android.os.Parcel
import android.os.Parcelable

data class ClubShort (
        var id: ClubId,
        var name: String
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them; a null id or name throws through the !!
     * checks.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable<ClubId>(ClubId::class.java.classLoader)!!,
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(id, flags)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClubShort> {
        override fun createFromParcel(parcel: Parcel): ClubShort {
            return ClubShort(parcel)
        }

        override fun newArray(size: Int): Array<ClubShort?> {
            return arrayOfNulls(size)
        }
    }
}
