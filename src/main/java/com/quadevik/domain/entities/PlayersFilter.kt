/*
 * Optional criteria for filtering players, all defaulting to null, made Parcelable so it can
 * travel inside Android bundles. writeToParcel and the Parcel constructor must keep the same field
 * order: sport id, minimum ranking, maximum ranking, city, club, gender string.
 */
package com.quadevik.domain.entities

import android.os.Parcel
import android.os.Parcelable
import com.quadevik.domain.entities.places.CityShort
import com.quadevik.domain.entities.places.ClubShort
import com.quadevik.domain.entities.sport.SportType

data class PlayersFilter(val sportType: SportType? = null,
                         val minRanking: Ranking? = null,
                         val maxRanking: Ranking? = null,
                         val city: CityShort? = null,
                         val club: ClubShort? = null,
                         val gender: Gender? = null) : Parcelable {

    /**
     * SportType is stored by its id through readValue, so a null sport reads back as null rather
     * than as a default type.
     */
    constructor(parcel: Parcel) : this(
            (parcel.readValue(Int::class.java.classLoader) as? Int)?.let { SportType.from(it) },
            parcel.readParcelable(Ranking::class.java.classLoader),
            parcel.readParcelable(Ranking::class.java.classLoader),
            parcel.readParcelable(CityShort::class.java.classLoader),
            parcel.readParcelable(ClubShort::class.java.classLoader),
            parcel.readString()?.let { Gender.from(it) }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(sportType?.id())
        parcel.writeParcelable(minRanking, flags)
        parcel.writeParcelable(maxRanking, flags)
        parcel.writeParcelable(city, flags)
        parcel.writeParcelable(club, flags)
        // Gender is written as its value() string and read back through Gender.from, so NONE
        // returns as NONE and null stays null.
        parcel.writeString(gender?.value())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlayersFilter> {

        override fun createFromParcel(parcel: Parcel): PlayersFilter {
            return PlayersFilter(parcel)
        }

        override fun newArray(size: Int): Array<PlayersFilter?> {
            return arrayOfNulls(size)
        }
    }
}
