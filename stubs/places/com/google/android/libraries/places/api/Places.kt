// Stand-in for the Google Places SDK (not served by Maven Central). Any API key is taken. The client
// answers from the small list of Dutch cities and clubs below: autocomplete matches the query
// (case-insensitive) against name and address, keeps cities for TypeFilter.CITIES and clubs for
// ESTABLISHMENT, and only points inside a RectangularBounds restriction; fetchPlace returns the
// requested fields of a listed place and fails for any other id.
package com.google.android.libraries.places.api

import android.content.Context
import android.net.Uri
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient

object Places {

    private var apiKey: String? = null

    @JvmStatic
    fun initialize(context: Context, apiKey: String) {
        this.apiKey = apiKey
    }

    @JvmStatic
    fun isInitialized() = apiKey != null

    @JvmStatic
    fun createClient(context: Context): PlacesClient {
        check(isInitialized()) { "Places must be initialized first." }
        return LocalPlacesClient
    }
}

private class Entry(val id: String, val name: String, val city: String, val region: String, val lat: Double, val lng: Double, val web: String?) {
    val isCity get() = web == null
    val address get() = if (isCity) "$region, Netherlands" else "$city, $region, Netherlands"
    val types get() = if (isCity) listOf(Place.Type.LOCALITY, Place.Type.POLITICAL) else listOf(Place.Type.ESTABLISHMENT, Place.Type.POINT_OF_INTEREST)
}

private val entries = listOf(
    Entry("city-amsterdam", "Amsterdam", "Amsterdam", "Noord-Holland", 52.3676, 4.9041, null),
    Entry("city-rotterdam", "Rotterdam", "Rotterdam", "Zuid-Holland", 51.9244, 4.4777, null),
    Entry("city-den-haag", "Den Haag", "Den Haag", "Zuid-Holland", 52.0705, 4.3007, null),
    Entry("city-utrecht", "Utrecht", "Utrecht", "Utrecht", 52.0907, 5.1214, null),
    Entry("city-eindhoven", "Eindhoven", "Eindhoven", "Noord-Brabant", 51.4416, 5.4697, null),
    Entry("club-amsterdam-noord", "Tennisclub Amsterdam Noord", "Amsterdam", "Noord-Holland", 52.3990, 4.9250, "https://tc-amsterdam-noord.example"),
    Entry("club-padel-amsterdam", "Padel Amsterdam Zuid", "Amsterdam", "Noord-Holland", 52.3340, 4.8720, "https://padel-amsterdam.example"),
    Entry("club-rotterdam", "Tennispark Rotterdam Zuid", "Rotterdam", "Zuid-Holland", 51.8850, 4.4890, "https://tp-rotterdam.example"),
    Entry("club-utrecht", "Padelcentrum Utrecht", "Utrecht", "Utrecht", 52.0800, 5.1400, "https://padel-utrecht.example"),
    Entry("club-eindhoven", "Tennisvereniging Eindhoven", "Eindhoven", "Noord-Brabant", 51.4500, 5.4800, "https://tv-eindhoven.example")
)

private object LocalPlacesClient : PlacesClient {

    override fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse> {
        val query = request.query.orEmpty().trim()
        val bounds = request.locationRestriction as? RectangularBounds
        val found = entries.filter { entry ->
            query.isNotEmpty() &&
                (entry.name.contains(query, true) || entry.address.contains(query, true)) &&
                when (request.typeFilter) {
                    TypeFilter.CITIES -> entry.isCity
                    TypeFilter.ESTABLISHMENT -> !entry.isCity
                    null -> true
                } &&
                (bounds == null || LatLng(entry.lat, entry.lng) in bounds)
        }
        // The task is already complete when it is returned, because it is built from the local
        // list without calling any service. The SDK's task completes later, once the Places
        // service answers.
        return Tasks.forResult(FindAutocompletePredictionsResponse(found.map { AutocompletePrediction(it.id, it.name, it.address, it.types) }))
    }

    override fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> {
        val entry = entries.find { it.id == request.placeId }
            ?: return Tasks.forException(ApiException(Status(CommonStatusCodes.ERROR, "NOT_FOUND: ${request.placeId}")))
        val fields = request.placeFields
        fun <T> field(field: Place.Field, value: () -> T): T? = if (field in fields) value() else null
        // The same point also centres the viewport. Here the viewport is a fixed box, 0.05 degrees
        // of latitude and 0.08 degrees of longitude to each side, not the place's own extent as
        // the SDK reports it.
        val latLng = LatLng(entry.lat, entry.lng)
        val place = Place(
            id = field(Place.Field.ID) { entry.id },
            placeName = field(Place.Field.NAME) { entry.name },
            address = field(Place.Field.ADDRESS) { entry.address },
            addressComponents = field(Place.Field.ADDRESS_COMPONENTS) {
                AddressComponents(listOf(
                    AddressComponent(entry.city, entry.city, listOf("locality", "political")),
                    AddressComponent(entry.region, null, listOf("administrative_area_level_1", "political")),
                    AddressComponent("Netherlands", "NL", listOf("country", "political"))
                ))
            },
            latLng = field(Place.Field.LAT_LNG) { latLng },
            types = field(Place.Field.TYPES) { entry.types },
            viewport = field(Place.Field.VIEWPORT) { LatLngBounds(LatLng(entry.lat - 0.05, entry.lng - 0.08), LatLng(entry.lat + 0.05, entry.lng + 0.08)) },
            websiteUri = field(Place.Field.WEBSITE_URI) { entry.web?.let(Uri::parse) }
        )
        return Tasks.forResult(FetchPlaceResponse(place))
    }
}
