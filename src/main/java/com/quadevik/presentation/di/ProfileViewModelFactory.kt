/*
 * Creates a ProfileViewModel from seventeen Koin scope lookups, the most of any factory in this
 * package. Each lookup's type is inferred from the constructor parameter it fills, so the imports
 * list the types this call can resolve. The object keeps no state, so one instance serves every
 * creation.
 */
package com.quadevik.presentation.di

import android.content.Context
import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.auth.LogoutUseCase
import com.quadevik.domain.connections.filter.GetAuthConnectionsUseCase
import com.quadevik.domain.connections.filter.GetConnectionsFlowUseCase
import com.quadevik.domain.connections.respond.AcceptInvitationUseCase
import com.quadevik.domain.connections.respond.RejectInvitationUseCase
import com.quadevik.domain.connections.respond.RevokeInvitationUseCase
import com.quadevik.domain.connections.users.GetOutboxConnectionsFlowUseCase
import com.quadevik.domain.connections.users.GetOutboxConnectionsOnceUseCase
import com.quadevik.domain.interactors.holder.HoldMatchUseCase
import com.quadevik.domain.interactors.holder.HoldUserUseCase
import com.quadevik.domain.inbox.usecase.GetInboxUsersFlowUseCase
import com.quadevik.domain.inbox.usecase.GetInboxUsersSessionUseCase
import com.quadevik.domain.usecase.closedmatches.ClosedMatchesLoader
import com.quadevik.domain.usecase.closedmatches.ClosedMatchesObserver
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.feature.main.profile.ProfileViewModel
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * It takes the scope and the parameters as a two-argument function, and all arguments are read
 * from the scope alone.
 */
internal object ProfileViewModelFactory: Function2<Scope, DefinitionParameters, ProfileViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ProfileViewModel {
        // Four paired parameters, named ...ObserverUseCase and ...SoftUpdateUseCase for
        // connections, inbox connections, outbox connections and match results, are each resolved
        // separately by their own declared type. If two parameters share one type, both get
        // whatever the scope yields for it. Arguments are evaluated top to bottom, so a missing
        // definition stops the lookups below it and no view model is built. Named arguments make
        // reordering the constructor harmless, but a rename fails compilation here.
        return ProfileViewModel(
            appContext = p1.get(),
            failureHandler = p1.get(),
            baseContext = p1.get(),
            getUserUseCase = p1.get(),
            userHoldUseCase = p1.get(),
            connectionsObserverUseCase = p1.get(),
            connectionsSoftUpdateUseCase = p1.get(),
            inboxConnectionsObserverUseCase = p1.get(),
            inboxConnectionsSoftUpdateUseCase = p1.get(),
            outboxConnectionsObserverUseCase = p1.get(),
            outboxConnectionsSoftUpdateUseCase = p1.get(),
            matchResultsObserverUseCase = p1.get(),
            matchResultsSoftUpdateUseCase = p1.get(),
            acceptedInvitationUseCase = p1.get(),
            rejectInvitationUseCase = p1.get(),
            revokeInvitationUseCase = p1.get(),
            matchHoldUseCase = p1.get(),
            logoutUseCase = p1.get(),
        )
    }
}
