// Stand-in for the Google Places SDK's model types (the SDK is not served by Maven Central).
package com.google.android.libraries.places.api.model

import android.net.Uri
import android.text.SpannableString
import android.text.style.CharacterStyle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

enum class TypeFilter { CITIES, ESTABLISHMENT }

interface LocationRestriction

class RectangularBounds private constructor(val southwest: LatLng, val northeast: LatLng) : LocationRestriction {
    operator fun contains(point: LatLng) = LatLngBounds(southwest, northeast).contains(point)

    companion object {
        @JvmStatic
        fun newInstance(southwest: LatLng, northeast: LatLng) = RectangularBounds(southwest, northeast)
    }
}

class AddressComponent(val name: String, val shortName: String?, val types: List<String>)

class AddressComponents(private val components: List<AddressComponent>) {
    fun asList(): List<AddressComponent> = components
}

class AutocompletePrediction(val placeId: String, private val primary: String, private val secondary: String, val placeTypes: List<Place.Type>) {
    /**
     * All three getters ignore the style argument. The SDK applies that style to the parts of the
     * text that match the query.
     */
    fun getPrimaryText(style: CharacterStyle?) = SpannableString(primary)
    fun getSecondaryText(style: CharacterStyle?) = SpannableString(secondary)
    fun getFullText(style: CharacterStyle?) = SpannableString("$primary, $secondary")
}

class Place(
    val id: String?,
    private val placeName: String?,
    val address: String?,
    val addressComponents: AddressComponents?,
    val latLng: LatLng?,
    val types: List<Type>?,
    val viewport: LatLngBounds?,
    val websiteUri: Uri?
) {
    enum class Field { ID, NAME, ADDRESS, ADDRESS_COMPONENTS, LAT_LNG, TYPES, VIEWPORT, WEBSITE_URI }

    enum class Type { LOCALITY, POLITICAL, ESTABLISHMENT, POINT_OF_INTEREST }

    fun getName(): String? = placeName

    val name: String?
        @JvmName("name") get() = placeName

    override fun toString() = "Place{id=$id, name=$placeName, address=$address, latLng=$latLng, types=$types}"
}
