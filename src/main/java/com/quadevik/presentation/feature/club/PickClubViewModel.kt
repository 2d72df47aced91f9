/*
 * Drives the club picker screen. A GetClubs action stores the city, a center point and a square
 * search area around it, then loads clubs through the use case and replaces the list with a label
 * plus club rows. Typing two or more characters asks the Places autocomplete service for
 * establishments inside that area. It then appends a suggestions section after the remaining rows,
 * while shorter queries or failed requests only drop old suggestions. A generation counter lets
 * only the latest query's callbacks change state. Place clicks and Back become effects, and a
 * place click carries the stored city id.
 */
package com.quadevik.presentation.feature.club

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.maps.android.SphericalUtil
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.entities.Location
import com.quadevik.domain.entities.places.Club
import com.quadevik.domain.entities.places.ClubId
import com.quadevik.domain.places.usecases.GetClubsUseCase
import com.quadevik.presentation.R
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.feature.club.list.ClubItem
import com.quadevik.presentation.feature.club.list.ClubItemType
import kotlin.coroutines.CoroutineContext
import kotlin.math.sqrt

/**
 * Until the first GetClubs response replaces it, the default state shows the label and placeholder
 * rows from createInitialItems.
 */
class PickClubViewModel(
    private val appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: PickClubState = PickClubState(clubs = createInitialItems(appContext)),
    private val getClubsUseCase: GetClubsUseCase
) : EffectViewModel<ClubsState, PickClubState, ClubAction, ClubEffect>(
    failureHandler,
    baseContext,
    initialState
) {

    companion object {
        // A label followed by six preview placeholders shown while clubs load.
        fun createInitialItems(appContext: Context): List<ClubItem> {
            val items = mutableListOf(
                ClubItem(
                    type = ClubItemType.CLUBS_LABEL,
                    label = appContext.getString(R.string.label_suggested_clubs)
                )
            )
            for (i in 0 until 6) {
                items.add(ClubItem(type = ClubItemType.PREVIEW))
            }
            return items
        }
    }

    /**
     * Each query change increments this counter, and the asynchronous Places callbacks compare the
     * value they captured against it, so responses to older queries are ignored.
     */
    private var queryGeneration = 0

    override val actionHandler: (ClubAction) -> Unit = { action ->
        when (action) {
            is ClubAction.GetClubs -> {
                // Both stay null when no location is given, so later autocomplete requests get no
                // location restriction.
                val center: LatLng? = action.location?.toLatLng()
                val bounds = center?.toBounds()
                logger.logDebug(TAG, "GetClubs -> location: ${action.location}")
                logger.logDebug(TAG, "GetClubs -> center: $center")
                logger.logDebug(TAG, "GetClubs -> bounds: $bounds")
                // State is updated before loading, so cityId and bounds are already stored for
                // later queries and place clicks.
                updateState { state.copy(cityId = action.cityId, center = center, bounds = bounds) }
                // The use case gets Unit, so the cityId and location from this action are not
                // passed to it.
                executeUseCase(getClubsUseCase, Unit, ::handleGetClubsResponse)
            }

            is ClubAction.OnQueryTextChange -> {
                // The counter is incremented even for short queries, so shortening the text also
                // discards a pending response. Example: typing "ab" then deleting to "a" sets
                // generation 1 then 2, and the "ab" callback sees 1 != 2 and returns.
                val generation = ++queryGeneration
                // Length >= 2 already implies a non-empty query, so empty and one-character
                // queries skip the network call.
                if (action.query.isNotEmpty() && action.query.length >= 2) {
                    logger.logDebug(
                        TAG,
                        "AutocompletePredictions -> with action.query: ${action.query}"
                    )
                    // Converts the stored square into the Places restriction type, and stays null
                    // when GetClubs had no location.
                    val bounds = state.bounds?.let {
                        logger.logDebug(TAG, "AutocompletePredictions -> with bounds: $it")
                        RectangularBounds.newInstance(it.southwest, it.northeast)
                    }

                    logger.logDebug(TAG, "AutocompletePredictions -> locationRestriction: $bounds")

                    // Use the builder to create a FindAutocompletePredictionsRequest.
                    val request =
                        FindAutocompletePredictionsRequest.builder()
                            .setQuery(action.query)
                            .setTypeFilter(TypeFilter.ESTABLISHMENT)
                            .setLocationRestriction(bounds)
                            .build()

                    val placesClient = Places.createClient(appContext)
                    placesClient.findAutocompletePredictions(request)
                        .addOnSuccessListener { response ->
                            if (generation != queryGeneration) return@addOnSuccessListener
                            logger.logDebug(
                                TAG,
                                "AutocompletePredictions -> autocompletePredictions.size: ${response.autocompletePredictions.size}"
                            )
                            // Starts from the current rows without earlier suggestions, so each
                            // response replaces the suggestions instead of stacking them.
                            val items = filterItems()
                            // When there are no predictions, the old suggestions are still removed
                            // and no header is added.
                            if (response.autocompletePredictions.size > 0) {
                                val mutableSuggestedItems = mutableListOf<ClubItem>()
                                mutableSuggestedItems.add(
                                    ClubItem(
                                        type = ClubItemType.SUGGESTED_CLUBS_LABEL,
                                        label = appContext.getString(R.string.label_suggested_clubs_by_criteria)
                                    )
                                )

                                for (prediction: AutocompletePrediction in response.autocompletePredictions) {
                                    logger.logDebug(TAG, "AutocompletePredictions -> ---------------")
                                    logger.logDebug(
                                        TAG,
                                        "AutocompletePredictions -> place: ${
                                            prediction.getFullText(
                                                null
                                            )
                                        }}"
                                    )
                                    logger.logDebug(
                                        TAG,
                                        "AutocompletePredictions -> placeId: ${prediction.placeId} - ${prediction.placeTypes}"
                                    )
                                    // Suggestion rows get ClubId(0) rather than a loaded club's
                                    // id, and placeId is what identifies them.
                                    mutableSuggestedItems.add(
                                        ClubItem(
                                            type = ClubItemType.SUGGESTION,
                                            placeId = prediction.placeId,
                                            club = Club(
                                                id = ClubId(0),
                                                placeId = prediction.placeId,
                                                name = prediction.getPrimaryText(null).toString(),
                                                info = prediction.getSecondaryText(null)
                                                    .toString()
                                            )
                                        )
                                    )
                                }
                                // Suggestions go after every retained row, below the clubs.
                                items.addAll(mutableSuggestedItems)
                            }
                            updateState { state.copy(clubs = items) }
                        }
                        .addOnFailureListener { exception: Exception ->
                            if (generation != queryGeneration) return@addOnFailureListener
                            logger.logDebug(
                                TAG,
                                "AutocompletePredictions -> exception: ${exception.message}"
                            )
                            // On failure, stale suggestions are still cleared, so the list never
                            // keeps results from an older query.
                            updateState { state.copy(clubs = filterItems()) }
                        }
                } else {
                    // For short queries, suggestions are cleared without calling the service.
                    updateState {
                        state.copy(
                            clubs = filterItems()
                        )
                    }
                }
            }

            is ClubAction.OnSuggestedPlaceClick ->
                sendEffect(effect = ClubEffect.ShowSuggestedPlace(state.cityId, action.placeId))

            ClubAction.Back ->
                sendEffect(effect = ClubEffect.NavigateBack)
        }
    }

    /**
     * Rebuilds the list from scratch with the label and one CLUB row per result. This drops
     * placeholders and any suggestions shown at the time, and an empty result leaves only the
     * label.
     */
    private fun handleGetClubsResponse(clubs: List<Club>) {
        val mutableClubItems = mutableListOf<ClubItem>()
        mutableClubItems.add(
            ClubItem(
                type = ClubItemType.CLUBS_LABEL,
                label = appContext.getString(R.string.label_suggested_clubs)
            )
        )
        mutableClubItems.addAll(clubs.map {
            ClubItem(
                type = ClubItemType.CLUB,
                club = it
            )
        })
        updateState { state.copy(clubs = mutableClubItems) }
    }

    private fun Location.toLatLng(): LatLng {
        return LatLng(latitude, longitude)
    }

    /**
     * Builds a square about 100 km on a side, centred on the point. Moving 50 km·√2 ≈ 70.7 km
     * along the diagonal headings 225° and 45° lands about 50 km south and west, and 50 km north
     * and east, of the center.
     */
    private fun LatLng.toBounds(): LatLngBounds {
        // Set the bounds with the southwest and northeast coordinates.
        val southWest = SphericalUtil.computeOffset(
            /* from */ this,
            /* distance */ 50000 * sqrt(2.0),
            /* heading */ 225.0
        )
        val northEast = SphericalUtil.computeOffset(this, 50000 * sqrt(2.0), 45.0)
        return LatLngBounds(southWest, northEast)
    }

    /**
     * Keeps club, label and preview rows and drops only suggestions and their header, so
     * placeholders survive while clubs are still loading. It returns a new mutable list, so
     * callers can append without touching the state list.
     */
    private fun filterItems(): MutableList<ClubItem> {
        val items = state.clubs
        return items.filter { it.type != ClubItemType.SUGGESTION }.filter { it.type != ClubItemType.SUGGESTED_CLUBS_LABEL }
            .toMutableList()
    }
}
