/*
 * Creates a PickCityViewModel from four Koin scope lookups, each typed by the constructor
 * parameter it fills.
 */
package com.quadevik.presentation.di

import android.content.Context
import com.quadevik.domain.places.usecases.GetCitiesUseCase
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.feature.city.PickCityViewModel
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PickCityViewModelFactory: Function2<Scope, DefinitionParameters, PickCityViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): PickCityViewModel {
        // A missing definition for any of the four types makes this call throw before the view
        // model exists.
        return PickCityViewModel(
            appContext = p1.get(),
            failureHandler = p1.get(),
            baseContext = p1.get(),
            getCitiesUseCase = p1.get(),
        )
    }
}
