/*
 * Drives the city-picking screen by turning each PickCityAction into state updates or one-shot
 * PickCityEffect values through the base EffectViewModel. The city list starts as a label plus
 * placeholder rows. After LoadCities, the cities from GetCitiesUseCase replace it. A suggestion
 * section is then appended or removed as the query text changes. Suggestions arrive asynchronously
 * from the Places autocomplete API, and a generation counter lets only the latest query's callback
 * change state. Clicking a suggestion or pressing back sends an effect to the view and leaves the
 * state unchanged.
 */
package com.quadevik.presentation.feature.city

import android.content.Context
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.entities.places.City
import com.quadevik.domain.entities.places.CityId
import com.quadevik.domain.entities.places.Region
import com.quadevik.domain.places.usecases.GetCitiesUseCase
import com.quadevik.presentation.R
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.feature.city.adapter.CityItem
import com.quadevik.presentation.feature.city.adapter.CityItemType
import kotlin.coroutines.CoroutineContext

/**
 * By default, the initial state is built by the companion function, so the screen shows
 * placeholder rows before LoadCities delivers real cities.
 */
class PickCityViewModel(
    private val appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: PickCityState = PickCityState(cities = createInitialCities(appContext)),
    getCitiesUseCase: GetCitiesUseCase
) : EffectViewModel<CitiesSource, PickCityState, PickCityAction, PickCityEffect>(
    failureHandler,
    baseContext,
    initialState
) {
    /**
     * Each query change increments this counter. Callbacks compare the value they captured with
     * it, so for example a late response for "Pa" (generation 1) is dropped once "Par" (generation
     * 2) has been issued.
     */
    private var queryGeneration = 0

    override val actionHandler: (PickCityAction) -> Unit = { action ->
        when (action) {
            is PickCityAction.LoadCities -> {
                // The result is passed to handleGetCitiesResponse, which replaces the whole list.
                executeUseCase(getCitiesUseCase, Unit, ::handleGetCitiesResponse)
            }
            is PickCityAction.OnQueryTextChange -> {
                // The increment happens before the length check, so a short query also invalidates
                // pending requests and a late response cannot refill suggestions that were just
                // cleared.
                val generation = ++queryGeneration
                // Queries shorter than two characters, for example "P", skip the request and only
                // clear the suggestion section.
                if (action.query.isNotEmpty() && action.query.length >= 2) {

                    logger.logDebug(tag, "AutocompletePredictions -> with action.query: ${action.query}")

                    // The type filter limits predictions to cities.
                    val request = FindAutocompletePredictionsRequest.builder()
                        .setQuery(action.query)
                        .setTypeFilter(TypeFilter.CITIES)
                        .build()

                    Places.createClient(appContext)
                        .findAutocompletePredictions(request)
                        .addOnSuccessListener { response: FindAutocompletePredictionsResponse ->
                            if (generation != queryGeneration) return@addOnSuccessListener

                            logger.logDebug(
                                tag,
                                "AutocompletePredictions -> autocompletePredictions.size: ${response.autocompletePredictions.size}"
                            )

                            // Removing the old suggestions and their label first keeps the fixed
                            // label and the loaded cities, so repeated queries do not stack
                            // sections.
                            var cities: MutableList<CityItem> =
                                state.cities.filter { it.type != CityItemType.SUGGESTION }.toMutableList()
                            cities =
                                cities.filter { it.type != CityItemType.SUGGESTED_CITIES_LABEL }
                                    .toMutableList()

                            // When there are no predictions, the list ends without a suggestion
                            // section.
                            if (response.autocompletePredictions.size > 0) {

                                val title =
                                    appContext.getString(R.string.label_suggested_cities_by_criteria)
                                // The label is appended after the existing rows, so suggestions
                                // appear below the loaded cities.
                                cities.add(CityItem(CityItemType.SUGGESTED_CITIES_LABEL, title))

                                response.autocompletePredictions.forEach { prediction ->
                                    logger.logDebug(
                                        tag,
                                        "AutocompletePredictions -> prediction: ${prediction.getPrimaryText(null)} - ${
                                            prediction.getSecondaryText(
                                                null
                                            )
                                        }"
                                    )

                                    // The primary text becomes the city name and the secondary
                                    // text becomes the region name. Passing null to the text
                                    // getters returns the text without highlight styling.
                                    val city = City(
                                        id = CityId(0),
                                        placeId = prediction.placeId,
                                        name = prediction.getPrimaryText(null).toString(),
                                        region = Region(0, prediction.getSecondaryText(null).toString(), null)
                                    )

                                    // The row keeps the placeId so that a click can produce
                                    // OnSuggestedPlaceClick.
                                    cities.add(
                                        CityItem(
                                            type = CityItemType.SUGGESTION,
                                            placeId = prediction.placeId,
                                            city = city
                                        )
                                    )
                                }
                            }
                            // State is read when the callback runs, not when the request was made,
                            // so a list loaded in the meantime is kept.
                            updateState(state.copy(cities = cities))
                        }.addOnFailureListener { exception: Exception ->
                            if (generation != queryGeneration) return@addOnFailureListener

                            logger.logDebug(
                                tag,
                                "AutocompletePredictions -> exception: ${exception.message}"
                            )

                            var cities =
                                state.cities.filter { it.type != CityItemType.SUGGESTION }
                            cities =
                                cities.filter { it.type != CityItemType.SUGGESTED_CITIES_LABEL }
                                    .toMutableList()

                            updateState(state.copy(cities = cities))

                        }
                } else {
                    var cities = state.cities.filter { it.type != CityItemType.SUGGESTION }
                    cities =
                        cities.filter { it.type != CityItemType.SUGGESTED_CITIES_LABEL }
                            .toMutableList()
                    updateState(state.copy(cities = cities))
                }
            }
            is PickCityAction.OnSuggestedPlaceClick -> {
                // The placeId is forwarded to the view, which opens the creation dialog.
                sendEffect(PickCityEffect.ShowCreateCityDialog(action.placeId))
            }
            is PickCityAction.BackPressed -> {
                sendEffect(PickCityEffect.NavigateBack)
            }
        }
    }

    /**
     * Rebuilds the list as the fixed label followed by one CITY row per city. For example, three
     * cities give four rows and an empty result leaves only the label. This drops both the
     * placeholders and any visible suggestion section.
     */
    private fun handleGetCitiesResponse(cities: List<City>) {
        val fixedCities = mutableListOf(
            CityItem(
                type = CityItemType.SCALA_CITIES_LABEL,
                label = appContext.getString(R.string.label_suggested_cities)
            )
        )
        val mappedCities = cities.map { CityItem(type = CityItemType.CITY, city = it) }
        fixedCities.addAll(mappedCities)
        updateState(state.copy(cities = fixedCities))
    }

    companion object {
        /**
         * Returns the label plus six PREVIEW rows, seven items in all. It lives in the companion
         * so the constructor's default argument can call it before an instance exists.
         */
        fun createInitialCities(context: Context): List<CityItem> {
            return mutableListOf(
                CityItem(
                    type = CityItemType.SCALA_CITIES_LABEL,
                    label = context.getString(R.string.label_suggested_cities)
                )
            ).apply {
                repeat(6) {
                    add(CityItem(type = CityItemType.PREVIEW))
                }
            }
        }
    }

}
