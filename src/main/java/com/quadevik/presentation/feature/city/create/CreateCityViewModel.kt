package com.quadevik.presentation.feature.city.create

import android.content.Context
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.entities.Location
import com.quadevik.domain.entities.places.City
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.places.usecases.CreateCityParams
import com.quadevik.domain.places.usecases.CreateCityUseCase
import com.quadevik.presentation.core.FailureHandler
import kotlin.coroutines.CoroutineContext

class CreateCityViewModel(
    private val appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: CreateCityState = CreateCityState(showLoading = true),
    createCityUseCase: CreateCityUseCase
) : EffectViewModel<CreateCityViewState, CreateCityState, CityAction, CreateCityEvent>(
    failureHandler, baseContext, initialState
) {
    override val actionHandler: (CityAction) -> Unit = { action ->
        when (action) {
            is CityAction.FetchPlace -> {
                // The place ID goes into state before the fetch because buildRequest reads it
                // later. Loading stays on until one of the listeners below clears it.
                updateState(getState().copy(placeId = action.placeId, showLoading = true))
                logger.logDebug(TAG, "FetchPlace -> action.placeId: ${action.placeId}")
                // Only these fields are requested, and any other Place field comes back null. A
                // new field read below must be added here too.
                val fields = listOf(
                    Place.Field.ADDRESS,
                    Place.Field.ADDRESS_COMPONENTS,
                    Place.Field.NAME,
                    Place.Field.LAT_LNG,
                    Place.Field.TYPES,
                    Place.Field.VIEWPORT
                )
                // Construct a request object, passing the place ID and fields list.
                val request = FetchPlaceRequest.builder(action.placeId, fields).build()
                // A new client is created from the application context on every fetch.
                val placesClient = Places.createClient(appContext)

                placesClient.fetchPlace(request)
                    .addOnSuccessListener { response: FetchPlaceResponse ->
                        logger.logDebug(TAG, "FetchPlace -> place: ${response.place}")
                        val cityName = getPlaceName(response.place)
                        val regionName = response.place.addressComponents.findRegionName()
                        val countryName = response.place.addressComponents.findCountryName()
                        val countryCode = response.place.addressComponents.findCountryCode()
                        val cityLatLng = response.place.latLng
                        logger.logDebug(TAG, "FetchPlace -> ---------------")
                        logger.logDebug(TAG, "FetchPlace -> placeId: ${action.placeId}")
                        logger.logDebug(TAG, "FetchPlace -> cityName: $cityName")
                        logger.logDebug(TAG, "FetchPlace -> regionName: $regionName")
                        logger.logDebug(TAG, "FetchPlace -> countryName: $countryName")
                        logger.logDebug(TAG, "FetchPlace -> countryCode: $countryCode")
                        logger.logDebug(TAG, "FetchPlace -> cityLatLng: $cityLatLng")
                        logger.logDebug(TAG, "FetchPlace -> ---------------")
                        // State is read again inside the callback, so changes made while the fetch
                        // ran are kept. Only the place fields and loading are overwritten.
                        updateState(
                            getState().copy(
                                cityName = cityName,
                                regionName = regionName,
                                countryName = countryName,
                                countryCode = countryCode,
                                cityLatLng = cityLatLng,
                                showLoading = false,
                            )
                        )
                    }.addOnFailureListener { exception: Exception ->
                        logger.logDebug(TAG, "FetchPlace -> exception: ${exception.message}")
                        updateState(getState().copy(showLoading = false))
                        // A null exception message is sent as an empty string.
                        sendEvent(CreateCityEvent.FetchPlaceError(exception.message.orEmpty()))
                    }
            }

            is CityAction.SubmitAction -> {
                val params = buildRequest()
                // Null means there are no coordinates yet, for example a submit before any fetch
                // succeeded or after a place without a location. The use case is not called then.
                if (params != null) {
                    updateState(getState().copy(showLoading = true))
                    executeUseCase(createCityUseCase, params, ::handleCreateCityResponse, ::handleCreateCityFailure)
                } else {
                    sendEvent(CreateCityEvent.CreateCityError("Add city fail"))
                }
            }

            is CityAction.ResetAction -> {
                // Re-publishes the current state unchanged.
                updateState(getState().copy())
            }
        }
    }

    private fun handleCreateCityResponse(city: City) {
        logger.logDebug(TAG, "handleCreateAccountResponse...")
        updateState(getState().copy(showLoading = false))
        sendEvent(CreateCityEvent.OnCityCreated(city))
    }

    /**
     * Base failure handling runs first, then loading is cleared.
     */
    private fun handleCreateCityFailure(failure: IFailure, action: (() -> Unit)?) {
        logger.logDebug(TAG, "handleCreateCityFailure -> failure: $failure, failure.errorMessage: ${failure.errorMessage}")
        super.handleFailure(failure, action)
        updateState(getState().copy(showLoading = false))
    }

    /**
     * Coordinates are the only value checked. The other fields are passed as stored, even when
     * empty or "-".
     */
    private fun buildRequest(): CreateCityParams? {
        getState().cityLatLng?.let { cityLatLng ->
            return CreateCityParams(
                getState().placeId,
                getState().cityName,
                Location(cityLatLng.latitude, cityLatLng.longitude),
                getState().regionName,
                getState().countryName,
                getState().countryCode
            )
        }
        return null
    }

    private fun getPlaceName(place: Place): String {
        val cityName: String = place.getName().orEmpty()
        return cityName
    }

    /**
     * Returns "-" when there are no components or none is a first-level administrative area.
     */
    private fun AddressComponents?.findRegionName(): String {
        return this?.asList()?.find { it.types.contains("administrative_area_level_1") }?.name
            ?: "-"
    }

    private fun AddressComponents?.findCountryName(): String {
        return this?.asList()?.find { it.types.contains("country") }?.name ?: "-"
    }

    /**
     * Prefers the short country name, for example "ES" rather than "Spain", then the long name,
     * then "-".
     */
    private fun AddressComponents?.findCountryCode(): String {
        return this?.asList()?.find { it.types.contains("country") }
            ?.let { it.shortName ?: it.name } ?: "-"
    }
}
