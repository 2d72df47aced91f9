/*
 * Koin definition function for MatchFilterViewModel. Invoke resolves the context, coroutine
 * context, failure handler, GetMatchUseCase, the city and club short-list lookups and
 * UpdateMatchFilterUseCase from the scope. It then constructs the view model from seven further
 * scope lookups and returns it.
 */
package com.quadevik.presentation.di

import android.content.Context
import com.quadevik.domain.interactors.holder.GetMatchUseCase
import com.quadevik.domain.usecase.match.UpdateMatchFilterUseCase
import com.quadevik.domain.places.usecases.GetCityShortsUseCase
import com.quadevik.domain.places.usecases.GetClubShortsUseCase
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.feature.match.filter.MatchFilterViewModel
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MatchFilterViewModelFactory : (Scope, DefinitionParameters) -> MatchFilterViewModel {

    override fun invoke(scope: Scope, params: DefinitionParameters): MatchFilterViewModel {
        val context = scope.get<Context>()
        val coroutineContext = scope.get<CoroutineContext>()
        val failureHandler = scope.get<FailureHandler>()
        val getMatchUseCase = scope.get<GetMatchUseCase>()
        val getCityShortsUseCase = scope.get<GetCityShortsUseCase>()
        val getClubShortsUseCase = scope.get<GetClubShortsUseCase>()
        val updateMatchFilterUseCase = scope.get<UpdateMatchFilterUseCase>()

        // getCitiesShortUseCase and getClubsShortUseCase take their types from the constructor, so
        // swapping those two parameter types in the view model would swap which binding each one
        // receives.
        return MatchFilterViewModel(
            appContext = scope.get(),
            failureHandler = scope.get(),
            baseContext = scope.get(),
            matchRestoreUseCase = scope.get(),
            getCitiesShortUseCase = scope.get(),
            getClubsShortUseCase = scope.get(),
            updateMatchFilterUseCase = scope.get(),
        )
    }
}
