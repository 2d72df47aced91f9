/*
 * City and Club are identical small Parcelables, each holding an id and an optional name. Each
 * writes its fields to a Parcel and its CREATOR reads them back. The int must be read before the
 * string, in the same order writeToParcel wrote them, so the two methods must change together.
 */
package com.quadevik.scala.data.entities.app

import android.os.Parcel
import android.os.Parcelable

data class City(var id: Int = 0, var name: String? = null) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<City> {
        /**
         * readString may give null, which the nullable name accepts.
         */
        override fun createFromParcel(source: Parcel) = City(source.readInt(), source.readString())
        override fun newArray(size: Int) = arrayOfNulls<City>(size)
    }
}

data class Club(var id: Int = 0, var name: String? = null) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Club> {
        override fun createFromParcel(source: Parcel) = Club(source.readInt(), source.readString())
        override fun newArray(size: Int) = arrayOfNulls<Club>(size)
    }
}
