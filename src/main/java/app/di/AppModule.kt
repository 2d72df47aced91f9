/*
 * Declares the Koin module that wires domain-layer interfaces to their app-layer implementations.
 * Each one is a single definition, so the container builds one instance lazily on first request
 * and hands that same instance to every later caller. Every definition is registered under its
 * interface type only, so consumers must ask for the interface rather than the concrete class.
 * Constructor arguments come from get(), which resolves each parameter by its declared type, or by
 * a named qualifier where one is given, when the instance is first created, so an unresolvable
 * dependency fails at that moment rather than when the module loads.
 */
package app.di

import com.quadevik.domain.logging.Logger
import com.quadevik.domain.repository.AppConfigRepository
import com.quadevik.domain.repository.AuthRepository
import com.quadevik.domain.repository.FeedRepository
import com.quadevik.domain.repository.PlaceLookup
import com.quadevik.domain.repository.PlacesRepository
import com.quadevik.domain.repository.ProfileRepository
import com.quadevik.domain.repository.UserRepository
import com.quadevik.domain.management.AdminOperations
import com.quadevik.domain.repository.chat.ChatMessageRepository
import com.quadevik.domain.repository.chat.ChatRepository
import com.quadevik.domain.repository.chat.ChatSessionRepository
import com.quadevik.domain.users.ObservableUserList
import com.quadevik.domain.users.ObservableUserSearch
import com.quadevik.domain.users.ObservableUsers
import com.quadevik.domain.users.PlayerUsers
import com.quadevik.domain.leagues.LeagueRepository
import com.quadevik.domain.leagues.ObservableLeagueSummaries
import com.quadevik.domain.leagues.ObservableLeagues
import com.quadevik.domain.leagues.ObservableLeaguesPage
import com.quadevik.domain.matches.MatchDraftUseCase
import com.quadevik.domain.repository.match.MatchRepository
import com.quadevik.domain.closedmatches.ClosedMatchesRepository
import com.quadevik.domain.closedmatches.ClosedMatchesUseCase
import com.quadevik.domain.data.GetOpenMatchesUseCase
import com.quadevik.domain.data.ObserveOpenMatchesUseCase
import com.quadevik.domain.data.OpenMatchesByCityUseCase
import com.quadevik.domain.data.OpenMatchesByClubUseCase
import com.quadevik.domain.scheduledmatches.ScheduledMatchesUseCase
import com.quadevik.domain.notifications.NotificationDataSource
import com.quadevik.domain.repository.notifications.NotificationRepository
import app.repository.AppInfoRepository
import app.repository.AuthRepository as AuthRepositoryImpl
import app.repository.FirebaseSource
import app.repository.SportsRepository
import app.repository.SelectionState
import app.repository.PlacesRepositoryImpl
import app.repository.ConnectionRepositoryImpl
import app.repository.UserAccountRepository
import app.match.remote.MatchRemoteRepository
import match.scheduled.ScheduledMatchRemoteSource
import app.match.fetch.InboxMatches
import app.match.fetch.OutboxMatches
import app.match.fetch.CityOpenMatches
import app.match.fetch.ClubOpenMatches
import app.match.repository.ClosedMatchRemoteSource
import app.match.repository.MatchRepository as ClosedMatchRepositoryImpl
import app.match.remote.MatchDraftStore
import app.connections.GetConnectionsUseCase
import app.connections.GetSuggestedConnectionsUseCase
import app.connections.GetReceivedInvitesUseCase
import app.connections.GetSentInvitesUseCase
import app.league.repository.MyLeaguesQuery
import app.league.repository.CityLeaguesQuery
import app.league.repository.ClubLeaguesQuery
import app.league.repository.LeagueRepositoryImpl
import app.core.data.repository.chats.ChatRepository as ChatMessageRepositoryImpl
import app.chat.repository.ChatRepository2 as ChatSessionRepositoryImpl
import app.chat.repository.ChatRepositoryImpl
import app.notifications.repository.NotificationsStore
import app.notifications.repository.NotificationRepository as NotificationDataSourceImpl
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Several implementation classes share simple names with domain interfaces, so the imports alias
 * them; inside this block an unaliased name such as AuthRepository or MatchRepository means the
 * domain interface.
 */
val appModule = module {
    // App info
    single<FeedRepository> {
        val context = get<android.content.Context>()
        // The version values are looked up by qualifier because a bare Int or String request could
        // not be told apart from any other Int or String definition in the container.
        val versionCode = get<Int>(qualifier = named("VERSION_CODE"))
        val versionName = get<String>(qualifier = named("VERSION_NAME"))
        AppInfoRepository(context, versionCode, versionName)
    }

    // Auth
    single<AuthRepository> {
        // This is app.repository.AuthRepository under its alias; named arguments tie each get() to
        // one constructor parameter, whose type decides what is resolved.
        AuthRepositoryImpl(
            context = get(),
            authApi = get(),
            logger = get()
        )
    }

    single<AppConfigRepository> {
        // The explicit type argument is required here because the result goes into a local val
        // with no declared type, so get() has no expected type to infer from.
        val logger = get<Logger>()
        FirebaseSource(logger)
    }

    // User Account
    single<ProfileRepository> {
        UserAccountRepository(
            appContext = get(),
            userApi = get(),
            logger = get()
        )
    }

    // User Connections
    single<UserRepository> {
        ConnectionRepositoryImpl(
            appContext = get(),
            userApi = get(),
            connectionsApi = get(),
            logger = get()
        )
    }

    // Places
    single<PlacesRepository> { SportsRepository(genericApi = get(), assetApi = get(), logger = get()) }
    single<PlaceLookup> {
        PlacesRepositoryImpl(
            placesApi = get(),
            logger = get()
        )
    }

    // Matches
    single<MatchRepository> {
        MatchRemoteRepository(api = get(), logger = get())
    }
    single<ScheduledMatchesUseCase> { ScheduledMatchRemoteSource(matchApi = get(), logger = get()) }
    // Positional get() calls resolve in constructor-parameter order, each by that parameter's
    // type, so two parameters of the same type would receive the same single instance.
    single<ObserveOpenMatchesUseCase> { OutboxMatches(get(), get()) }
    single<GetOpenMatchesUseCase> { InboxMatches(get(), get()) }
    single<OpenMatchesByCityUseCase> {
        CityOpenMatches(
            api = get(),
            logger = get()
        )
    }
    single<OpenMatchesByClubUseCase> {
        ClubOpenMatches(
            api = get(),
            logger = get()
        )
    }
    single<ClosedMatchesUseCase> { ClosedMatchRemoteSource(get(), get()) }
    single<ClosedMatchesRepository> { ClosedMatchRepositoryImpl(get(), get()) }
    // MatchDraftStore takes no dependencies, and as a single, any draft state it keeps is shared
    // by every component that injects MatchDraftUseCase.
    single<MatchDraftUseCase> { MatchDraftStore() }

    // Connections
    single<ObservableUsers> { GetConnectionsUseCase(get(), get()) }
    single<PlayerUsers> { GetSuggestedConnectionsUseCase(get(), get()) }
    single<ObservableUserList> { GetReceivedInvitesUseCase(get(), get()) }
    single<ObservableUserSearch> { GetSentInvitesUseCase(get(), get()) }

    // Leagues
    single<ObservableLeagues> { MyLeaguesQuery(get(), get()) }
    single<ObservableLeaguesPage> { CityLeaguesQuery(get(), get()) }
    single<ObservableLeagueSummaries> { ClubLeaguesQuery(get(), get()) }
    single<LeagueRepository> { LeagueRepositoryImpl(get(), get()) }

    // Chat
    single<ChatSessionRepository> { ChatSessionRepositoryImpl(get(), get()) }
    single<ChatMessageRepository> { ChatMessageRepositoryImpl(get(), get()) }
    single<ChatRepository> {
        // The GSON_DEFAULT qualifier selects one specific Gson definition; an unqualified get()
        // would instead look for a Gson registered without a name.
        ChatRepositoryImpl(
            chatsApi = get(),
            gson = get(qualifier = named("GSON_DEFAULT")),
            logger = get()
        )
    }

    // Notifications
    single<NotificationDataSource> { NotificationDataSourceImpl(get(), get(), get(), get()) }
    single<NotificationRepository> { NotificationsStore(get(), get()) }

    // SelectionState is created with no arguments and is registered only as AdminOperations, so
    // other code can obtain it only through that interface.
    single<AdminOperations> { SelectionState() }
}
