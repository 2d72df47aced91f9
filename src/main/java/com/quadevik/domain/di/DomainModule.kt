/*
 * Declares the domain layer's use cases as Koin definitions in one module value, domainModule.
 * Each definition calls a constructor and fills every parameter with get(), which Koin resolves by
 * the parameter's type when that definition is built. Nearly all entries are single, and six are
 * factory. Every type a get() asks for must be declared in some module loaded into the same Koin
 * application, or building the entry that asks for it throws. Nothing here runs until something
 * requests one of these types.
 */
package com.quadevik.domain.di

import com.quadevik.domain.account.ChangePasswordUseCase
import com.quadevik.domain.account.ChangePasswordValidateUseCase
import com.quadevik.domain.account.CompleteAccountUseCase
import com.quadevik.domain.account.CreateAccountUseCase
import com.quadevik.domain.account.GetCurrentUserUseCase
import com.quadevik.domain.account.SearchConnectionsUseCase
import com.quadevik.domain.account.SetLanguageAndGetCurrentUserUseCase
import com.quadevik.domain.account.UpdateUserAvatarUseCase
import com.quadevik.domain.account.UpdateUserLanguageUseCase
import com.quadevik.domain.account.UpdateUserProfileUseCase
import com.quadevik.domain.account.UpdateUserSportUseCase
import com.quadevik.domain.account.UpdateUserSportUseCase2
import com.quadevik.domain.appconfig.GetAppVersionsUseCase
import com.quadevik.domain.appconfig.GetFirebaseTokenUseCase
import com.quadevik.domain.appconfig.RefreshFirebaseTokenUseCase
import com.quadevik.domain.appconfig.RefreshTokenUseCase
import com.quadevik.domain.auth.AuthSessionUseCase
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.auth.LoginUseCase
import com.quadevik.domain.auth.LogoutUseCase
import com.quadevik.domain.auth.SignInEmailUseCase
import com.quadevik.domain.auth.UpdateFirebaseTokenHandler
import com.quadevik.domain.usecase.chat.DeserializeChatMessageUseCase
import com.quadevik.domain.usecase.chat.FetchUserChats
import com.quadevik.domain.usecase.chat.GetUserChats
import com.quadevik.domain.usecase.chat.ObserveUserChats
import com.quadevik.domain.chat.create.CreateMatchChatUseCase
import com.quadevik.domain.chat.create.CreatePeerChatUseCase
import com.quadevik.domain.chats.delete.DeleteChatMessagesUseCase
import com.quadevik.domain.chats.delete.DeleteChatUseCase
import com.quadevik.domain.chats.get.GetChatByIdUseCase
import com.quadevik.domain.chats.get.GetOrCreateMatchChatUseCase
import com.quadevik.domain.chats.get.GetOrCreatePeerChatUseCase
import com.quadevik.domain.chats.messages.DeleteChatMessageUseCase
import com.quadevik.domain.chats.messages.GetChatMessagesUseCase
import com.quadevik.domain.chats.messages.RenewChatLastMessageUseCase
import com.quadevik.domain.chats.messages.RenewChatLastReadMessageUseCase
import com.quadevik.domain.chats.messages.ResetChatUnreadMessagesUseCase
import com.quadevik.domain.chats.messages.SendChatTextMessageUseCase
import com.quadevik.domain.chats.settings.MuteChatUseCase
import com.quadevik.domain.chats.settings.PinChatUseCase
import com.quadevik.domain.chats.settings.UpdateChatImageUseCase
import com.quadevik.domain.chats.settings.UpdateChatTitleUseCase
import com.quadevik.domain.connections.relation.MapUserRelationUseCase
import com.quadevik.domain.connections.filter.FilterConnectionsBySportUseCase
import com.quadevik.domain.connections.filter.GetAuthConnectionsUseCase
import com.quadevik.domain.connections.filter.GetConnectionsFlowUseCase
import com.quadevik.domain.connections.filter.GetConnectionsUseCase
import com.quadevik.domain.inbox.usecase.GetInboxUsersFlowUseCase
import com.quadevik.domain.inbox.usecase.GetInboxUsersSessionUseCase
import com.quadevik.domain.inbox.usecase.GetInboxUsersUseCase
import com.quadevik.domain.users.relations.GetUserByIdUseCase
import com.quadevik.domain.users.relations.GetUserConnectionsUseCase
import com.quadevik.domain.connections.respond.AcceptConnectionInviteUseCase
import com.quadevik.domain.connections.respond.AcceptInvitationUseCase
import com.quadevik.domain.connections.respond.RejectInvitationUseCase
import com.quadevik.domain.connections.respond.RevokeInvitationUseCase
import com.quadevik.domain.connections.respond.SendConnectionInviteUseCase
import com.quadevik.domain.suggestedconnections.usecase.GetSuggestedConnectionsAltUseCase
import com.quadevik.domain.suggestedconnections.usecase.GetSuggestedConnectionsByFilterUseCase
import com.quadevik.domain.suggestedconnections.usecase.GetSuggestedConnectionsFlowUseCase
import com.quadevik.domain.suggestedconnections.usecase.GetSuggestedConnectionsUseCase
import com.quadevik.domain.connections.users.GetOutboxConnectionsFlowUseCase
import com.quadevik.domain.connections.users.GetOutboxConnectionsOnceUseCase
import com.quadevik.domain.connections.users.GetOutboxConnectionsUseCase
import com.quadevik.domain.interactors.holder.GetChatUseCase
import com.quadevik.domain.interactors.holder.GetLeagueBoxUseCase
import com.quadevik.domain.interactors.holder.GetMatchUseCase
import com.quadevik.domain.interactors.holder.GetTeamUseCase
import com.quadevik.domain.interactors.holder.GetUserUseCase
import com.quadevik.domain.interactors.holder.HoldChatUseCase
import com.quadevik.domain.interactors.holder.HoldLeagueBoxUseCase
import com.quadevik.domain.interactors.holder.HoldMatchUseCase
import com.quadevik.domain.interactors.holder.HoldTeamUseCase
import com.quadevik.domain.interactors.holder.HoldUserUseCase
import com.quadevik.domain.league.usecase.AddToLeagueWaitingListUseCase
import com.quadevik.domain.league.usecase.ChangeOpponentLeagueUseCase
import com.quadevik.domain.league.usecase.GetLeagueDetailsUseCase
import com.quadevik.domain.league.usecase.GetLeagueRulesUseCase
import com.quadevik.domain.league.usecase.IsJoinedLeagueUseCase
import com.quadevik.domain.league.usecase.JoinLeagueUseCase
import com.quadevik.domain.league.usecase.JoinLeagueWithPaymentUseCase
import com.quadevik.domain.league.usecase.JoinToLeagueDoublesUseCase
import com.quadevik.domain.league.usecase.RequestLeagueUseCase
import com.quadevik.domain.league.usecase.SortLeagueStandingsUseCase
import com.quadevik.domain.league.usecase.ValidateAddToLeagueWaitingListUseCase
import com.quadevik.domain.league.usecase.ValidateJoinToLeagueUseCase
import com.quadevik.domain.league.usecase.ValidateTeamParticipantSportUseCase
import com.quadevik.domain.usecases.leaguelist.GetLeaguesUseCase
import com.quadevik.domain.joinedleagues.GetJoinedLeaguesFlowUseCase
import com.quadevik.domain.joinedleagues.GetJoinedLeaguesResultUseCase
import com.quadevik.domain.joinedleagues.GetJoinedLeaguesUseCase
import com.quadevik.domain.suggestedclubleagues.GetSuggestedClubLeaguesFlowUseCase
import com.quadevik.domain.suggestedclubleagues.GetSuggestedClubLeaguesRetryUseCase
import com.quadevik.domain.suggestedclubleagues.GetSuggestedClubLeaguesUseCase
import com.quadevik.domain.suggestedleagues.usecase.SuggestedCityLeaguesFlowUseCase
import com.quadevik.domain.suggestedleagues.usecase.SuggestedCityLeaguesResultUseCase
import com.quadevik.domain.suggestedleagues.usecase.SuggestedCityLeaguesUseCase
import com.quadevik.domain.usecase.match.AcceptMatchUseCase
import com.quadevik.domain.usecase.match.ChangeMatchDateUseCase
import com.quadevik.domain.usecase.match.CreateMatch
import com.quadevik.domain.usecase.match.GetMatchByIdUseCase
import com.quadevik.domain.usecase.match.GetSharedMatchByIdUseCase
import com.quadevik.domain.usecase.match.GetUserRecentMatchesUseCase
import com.quadevik.domain.usecase.match.SaveMatchResultUseCase
import com.quadevik.domain.data.GetOpenMatchesUseCase as MatchInvitesRepository
import com.quadevik.domain.data.ObserveOpenMatchesUseCase as MatchOutboxRepository
import com.quadevik.domain.usecase.match.SaveOpenMatchUseCase
import com.quadevik.domain.usecase.match.UpdateMatchFilterUseCase
import com.quadevik.domain.usecase.match.UpdateMatchResultUseCase
import com.quadevik.domain.usecase.closedmatches.ClosedMatchesFetcher
import com.quadevik.domain.usecase.closedmatches.ClosedMatchesLoader
import com.quadevik.domain.usecase.closedmatches.ClosedMatchesObserver
import com.quadevik.domain.closedmatches2.FetchBoxClosedMatches
import com.quadevik.domain.closedmatches2.FetchCityClosedMatches
import com.quadevik.domain.closedmatches2.FetchClubClosedMatches
import com.quadevik.domain.closedmatches2.GetGlobalClosedMatchesUseCase
import com.quadevik.domain.creatematch.CreateMatchDraftUseCase
import com.quadevik.domain.creatematch.CreateMatchUseCase
import com.quadevik.domain.creatematch.GetMatchDraftUseCase
import com.quadevik.domain.creatematch.GetOrCreateMatchDraftUseCase
import com.quadevik.domain.matchinvite.usecase.LoadOpenMatchesUseCase
import com.quadevik.domain.matchinvite.usecase.MatchInviteRemoveUseCase
import com.quadevik.domain.matchinvite.usecase.MatchInviteUpdateUseCase
import com.quadevik.domain.matchinvite.usecase.ObserveOpenMatchesUseCase
import com.quadevik.domain.matchinvite.usecase.RefreshOpenMatchesUseCase
import com.quadevik.domain.openclubmatch.GetOpenClubMatchesFlowUseCase
import com.quadevik.domain.openclubmatch.GetOpenClubMatchesListUseCase
import com.quadevik.domain.openclubmatch.GetOpenClubMatchesUseCase
import com.quadevik.domain.openclubmatch.OpenClubMatchRemoveUseCase
import com.quadevik.domain.openclubmatch.OpenClubMatchUpdateUseCase
import com.quadevik.domain.usecase.openmatch.FetchOpenCityMatchesFlowUseCase
import com.quadevik.domain.usecase.openmatch.FetchOpenCityMatchesSafeUseCase
import com.quadevik.domain.usecase.openmatch.FetchOpenCityMatchesUseCase
import com.quadevik.domain.usecase.openmatch.RemoveOpenMatchUseCase
import com.quadevik.domain.usecase.openmatch.UpdateOpenMatchUseCase
import com.quadevik.domain.usecase.openmatch2.OpenMatchesFlowUseCase
import com.quadevik.domain.usecase.openmatch2.OpenMatchesRetryUseCase
import com.quadevik.domain.usecase.openmatch2.OpenMatchesUseCase
import com.quadevik.domain.schedule.auth.ScheduledMatchesFlowInteractor
import com.quadevik.domain.schedule.auth.ScheduledMatchesInteractor
import com.quadevik.domain.schedule.auth.ScheduledMatchesInteractorAlt
import com.quadevik.domain.notifications.usecases.ClearNotifications
import com.quadevik.domain.notifications.usecases.FetchNotifications
import com.quadevik.domain.notifications.usecases.FetchNotificationsFlow
import com.quadevik.domain.notifications.usecases.RemoveNotification
import com.quadevik.domain.places.usecases.CreateCityUseCase
import com.quadevik.domain.places.usecases.CreateClubUseCase
import com.quadevik.domain.places.usecases.GetCityByIdUseCase
import com.quadevik.domain.places.usecases.GetCityShortsUseCase
import com.quadevik.domain.places.usecases.GetCitiesUseCase
import com.quadevik.domain.places.usecases.GetClubByIdUseCase
import com.quadevik.domain.places.usecases.GetClubShortsUseCase
import com.quadevik.domain.places.usecases.GetClubsUseCase
import com.quadevik.domain.matches.reset.CheckAppVersionUseCase
import com.quadevik.domain.matches.reset.ClearMatchDataUseCase
import com.quadevik.domain.matches.reset.GetAppVersionUseCase
import com.quadevik.domain.matches.reset.GetFeedFilterUseCase
import com.quadevik.domain.matches.reset.LoadConnectionsOverviewUseCase
import com.quadevik.domain.matches.reset.SetFeedFilterUseCase
import com.quadevik.domain.validation.ValidateChatTitleUseCase
import com.quadevik.domain.validation.ValidateCredentialsUseCase
import com.quadevik.domain.validation.ValidateEmailUseCase
import com.quadevik.domain.validation.ValidatePasswordNewUseCase
import com.quadevik.domain.validation.ValidatePasswordUseCase
import com.quadevik.domain.validation.ValidatePasswordsUseCase

import org.koin.dsl.module

/**
 * A Koin `single` is built lazily on the first request and then reused for the life of the
 * container, so any state such a use case keeps is shared by all screens that inject it; a
 * `factory` builds a new instance on every injection. Because resolution happens at request time, the order of the blocks does
 * not matter: a use case can be declared before the types it depends on.
 */
val domainModule = module {
    // Use cases
    single {
        // ValidateEmailUseCase, like the other validators built with empty argument lists, does no
        // container lookups. Its single therefore depends on nothing else in the graph and is
        // built once, on first request.
        ValidateEmailUseCase()
    }
    single {
        ValidatePasswordUseCase()
    }
    single {
        ValidatePasswordNewUseCase()
    }
    single {
        ValidatePasswordsUseCase()
    }
    single {
        ValidateChatTitleUseCase()
    }
    // Because this is a factory, each injection gets a fresh GetTokenUseCase and looks up its
    // argument again. A single that takes GetTokenUseCase as a constructor argument still keeps
    // the one instance it received, because a single is built only once. Fresh instances therefore
    // reach only consumers that are themselves built more than once.
    factory {
        GetTokenUseCase(get())
    }
    single {
        // Each positional get() takes its type from the constructor parameter it fills. Reordering
        // AuthSessionUseCase's parameters needs no edit here. Adding or removing a parameter that
        // has no default needs a matching get() added or removed, or this call does not compile.
        AuthSessionUseCase(get(), get())
    }
    single {
        // ClearMatchDataUseCase resolves its six arguments the first time it is requested. If any
        // of the six types has no definition, Koin throws while building this single. The error
        // therefore appears at that first request, not when the module is loaded.
        ClearMatchDataUseCase(get(), get(), get(), get(), get(), get())
    }
    single {
        // Seven arguments are written one per line with a trailing comma, which Kotlin accepts.
        // Keep the count equal to the constructor's parameters. Arguments whose singles are
        // already built are reused, and the rest are created during this call.
        LoadConnectionsOverviewUseCase(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
    single {
        // LoginUseCase receives three resolved instances. As a single, it is one object for every
        // class that injects it. For example, if two screens both inject it, any field it changes
        // during a call made from one screen is seen by the other.
        LoginUseCase(get(), get(), get())
    }
    single {
        ValidateCredentialsUseCase(get(), get())
    }
    single {
        UpdateFirebaseTokenHandler(get(), get())
    }
    single {
        GetFirebaseTokenUseCase(get())
    }
    single {
        RefreshTokenUseCase(get(), get())
    }
    single {
        GetAppVersionsUseCase(get())
    }
    single {
        GetAppVersionUseCase(get())
    }
    single {
        GetFeedFilterUseCase(get())
    }
    single {
        SetFeedFilterUseCase(get())
    }
    single {
        CheckAppVersionUseCase(get(), get())
    }
    single {
        RefreshFirebaseTokenUseCase(get(), get(), get())
    }
    single {
        SignInEmailUseCase(get(), get())
    }
    single {
        // LogoutUseCase has the longest argument list here, with eighteen get() calls. Its first
        // injection resolves all eighteen. A single that is already built is reused, while one not
        // yet built is built now together with its own arguments, so that first injection can
        // construct a large part of the graph. A dependency cycle through any of these types makes
        // that request fail rather than the module load.
        LogoutUseCase(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
    single {
        CreateAccountUseCase(get())
    }
    single {
        CompleteAccountUseCase(get(), get())
    }
    single {
        UpdateUserLanguageUseCase(get(), get())
    }
    single {
        SetLanguageAndGetCurrentUserUseCase(get(), get(), get())
    }
    single {
        GetCurrentUserUseCase(get(), get())
    }
    single {
        GetCitiesUseCase(get())
    }
    single {
        GetCityShortsUseCase(get())
    }
    single {
        GetCityByIdUseCase(get())
    }
    single {
        GetClubsUseCase(get())
    }
    single {
        GetClubShortsUseCase(get())
    }
    single {
        GetClubByIdUseCase(get())
    }
    single {
        CreateCityUseCase(get())
    }
    single {
        CreateClubUseCase(get())
    }
    single {
        UpdateUserProfileUseCase(get(), get())
    }
    single {
        UpdateUserAvatarUseCase(get(), get(), get())
    }
    single {
        // UpdateUserSportUseCase2 and UpdateUserSportUseCase below are distinct types, so each
        // gets its own single and its own resolved arguments. Koin matches a request against each
        // definition's declared type, so a request for one returns only that one's single.
        UpdateUserSportUseCase2(get(), get())
    }
    single {
        UpdateUserSportUseCase(get(), get())
    }
    single {
        ChangePasswordUseCase(get(), get(), get(), get())
    }
    single {
        ChangePasswordValidateUseCase(get(), get(), get())
    }
    single {
        ScheduledMatchesFlowInteractor(get(), get())
    }
    single {
        ScheduledMatchesInteractor(get(), get())
    }
    single {
        ScheduledMatchesInteractorAlt(get(), get())
    }
    single {
        OpenMatchesFlowUseCase(get(), get())
    }
    // OpenMatchesUseCase is a factory, while the flow and retry variants around it are singles. It
    // alone gives each injecting class its own instance; switching it to single would make every
    // consumer share one.
    factory {
        OpenMatchesUseCase(get(), get())
    }
    single {
        OpenMatchesRetryUseCase(get(), get())
    }
    single {
        // This ObserveOpenMatchesUseCase is the one imported from matchinvite.usecase. A type with
        // the same simple name exists in domain.data, which is why that one is imported under the
        // alias MatchOutboxRepository. The two are different types and resolve to different
        // definitions.
        ObserveOpenMatchesUseCase(get(), get())
    }
    single {
        LoadOpenMatchesUseCase(get(), get())
    }
    single {
        RefreshOpenMatchesUseCase(get(), get())
    }
    single {
        MatchInviteUpdateUseCase(get())
    }
    single {
        MatchInviteRemoveUseCase(get())
    }
    single {
        FetchOpenCityMatchesFlowUseCase(get(), get())
    }
    single {
        FetchOpenCityMatchesUseCase(get(), get())
    }
    single {
        FetchOpenCityMatchesSafeUseCase(get(), get())
    }
    single {
        UpdateOpenMatchUseCase(get())
    }
    single {
        RemoveOpenMatchUseCase(get())
    }
    single {
        GetOpenClubMatchesFlowUseCase(get(), get())
    }
    single {
        GetOpenClubMatchesUseCase(get(), get())
    }
    single {
        GetOpenClubMatchesListUseCase(get(), get())
    }
    single {
        OpenClubMatchUpdateUseCase(get())
    }
    single {
        OpenClubMatchRemoveUseCase(get())
    }
    single {
        GetMatchByIdUseCase(get(), get(), get())
    }
    single {
        GetSharedMatchByIdUseCase(get(), get(), get())
    }
    single {
        // UpdateMatchResultUseCase takes six arguments and SaveMatchResultUseCase four, and both
        // are separate singles. Whichever is requested first builds any single-bound dependency
        // the two share, and the other then reuses that same object.
        UpdateMatchResultUseCase(get(), get(), get(), get(), get(), get())
    }
    single {
        ChangeMatchDateUseCase(get(), get(), get(), get(), get())
    }
    single {
        AcceptMatchUseCase(get(), get(), get(), get())
    }
    single {
        // The explicit type argument asks Koin for the type aliased as MatchInvitesRepository,
        // which is GetOpenMatchesUseCase from domain.data. Kotlin requires it to fit
        // SaveMatchResultUseCase's second parameter. No definition in this module declares that
        // type, so building this single throws unless another loaded module provides it.
        SaveMatchResultUseCase(get(), get<MatchInvitesRepository>(), get(), get())
    }
    single {
        SaveOpenMatchUseCase(get(), get(), get(), get())
    }
    // CreateMatchDraftUseCase is a factory, unlike GetOrCreateMatchDraftUseCase and
    // GetMatchDraftUseCase just after it. Each injection of it therefore builds a new object and
    // resolves its one argument again.
    factory {
        CreateMatchDraftUseCase(get())
    }
    single {
        GetOrCreateMatchDraftUseCase(get(), get())
    }
    single {
        GetMatchDraftUseCase(get())
    }
    single {
        // CreateMatchUseCase from creatematch and CreateMatch from usecase.match are separate
        // types with separate singles. They take five and four arguments respectively, so a
        // request for one never yields the other.
        CreateMatchUseCase(get(), get(), get(), get(), get())
    }
    single {
        // get<MatchOutboxRepository>() resolves ObserveOpenMatchesUseCase from domain.data for the
        // third argument. It does not resolve the matchinvite.usecase type of the same simple name
        // registered above. As with the aliased lookup for SaveMatchResultUseCase, this module
        // declares no definition of that type.
        CreateMatch(get(), get(), get<MatchOutboxRepository>(), get())
    }
    single {
        UpdateMatchFilterUseCase(get(), get(), get(), get())
    }
    single {
        GetJoinedLeaguesFlowUseCase(get(), get())
    }
    single {
        GetJoinedLeaguesUseCase(get(), get())
    }
    single {
        ChangeOpponentLeagueUseCase(get(), get())
    }
    single {
        GetJoinedLeaguesResultUseCase(get(), get())
    }
    single {
        SuggestedCityLeaguesFlowUseCase(get(), get())
    }
    single {
        SuggestedCityLeaguesUseCase(get(), get())
    }
    single {
        SuggestedCityLeaguesResultUseCase(get(), get())
    }
    single {
        GetSuggestedClubLeaguesUseCase(get(), get())
    }
    single {
        GetSuggestedClubLeaguesFlowUseCase(get(), get())
    }
    single {
        GetSuggestedClubLeaguesRetryUseCase(get(), get())
    }
    single {
        ValidateJoinToLeagueUseCase(get())
    }
    single {
        ValidateAddToLeagueWaitingListUseCase(get())
    }
    single {
        ValidateTeamParticipantSportUseCase()
    }
    single {
        JoinLeagueWithPaymentUseCase(get(), get(), get(), get())
    }
    single {
        JoinToLeagueDoublesUseCase(get(), get(), get(), get())
    }
    single {
        GetLeagueDetailsUseCase(get(), get(), get(), get())
    }
    single {
        AddToLeagueWaitingListUseCase(get(), get())
    }
    single {
        JoinLeagueUseCase(get(), get(), get(), get())
    }
    single {
        IsJoinedLeagueUseCase(get(), get())
    }
    single {
        SortLeagueStandingsUseCase(get())
    }
    single {
        GetLeagueRulesUseCase(get(), get())
    }
    single {
        RequestLeagueUseCase(get(), get())
    }
    single {
        GetLeaguesUseCase(get(), get(), get())
    }
    factory {
        // The closed-match fetcher, loader and observer are separate definitions, each resolving
        // its own arguments. They share an object only if the type they resolve is itself bound as
        // a single.
        // A factory builds a new instance on every injection, so ClosedMatchesFetcher state is never
        // shared, while the ClosedMatchesLoader single below is one shared instance.
        ClosedMatchesFetcher(get(), get())
    }
    single {
        ClosedMatchesLoader(get(), get())
    }
    single {
        ClosedMatchesObserver(get(), get())
    }
    // FetchClubClosedMatches is a factory, while FetchCityClosedMatches and FetchBoxClosedMatches
    // next to it are singles. The club variant is therefore built per injection, and the city and
    // box variants are each one object shared by all their consumers.
    factory {
        FetchClubClosedMatches(get(), get())
    }
    single {
        FetchCityClosedMatches(get(), get())
    }
    single {
        FetchBoxClosedMatches(get(), get())
    }
    single {
        GetGlobalClosedMatchesUseCase(get(), get())
    }
    single {
        GetConnectionsFlowUseCase(get(), get())
    }
    single {
        GetConnectionsUseCase(get(), get())
    }
    single {
        GetAuthConnectionsUseCase(get(), get())
    }
    single {
        FilterConnectionsBySportUseCase(get())
    }
    single {
        GetInboxUsersFlowUseCase(get(), get())
    }
    single {
        GetInboxUsersUseCase(get(), get())
    }
    single {
        GetInboxUsersSessionUseCase(get(), get())
    }
    single {
        GetOutboxConnectionsFlowUseCase(get(), get())
    }
    single {
        GetOutboxConnectionsUseCase(get(), get())
    }
    single {
        GetOutboxConnectionsOnceUseCase(get(), get())
    }
    single {
        GetSuggestedConnectionsFlowUseCase(get(), get())
    }
    single {
        GetSuggestedConnectionsUseCase(get(), get())
    }
    single {
        GetSuggestedConnectionsAltUseCase(get(), get())
    }
    single {
        GetSuggestedConnectionsByFilterUseCase(get(), get())
    }
    single {
        SearchConnectionsUseCase(get(), get(), get())
    }
    single {
        MapUserRelationUseCase(get(), get(), get())
    }
    single {
        GetUserByIdUseCase(get(), get(), get())
    }
    single {
        GetUserConnectionsUseCase(get(), get(), get())
    }
    single {
        GetUserRecentMatchesUseCase(get(), get())
    }
    // AcceptInvitationUseCase is the only factory among the invitation and connection-response use
    // cases, so each injection resolves its six arguments again. Arguments bound as singles come
    // back as the same shared objects, and only factory-bound ones are newly built. The reject,
    // revoke, send and accept-connection use cases after it are singles built once.
    factory {
        AcceptInvitationUseCase(get(), get(), get(), get(), get(), get())
    }
    single {
        RejectInvitationUseCase(get(), get(), get(), get())
    }
    single {
        RevokeInvitationUseCase(get(), get(), get(), get())
    }
    single {
        SendConnectionInviteUseCase(get(), get(), get(), get())
    }
    single {
        AcceptConnectionInviteUseCase(get(), get(), get())
    }
    single {
        ObserveUserChats(get(), get())
    }
    single {
        GetUserChats(get(), get())
    }
    single {
        FetchUserChats(get(), get())
    }
    single {
        GetChatMessagesUseCase(get(), get(), get())
    }
    single {
        RenewChatLastMessageUseCase(get())
    }
    single {
        RenewChatLastReadMessageUseCase(get())
    }
    single {
        ResetChatUnreadMessagesUseCase(get())
    }
    single {
        DeleteChatMessageUseCase(get(), get(), get(), get())
    }
    single {
        SendChatTextMessageUseCase(get(), get(), get())
    }
    single {
        FetchNotifications(get(), get(), get())
    }
    single {
        FetchNotificationsFlow(get(), get(), get())
    }
    single {
        RemoveNotification(get(), get())
    }
    single {
        ClearNotifications(get())
    }
    single {
        GetChatByIdUseCase(get(), get(), get())
    }
    single {
        GetOrCreateMatchChatUseCase(get(), get(), get(), get())
    }
    single {
        GetOrCreatePeerChatUseCase(get(), get())
    }
    single {
        CreateMatchChatUseCase(get(), get(), get(), get())
    }
    single {
        CreatePeerChatUseCase(get(), get(), get(), get())
    }
    single {
        MuteChatUseCase(get(), get(), get())
    }
    single {
        PinChatUseCase(get(), get(), get())
    }
    single {
        UpdateChatTitleUseCase(get(), get(), get(), get())
    }
    single {
        UpdateChatImageUseCase(get(), get(), get(), get())
    }
    single {
        DeserializeChatMessageUseCase(get(), get())
    }
    // The holder use cases come in pairs, such as HoldLeagueBoxUseCase and GetLeagueBoxUseCase,
    // and each is a single with its own definition. HoldUserUseCase takes two arguments, and every
    // other Hold or Get entry here takes one.
    single {
        HoldLeagueBoxUseCase(get())
    }
    single {
        GetLeagueBoxUseCase(get())
    }
    single {
        HoldUserUseCase(get(), get())
    }
    single {
        GetUserUseCase(get())
    }
    single {
        HoldChatUseCase(get())
    }
    single {
        DeleteChatUseCase(get(), get())
    }
    single {
        // DeleteChatMessagesUseCase from chats.delete differs by one letter from
        // DeleteChatMessageUseCase in chats.messages, registered earlier. Each is its own type
        // with its own single, so the import decides which one a consumer receives.
        DeleteChatMessagesUseCase(get(), get())
    }
    single {
        GetChatUseCase(get())
    }
    single {
        HoldMatchUseCase(get())
    }
    single {
        GetMatchUseCase(get())
    }
    single {
        HoldTeamUseCase(get())
    }
    single {
        GetTeamUseCase(get())
    }
}
