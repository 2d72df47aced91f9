/*
 * Creates the MatchDetailsViewModel for Koin. Invoke takes the scope Koin passes in and resolves
 * the platform context, coroutine context and failure handler. It also resolves the user and match
 * holders, the match, city and club lookups, the connection lookup, match acceptance, and the
 * result saving, creation and open-match saving use cases. It then builds the view model with
 * fourteen constructor arguments, each fetched from the same scope. A missing binding for any of
 * these types makes resolution throw, so a view model is returned only once every lookup has
 * succeeded.
 */
package com.quadevik.presentation.di

import android.content.Context
import com.quadevik.domain.connections.filter.GetAuthConnectionsUseCase
import com.quadevik.domain.interactors.holder.HoldMatchUseCase
import com.quadevik.domain.interactors.holder.HoldUserUseCase
import com.quadevik.domain.interactors.holder.GetMatchUseCase
import com.quadevik.domain.usecase.match.AcceptMatchUseCase
import com.quadevik.domain.usecase.match.CreateMatch
import com.quadevik.domain.usecase.match.SaveMatchResultUseCase
import com.quadevik.domain.usecase.match.SaveOpenMatchUseCase
import com.quadevik.domain.usecase.match.GetMatchByIdUseCase
import com.quadevik.domain.places.usecases.GetCityByIdUseCase
import com.quadevik.domain.places.usecases.GetClubByIdUseCase
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.feature.match.details.MatchDetailsViewModel
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MatchDetailsViewModelFactory : (Scope, DefinitionParameters) -> MatchDetailsViewModel {

    override fun invoke(scope: Scope, params: DefinitionParameters): MatchDetailsViewModel {
        val context = scope.get<Context>()
        val coroutineContext = scope.get<CoroutineContext>()
        val failureHandler = scope.get<FailureHandler>()
        val holdUserUseCase = scope.get<HoldUserUseCase>()
        val holdMatchUseCase = scope.get<HoldMatchUseCase>()
        val getMatchByIdUseCase = scope.get<GetMatchByIdUseCase>()
        val getMatchUseCase = scope.get<GetMatchUseCase>()
        val getCityByIdUseCase = scope.get<GetCityByIdUseCase>()
        val getClubByIdUseCase = scope.get<GetClubByIdUseCase>()
        val getAuthConnectionsUseCase = scope.get<GetAuthConnectionsUseCase>()
        val acceptMatchUseCase = scope.get<AcceptMatchUseCase>()
        val saveMatchResultUseCase = scope.get<SaveMatchResultUseCase>()
        // CreateMatch is resolved like the use cases even though its type name lacks the UseCase
        // suffix, because lookup is by type alone.
        val createMatch = scope.get<CreateMatch>()
        val saveOpenMatchUseCase = scope.get<SaveOpenMatchUseCase>()

        // Arguments such as rejectMatchUseCase and cancelMatchUseCase are resolved by their
        // declared constructor types. They receive whatever the scope binds for those types,
        // independent of the local values above.
        return MatchDetailsViewModel(
            appContext = scope.get(),
            failureHandler = scope.get(),
            baseContext = scope.get(),
            userHoldUseCase = scope.get(),
            matchHoldUseCase = scope.get(),
            getMatchByIdUseCase = scope.get(),
            matchRestoreUseCase = scope.get(),
            getCityByIdUseCase = scope.get(),
            getClubByIdUseCase = scope.get(),
            connectionsSoftUpdateUseCase = scope.get(),
            acceptMatchUseCase = scope.get(),
            rejectMatchUseCase = scope.get(),
            updateMatchInvitesUseCase = scope.get(),
            cancelMatchUseCase = scope.get(),
        )
    }
}
