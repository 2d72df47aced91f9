package com.quadevik.domain.di

import com.quadevik.domain.account.CreateAccountUseCase
import com.quadevik.domain.auth.GetTokenUseCase
import com.quadevik.domain.auth.LogoutUseCase
import com.quadevik.domain.chats.settings.MuteChatUseCase
import com.quadevik.domain.chats.settings.PinChatUseCase
import com.quadevik.domain.connections.respond.AcceptInvitationUseCase
import com.quadevik.domain.league.usecase.IsJoinedLeagueUseCase
import com.quadevik.domain.league.usecase.JoinLeagueUseCase
import com.quadevik.domain.usecase.match.GetUserRecentMatchesUseCase
import com.quadevik.domain.usecase.closedmatches.ClosedMatchesFetcher
import com.quadevik.domain.usecase.closedmatches.ClosedMatchesLoader
import com.quadevik.domain.closedmatches2.FetchClubClosedMatches
import com.quadevik.domain.creatematch.CreateMatchDraftUseCase
import com.quadevik.domain.usecase.openmatch2.OpenMatchesRetryUseCase
import com.quadevik.domain.usecase.openmatch2.OpenMatchesUseCase
import org.koin.dsl.module

/**
 * Koin definitions for the domain layer's use cases.
 */
val domainModule = module {
    // A factory builds a new instance on every injection, so ClosedMatchesFetcher state is never
    // shared, while the ClosedMatchesLoader single below is one shared instance.
    factory { ClosedMatchesFetcher(get(), get()) }
    single { ClosedMatchesLoader(get(), get()) }
    factory { FetchClubClosedMatches(get(), get()) }
    single { GetUserRecentMatchesUseCase(get(), get()) }
    factory { AcceptInvitationUseCase(get(), get(), get(), get(), get(), get()) }
    single { MuteChatUseCase(get(), get(), get()) }
    single { PinChatUseCase(get(), get(), get()) }
    // As a single, LogoutUseCase resolves all eighteen dependencies once, on first request, and
    // keeps them for the life of the Koin context. Each get() is resolved by the parameter type in
    // its position.
    single {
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
    single { CreateAccountUseCase(get()) }
    // OpenMatchesUseCase is per injection, but OpenMatchesRetryUseCase is shared.
    factory { OpenMatchesUseCase(get(), get()) }
    single { OpenMatchesRetryUseCase(get(), get()) }
    factory { GetTokenUseCase(get()) }
    factory { CreateMatchDraftUseCase(get()) }
    single { JoinLeagueUseCase(get(), get(), get(), get()) }
    single { IsJoinedLeagueUseCase(get(), get()) }
}
