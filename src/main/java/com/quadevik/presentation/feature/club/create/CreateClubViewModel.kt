/*
 * Drives the create-club screen. A FetchPlace action stores the place and city IDs, then looks the
 * place up through the Google Places client and copies its name, address, coordinates and website
 * into the state. A later SubmitAction turns that state into CreateClubParams and runs the
 * create-club use case, and either outcome clears the loading flag. Submitting only works after a
 * fetch has succeeded and set placeLatLng; otherwise an error event is emitted instead.
 */
package com.quadevik.presentation.feature.club.create

import android.content.Context
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.entities.Location
import com.quadevik.domain.entities.places.Club
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.places.usecases.CreateClubParams
import com.quadevik.domain.places.usecases.CreateClubUseCase
import com.quadevik.presentation.core.FailureHandler
import kotlin.coroutines.CoroutineContext

/**
 * Starts with showLoading set, so the screen shows loading until the first place fetch finishes.
 */
class CreateClubViewModel(
    private val appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: CreateClubState = CreateClubState(showLoading = true),
    private val createClubUseCase: CreateClubUseCase
) : EffectViewModel<CreateClubViewState, CreateClubState, CreateClubAction, CreateClubEvent>(failureHandler, baseContext, initialState) {

    override val actionHandler: (CreateClubAction) -> Unit = { action ->
        when (action) {
            is CreateClubAction.SubmitAction -> {
                // A null request means no coordinates are known yet, so the use case is skipped
                // and the error effect is emitted instead.
                buildRequest()?.let { request ->
                    updateState(state.copy(showLoading = true))
                    executeUseCase(createClubUseCase, request, ::handleCreateClubResponse, ::handleCreateClubFailure)
                } ?: run {
                    emitEffect(CreateClubEvent.CreateClubError("Add club fail"))
                }
            }
            is CreateClubAction.DismissErrorAction -> {
                updateState(state.copy())
            }
            is CreateClubAction.FetchPlace -> {
                logger.logDebug(tag, "FetchPlace -> action.placeId: ${action.placeId}, action.cityId: ${action.cityId}")
                // The IDs are saved before the fetch starts because buildRequest reads them from
                // the state later, whether or not the lookup succeeds.
                updateState(state.copy(placeId = action.placeId, cityId = action.cityId, showLoading = true))

                // Specify the fields to return.
                val placeFields = listOf(Place.Field.ADDRESS, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.TYPES, Place.Field.WEBSITE_URI)

                // Construct a request object, passing the place ID and fields array.
                val request = FetchPlaceRequest.builder(action.placeId, placeFields).build()
                val placesClient = Places.createClient(appContext)

                // The fetch returns a task whose listeners run later. Each listener copies
                // whatever state is current at that moment, so the IDs stored above are kept.
                placesClient.fetchPlace(request)
                    .addOnSuccessListener { response ->
                        val place = response.place
                        logger.logDebug(tag, "FetchPlace -> place: $place")
                        logger.logDebug(tag, "FetchPlace -> ---------------")
                        logger.logDebug(tag, "FetchPlace -> placeId: ${action.placeId}")
                        logger.logDebug(tag, "FetchPlace -> place.name: ${place.name}")
                        logger.logDebug(tag, "FetchPlace -> place.address: ${place.address}")
                        logger.logDebug(tag, "FetchPlace -> place.latLng: ${place.latLng}")
                        logger.logDebug(tag, "FetchPlace -> place.websiteUri: ${place.websiteUri}")
                        logger.logDebug(tag, "FetchPlace -> place.types: ${place.types}")
                        logger.logDebug(tag, "FetchPlace -> ---------------")
                        // A missing place name becomes an empty name, and the website URI is kept
                        // as a string. Storing latLng here is what lets a later SubmitAction build
                        // a request.
                        updateState(state.copy(
                            name = place.name ?: "",
                            webPage = place.websiteUri?.toString(),
                            address = place.address,
                            placeLatLng = place.latLng,
                            place = place,
                            showLoading = false
                        ))
                    }.addOnFailureListener { exception ->
                        logger.logDebug(tag, "FetchPlace -> exception: ${exception.message}")
                        // Clears loading before the failure event is emitted, so the screen is not
                        // left waiting.
                        updateState(state.copy(showLoading = false))
                        emitEffect(CreateClubEvent.FetchPlaceError(exception.message ?: ""))
                    }
            }
        }
    }

    /**
     * Called with the created club on success; it hides loading and hands the club on through the
     * OnClubCreated event.
     */
    private fun handleCreateClubResponse(club: Club) {
        logger.logDebug(tag, "handleCreateAccountResponse...")
        updateState(state.copy(showLoading = false))
        emitEffect(CreateClubEvent.OnClubCreated(club))
    }

    /**
     * The failure and its optional retry go to the base handleFailure, and loading is then
     * cleared.
     */
    private fun handleCreateClubFailure(failure: IFailure, retry: (() -> Unit)?) {
        logger.logDebug(tag, "handleCreateClubFailure -> failure: $failure, failure.errorMessage: ${failure.errorMessage}")
        handleFailure(failure, retry)
        updateState(state.copy(showLoading = false))
    }

    /**
     * Builds the request only when coordinates exist. For example, placeLatLng (52.1, 4.3) with
     * address "Main St" gives Location(52.1, 4.3, "Main St"), along with the stored place ID,
     * name, city ID and web page.
     */
    private fun buildRequest(): CreateClubParams? {
        val placeLatLng = state.placeLatLng
        return if (placeLatLng != null)
            CreateClubParams(
                state.placeId,
                state.name,
                state.cityId,
                state.webPage,
                Location(placeLatLng.latitude, placeLatLng.longitude, state.address)
            )
        else null
    }
}
