/*
 * Koin definition function that builds PlayersSearchViewModel. Invoke resolves the context,
 * coroutine context and failure handler, along with user holding, connection search, and the send,
 * accept and revoke invitation use cases. It then constructs the view model with eight arguments,
 * each resolved from the scope by its parameter type.
 */
package com.quadevik.presentation.di

import android.content.Context
import com.quadevik.domain.connections.respond.AcceptInvitationUseCase
import com.quadevik.domain.connections.respond.RevokeInvitationUseCase
import com.quadevik.domain.connections.respond.SendConnectionInviteUseCase
import com.quadevik.domain.interactors.holder.HoldUserUseCase
import com.quadevik.domain.account.SearchConnectionsUseCase
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.feature.connections.find.PlayersSearchViewModel
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PlayersSearchViewModelFactory : (Scope, DefinitionParameters) -> PlayersSearchViewModel {

    override fun invoke(scope: Scope, params: DefinitionParameters): PlayersSearchViewModel {
        val context = scope.get<Context>()
        val coroutineContext = scope.get<CoroutineContext>()
        val failureHandler = scope.get<FailureHandler>()
        val holdUserUseCase = scope.get<HoldUserUseCase>()
        val searchConnectionsUseCase = scope.get<SearchConnectionsUseCase>()
        val sendConnectionInviteUseCase = scope.get<SendConnectionInviteUseCase>()
        val acceptInvitationUseCase = scope.get<AcceptInvitationUseCase>()
        val revokeInvitationUseCase = scope.get<RevokeInvitationUseCase>()

        // Every argument comes from scope.get() with an inferred type. Adding a constructor
        // parameter therefore needs only a matching named argument here and a binding for its type
        // in the scope, and without that binding invoke throws.
        return PlayersSearchViewModel(
            appContext = scope.get(),
            failureHandler = scope.get(),
            baseContext = scope.get(),
            userHoldUseCase = scope.get(),
            searchConnectionsUseCase = scope.get(),
            sendConnectionInviteUseCase = scope.get(),
            acceptedInvitationUseCase = scope.get(),
            revokeInvitationUseCase = scope.get(),
        )
    }
}
