/*
 * Drives the doubles partner confirmation step of joining a league by turning actions into state
 * changes and one-shot effects. GetPartner must come before Confirm, because it stores the league
 * id, sport type and join mode and fills in the partner from the user use case. Confirm first
 * checks that the partner fits the sport, then either joins the league or adds the team to a
 * waiting list, depending on the stored mode. Each request path sets isLoading while it runs and
 * clears it when it completes, and each successful join or waiting-list add then reloads the
 * joined leagues.
 */
package com.quadevik.presentation.feature.leagues.join.confirm

import android.content.Context
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.entities.leagues.LeagueId
import com.quadevik.domain.entities.user.IUser
import com.quadevik.domain.error.Failure
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.error.LeagueFailure
import com.quadevik.domain.result.Either
import com.quadevik.domain.joinedleagues.GetJoinedLeaguesUseCase
import com.quadevik.domain.league.usecase.AddToLeagueWaitingListParams
import com.quadevik.domain.league.usecase.AddToLeagueWaitingListUseCase
import com.quadevik.domain.league.usecase.JoinToLeagueDoublesParams
import com.quadevik.domain.league.usecase.JoinToLeagueDoublesUseCase
import com.quadevik.domain.league.usecase.ValidateTeamParticipantSportParams
import com.quadevik.domain.league.usecase.ValidateTeamParticipantSportUseCase
import com.quadevik.domain.interactors.holder.GetUserUseCase
import com.quadevik.presentation.R
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.feature.leagues.join.JoinMode
import kotlin.coroutines.CoroutineContext

class LeaguePartnerConfirmViewModel constructor(
    private val appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: LeaguePartnerConfirmState = LeaguePartnerConfirmState(),
    userRestoreUseCase: GetUserUseCase,
    validateTeamParticipantSportUseCase: ValidateTeamParticipantSportUseCase,
    private val joinToLeagueDoublesUseCase: JoinToLeagueDoublesUseCase,
    private val addToLeagueWaitingListUseCase: AddToLeagueWaitingListUseCase,
    private val joinedLeaguesForceUpdateUseCase: GetJoinedLeaguesUseCase
) : EffectViewModel<LeaguePartnerConfirmArgs, LeaguePartnerConfirmState, LeaguePartnerConfirmAction, LeaguePartnerConfirmEffect>(
    failureHandler,
    baseContext,
    initialState
) {

    /**
     * Both branches only start asynchronous use cases, so results arrive later through the
     * callbacks given to executeUseCase.
     */
    override val actionHandler: (action: LeaguePartnerConfirmAction) -> Unit = { action ->
        when (action) {
            is LeaguePartnerConfirmAction.GetPartner -> {
                // Stored first so that Confirm can read these values later; the mode is not
                // checked until confirmation.
                setState {
                    copy(leagueId = action.leagueId, sportType = action.sportType, mode = action.mode)
                }
                // The use case takes no input, and its result becomes the partner; while partner
                // is still null, a Confirm is ignored.
                executeUseCase(userRestoreUseCase, Unit) {
                    updateState { copy(partner = it) }
                }
            }
            is LeaguePartnerConfirmAction.Confirm -> {
                // Copied into locals so that the null checks smart-cast and the callback uses
                // these exact values even if the state changes in the meantime.
                val leagueId = state.leagueId
                val partner = state.partner
                val sportType = state.sportType
                // If the league id, partner or sport type is missing, Confirm does nothing: no
                // request, no loading flag and no effect.
                if (leagueId != null && partner != null && sportType != null)
                    executeUseCase(
                        validateTeamParticipantSportUseCase,
                        ValidateTeamParticipantSportParams(
                            teammate = partner,
                            sportType = sportType
                        )
                    ) {
                        // The mode is read from state when validation succeeds. Only JOIN joins
                        // directly; every other mode, such as ADD_TO_WAITING_LIST_BOX, goes to the
                        // waiting list.
                        if (state.mode == JoinMode.JOIN) {
                            joinToLeagueDoubles(leagueId = leagueId, user = partner)
                        } else {
                            addToWaitingList(leagueId = leagueId, user = partner)
                        }
                    }
            }
        }
    }

    /**
     * Clears the loading flag first, so every failure routed here stops the loading state. The two
     * sport-rating failures become toasts, and all others go to the base handling with the given
     * function.
     */
    override fun handleFailure(failure: IFailure, function: (() -> Unit)?) {
        updateState { copy(isLoading = false) }
        when (failure) {
            is LeagueFailure.MustPlayTennisToJoin -> sendEffect {
                LeaguePartnerConfirmEffect.ShowToast(
                    message = appContext.getString(R.string.info_league_confirm_partner_no_tennis_rating)
                )
            }
            is LeagueFailure.MustPlayPadelToJoin -> sendEffect {
                LeaguePartnerConfirmEffect.ShowToast(
                    message = appContext.getString(R.string.info_league_confirm_partner_no_padel_rating)
                )
            }
            else -> super.handleFailure(failure, function)
        }
    }

    /**
     * Requests a doubles join with the partner's id. There are three outcomes: Either.Success
     * means the team joined, Either.Error carries a payment checkout URL that is passed on in
     * OnJoinToPainLeague, and a failure becomes a dialog or goes to handleFailure.
     */
    private fun joinToLeagueDoubles(leagueId: LeagueId, user: IUser) {
        updateState { copy(isLoading = true) }
        executeUseCase(
            joinToLeagueDoublesUseCase,
            JoinToLeagueDoublesParams(leagueId = leagueId, partnerId = user.id()),
            {
                updateState { copy(isLoading = false) }
                when (it) {
                    is Either.Error -> {
                        logger.logDebug(tag, "joinToLeagueDoublesUseCase -> checkout url: ${it.error.value}")
                        sendEffect {
                            LeaguePartnerConfirmEffect.OnJoinToPainLeague(
                                leagueId = leagueId,
                                checkoutUrl = it.error
                            )
                        }
                    }
                    is Either.Success -> {
                        // The screen is notified first, and then the joined leagues are reloaded
                        // without a success callback.
                        sendEffect {
                            LeaguePartnerConfirmEffect.OnJoinedToLeague(
                                leagueId = leagueId,
                                partner = user
                            )
                        }
                        executeUseCase(joinedLeaguesForceUpdateUseCase, Unit)
                    }
                }
            },
            { failure, _ ->
                updateState { copy(isLoading = false) }
                // Only HTTP 423 and 424 produce a dialog. Any other failure goes to handleFailure.
                if (failure is Failure.HttpError) {
                    // 423: association membership missing, 424: club membership missing
                    when (failure.code) {
                        423 -> sendEffect {
                            LeaguePartnerConfirmEffect.ShowDialog(
                                title = appContext.getString(R.string.label_association_membership_required),
                                message = appContext.getString(R.string.info_association_membership_required)
                            )
                        }
                        424 -> sendEffect {
                            LeaguePartnerConfirmEffect.ShowDialog(
                                title = appContext.getString(R.string.label_club_membership_required),
                                message = appContext.getString(R.string.info_club_membership_required)
                            )
                        }
                        else -> handleFailure(failure, null)
                    }
                } else {
                    handleFailure(failure, null)
                }
            }
        )
    }

    /**
     * Adds the user as teammate to the league's waiting list; no failure callback is passed here.
     */
    private fun addToWaitingList(leagueId: LeagueId, user: IUser) {
        updateState { copy(isLoading = true) }
        executeUseCase(
            addToLeagueWaitingListUseCase,
            AddToLeagueWaitingListParams(
                leagueId = leagueId,
                teammateId = user.id()
            ),
            onSuccess = {
                updateState { copy(isLoading = false) }
                val message = when (state.mode) {
                    // The message follows the mode at the moment of success: the ladder and box
                    // modes each get their own string, and any other mode gets the ladder
                    // waiting-list text.
                    JoinMode.ADD_TO_WAITING_LIST_LADDER -> appContext.getString(R.string.info_league_joined_ladder)
                    JoinMode.ADD_TO_WAITING_LIST_BOX -> appContext.getString(R.string.info_league_added_to_waiting_list)
                    else -> appContext.getString(R.string.info_league_ladder_joined_waiting_list)
                }
                sendEffect {
                    // Carries the chosen message together with the partner so the screen can show
                    // both.
                    LeaguePartnerConfirmEffect.OnAddedToLeagueWaitingList(
                        leagueId = leagueId,
                        partner = user,
                        message = message
                    )
                }
                executeUseCase(joinedLeaguesForceUpdateUseCase, Unit)
            }
        )
    }
}
