/*
 * Registers nine screen ViewModels with Koin as a declaration block typed Module.() -> Unit, so
 * nothing is bound until a caller applies it to a Koin module. Each viewModel entry runs its
 * lambda when a ViewModel owner asks for that class, and every get() inside resolves one
 * constructor argument by its parameter type from the graph at that moment. All nine constructors
 * take the same first three arguments, appContext, baseContext and failureHandler, followed by the
 * use cases that screen needs. A type with no binding surfaces as a resolution error when that
 * screen's ViewModel is requested, not when the app starts.
 */
package com.quadevik.presentation.di

import com.quadevik.domain.account.ChangePasswordUseCase
import com.quadevik.domain.usecase.chat.FetchUserChats
import com.quadevik.domain.usecase.chat.ObserveUserChats
import com.quadevik.domain.connections.filter.GetAuthConnectionsUseCase
import com.quadevik.domain.connections.filter.GetConnectionsFlowUseCase
import com.quadevik.domain.users.relations.GetUserByIdUseCase
import com.quadevik.domain.users.relations.GetUserConnectionsUseCase
import com.quadevik.domain.connections.respond.AcceptConnectionInviteUseCase
import com.quadevik.domain.usecase.connections.respond.RemoveConnectionUseCase
import com.quadevik.domain.connections.respond.AcceptInvitationUseCase
import com.quadevik.domain.connections.respond.RevokeInvitationUseCase
import com.quadevik.domain.connections.respond.SendConnectionInviteUseCase
import com.quadevik.domain.interactors.holder.HoldMatchUseCase
import com.quadevik.domain.interactors.holder.HoldUserUseCase
import com.quadevik.domain.usecase.match.GetSharedMatchByIdUseCase
import com.quadevik.domain.usecase.match.GetUserRecentMatchesUseCase
import com.quadevik.domain.usecase.match.SaveOpenMatchUseCase
import com.quadevik.domain.usecase.openmatch2.OpenMatchesFlowUseCase
import com.quadevik.domain.usecase.openmatch2.OpenMatchesRetryUseCase
import com.quadevik.domain.usecase.openmatch2.OpenMatchesUseCase
import com.quadevik.domain.schedule.auth.ScheduledMatchesFlowInteractor
import com.quadevik.domain.schedule.auth.ScheduledMatchesInteractor
import com.quadevik.domain.schedule.auth.ScheduledMatchesInteractorAlt
import com.quadevik.domain.notifications.usecases.FetchNotificationsFlow
import com.quadevik.domain.matches.reset.LoadConnectionsOverviewUseCase
import com.quadevik.domain.places.usecases.CreateCityUseCase
import com.quadevik.domain.places.usecases.CreateClubUseCase
import com.quadevik.domain.places.usecases.GetClubsUseCase
import com.quadevik.presentation.feature.account.changepassword.ChangePasswordViewModel
import com.quadevik.presentation.feature.agenda.planned.PlannedMatchesViewModel
import com.quadevik.presentation.feature.city.create.CreateCityViewModel
import com.quadevik.presentation.feature.club.PickClubViewModel
import com.quadevik.presentation.feature.club.create.CreateClubViewModel
import com.quadevik.presentation.feature.connections.ConnectionsViewModel
import com.quadevik.presentation.feature.connections.my.MyConnectionsViewModel
import com.quadevik.presentation.feature.connections.profile.UserProfileViewModel
import com.quadevik.presentation.feature.main.MainViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

// Named arguments leave the constructor parameter after the coroutine context at its default.
val viewModelModule: Module.() -> Unit = {
    viewModel {
        // Named arguments tie each get() to a constructor parameter name, so renaming a parameter
        // breaks compilation here, while reordering parameters inside the class does not.
        MyConnectionsViewModel(
            appContext = get(),
            baseContext = get(),
            failureHandler = get(),
            connectionsObserverUseCase = get(),
            connectionsSoftUpdateUseCase = get(),
            removeConnectionUseCase = get()
        )
    }
    viewModel {
        // Besides the three shared arguments this entry needs one use case, resolved by its
        // declared type each time a new instance is built.
        PickClubViewModel(
            appContext = get(),
            baseContext = get(),
            failureHandler = get(),
            getClubsUseCase = get()
        )
    }
    viewModel {
        // This entry and UserProfileViewModel both request sendConnectionInviteUseCase,
        // acceptedInvitationUseCase and revokeInvitationUseCase; whether the two screens receive
        // one shared instance or separate ones depends on whether those types are bound as single
        // or factory.
        ConnectionsViewModel(
            appContext = get(),
            baseContext = get(),
            failureHandler = get(),
            getUserConnectionsByIdUseCase = get(),
            sendConnectionInviteUseCase = get(),
            acceptedInvitationUseCase = get(),
            revokeInvitationUseCase = get()
        )
    }
    viewModel {
        // Koin keeps the created instance in the requesting owner's ViewModelStore, so this lambda
        // runs again only after that store is cleared, for example when the owning screen is
        // finished.
        ChangePasswordViewModel(
            appContext = get(),
            baseContext = get(),
            failureHandler = get(),
            changePasswordUseCase = get()
        )
    }
    viewModel {
        // The parameter name getUserByIdUseCase plays no part in lookup; get() picks the binding by
        // the declared parameter type.
        UserProfileViewModel(
            appContext = get(),
            baseContext = get(),
            failureHandler = get(),
            getUserByIdUseCase = get(),
            getUserConnectionsByIdUseCase = get(),
            getUserRecentMatchesByIdUseCase = get(),
            sendConnectionInviteUseCase = get(),
            acceptedInvitationUseCase = get(),
            revokeInvitationUseCase = get(),
            removeConnectionUseCase = get(),
            matchHoldUseCase = get(),
            userHoldUseCase = get()
        )
    }
    viewModel {
        // getSharedMatchByIdUseCase and getMatchByIdUseCase are separate arguments, but get()
        // resolves each only by its declared parameter type, so two parameters of one type would
        // receive the same binding.
        MainViewModel(
            appContext = get(),
            baseContext = get(),
            failureHandler = get(),
            loadConnectionsOverviewUseCase = get(),
            fetchNotificationsFlow = get(),
            observeUserChats = get(),
            fetchUserChats = get(),
            getSharedMatchByIdUseCase = get(),
            holdMatchUseCase = get(),
            getMatchByIdUseCase = get(),
            getUserByIdUseCase = get(),
            holdUserUseCase = get()
        )
    }
    viewModel {
        // This constructor has eleven dependencies. A new constructor
        // parameter without a default needs its own get() line, or this call fails to compile.
        PlannedMatchesViewModel(
            appContext = get(),
            baseContext = get(),
            failureHandler = get(),
            scheduledMatchesObserverUseCase = get(),
            scheduledMatchesForceUpdateUseCase = get(),
            outboxMatchesObserverUseCase = get(),
            outboxMatchesForceUpdateUseCase = get(),
            outboxMatchesSoftUpdateUseCase = get(),
            cancelMatchUseCase = get(),
            matchHoldUseCase = get(),
            userHoldUseCase = get()
        )
    }
    viewModel {
        // Entries in this block do not depend on one another, so their order does not affect
        // resolution; each definition is keyed by the ViewModel class it builds.
        CreateCityViewModel(
            appContext = get(),
            baseContext = get(),
            failureHandler = get(),
            createCityUseCase = get()
        )
    }
    viewModel {
        // Declaring a second viewModel definition for this same class in a loaded module would
        // either override this one or fail at startup, depending on the Koin override setting.
        CreateClubViewModel(
            appContext = get(),
            baseContext = get(),
            failureHandler = get(),
            createClubUseCase = get()
        )
    }
}
