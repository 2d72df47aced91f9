/*
 * Wraps a club's integer id so it can pass through an Android Parcel as a single int.
 */
package com.quadevik.domain.entities.places

import android.os.Parcel
import android.os.Parcelable

data class ClubId(var value: Int) : Parcelable {
    /**
     * Reads back the one int that writeToParcel writes, so both must keep the same layout.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up CREATOR by name to rebuild a ClubId from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ClubId> {
        override fun createFromParcel(parcel: Parcel): ClubId {
            return ClubId(parcel)
        }

        override fun newArray(size: Int): Array<ClubId?> {
            return arrayOfNulls(size)
        }
    }
}
