/*
 * Logs the user out in two phases: an authentication sign-out, then session clears on seventeen
 * injected collaborators, called one after another in constructor order. It takes Unit as input
 * and yields an Either. Clearing begins only after sign-out succeeds. The holder clear runs last,
 * and its result is the only clear result that is checked; the other sixteen results are never
 * inspected.
 */
package com.quadevik.domain.auth

import com.quadevik.domain.error.IFailure
import com.quadevik.domain.repository.AuthRepository
import com.quadevik.domain.repository.ProfileRepository
import com.quadevik.domain.repository.chat.ChatSessionRepository
import com.quadevik.domain.leagues.ObservableLeagues
import com.quadevik.domain.leagues.ObservableLeagueSummaries
import com.quadevik.domain.leagues.ObservableLeaguesPage
import com.quadevik.domain.management.AdminOperations
import com.quadevik.domain.data.GetOpenMatchesUseCase
import com.quadevik.domain.data.ObserveOpenMatchesUseCase
import com.quadevik.domain.data.OpenMatchesByCityUseCase
import com.quadevik.domain.data.OpenMatchesByClubUseCase
import com.quadevik.domain.closedmatches.ClosedMatchesUseCase
import com.quadevik.domain.scheduledmatches.ScheduledMatchesUseCase
import com.quadevik.domain.notifications.NotificationDataSource
import com.quadevik.domain.users.ObservableUserList
import com.quadevik.domain.users.ObservableUserSearch
import com.quadevik.domain.users.ObservableUsers
import com.quadevik.domain.users.PlayerUsers
import com.quadevik.domain.result.Either
import com.quadevik.domain.usecase.UseCase2

/**
 * Signs out through AuthRepository, then clears the session data of all
 * repositories. A failure from the holder repository is returned in place
 * of the sign-out result.
 */
class LogoutUseCase(
    private val userRepository: ProfileRepository,
    private val connectionsRepository: ObservableUsers,
    private val inboxConnectionsRepository: ObservableUserList,
    private val outboxConnectionsRepository: ObservableUserSearch,
    private val suggestedConnectionsRepository: PlayerUsers,
    private val openCityMatchesRepository: OpenMatchesByCityUseCase,
    private val openClubMatchesRepository: OpenMatchesByClubUseCase,
    private val matchInvitesRepository: GetOpenMatchesUseCase,
    private val matchOutboxRepository: ObserveOpenMatchesUseCase,
    private val matchScheduledRepository: ScheduledMatchesUseCase,
    private val matchResultsRepository: ClosedMatchesUseCase,
    private val joinedLeaguesRepository: ObservableLeagues,
    private val suggestedCityLeaguesRepository: ObservableLeaguesPage,
    private val suggestedClubLeaguesRepository: ObservableLeagueSummaries,
    private val chatsRepository: ChatSessionRepository,
    private val notificationsRepository: NotificationDataSource,
    private val holderRepository: AdminOperations,
    private val authRepository: AuthRepository,
) : UseCase2<Unit, Unit>() {

    /**
     * The params value is unused. On the success path the result comes from
     * authRepository.logout() itself rather than being built here.
     */
    override suspend fun compute(params: Unit): Either<IFailure, Unit> {
        // Sign out first
        val logoutResult = authRepository.logout()

        // If logout failed, return the error
        if (logoutResult is Either.Error) {
            // Returning here means none of the clearSession calls run. Any cached session data
            // then stays in place while the caller receives the sign-out error.
            return logoutResult
        }

        // Now clear all session data from repositories
        userRepository.clearSession()
        // These clears run strictly in the order written. Nothing between them checks for failure,
        // so each one runs no matter what an earlier one did.
        connectionsRepository.clearSession()
        inboxConnectionsRepository.clearSession()
        outboxConnectionsRepository.clearSession()
        suggestedConnectionsRepository.clearSession()
        openCityMatchesRepository.clearSession()
        openClubMatchesRepository.clearSession()
        matchInvitesRepository.clearSession()
        matchOutboxRepository.clearSession()
        matchScheduledRepository.clearSession()
        matchResultsRepository.clearSession()
        joinedLeaguesRepository.clearSession()
        suggestedCityLeaguesRepository.clearSession()
        suggestedClubLeaguesRepository.clearSession()
        chatsRepository.clearSession()
        notificationsRepository.clearSession()
        // By the time this result is examined, sign-out has already succeeded and every other
        // clear has run. An error here is reported to the caller, but it does not undo any of
        // those steps.
        val holderResult = holderRepository.clearSession()

        // Only the holder repository's failure is passed on
        if (holderResult is Either.Error) {
            return holderResult
        }

        // Reaching this line means both checked results were successes, so the sign-out success
        // value is handed back unchanged.
        return logoutResult
    }
}
