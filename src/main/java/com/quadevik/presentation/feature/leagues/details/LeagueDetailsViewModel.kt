/*
 * Turns a loaded League into the item list and round summaries of a league-details screen, and
 * turns league-specific failures into dialog effects. handleGetLeagueResult stores the league in
 * state and then calls loadLeagueDetails. That method builds a cost text, picks the current,
 * previous and next cycles, and builds round summaries through createRoundOverview and
 * formatCycleDates. It adds waiting-list info, appends box or participant rows, then writes the
 * items and clears isLoading in one update. User actions go to ActionHandler, which receives this
 * instance; the internal wrappers and the top-level extensions at the end expose state, effects,
 * logging and use-case execution to code outside the class body.
 */
package com.quadevik.presentation.feature.leagues.details

import android.content.Context
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.datetime.DateUtils2
import com.quadevik.domain.entities.leagues.CompetitionType
import com.quadevik.domain.entities.leagues.Cycle
import com.quadevik.domain.entities.leagues.CycleStatus
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.entities.leagues.LeagueType
import com.quadevik.domain.entities.players.Player
import com.quadevik.domain.entities.players.Team
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.usecase.UseCase2
import com.quadevik.domain.error.LeagueFailure
import com.quadevik.domain.league.usecase.AddToLeagueWaitingListUseCase
import com.quadevik.domain.league.usecase.ChangeOpponentLeagueUseCase
import com.quadevik.domain.league.usecase.GetLeagueDetailsUseCase
import com.quadevik.domain.league.usecase.JoinLeagueUseCase
import com.quadevik.domain.league.usecase.JoinLeagueWithPaymentUseCase
import com.quadevik.domain.league.usecase.ValidateAddToLeagueWaitingListUseCase
import com.quadevik.domain.league.usecase.ValidateJoinToLeagueUseCase
import com.quadevik.domain.interactors.holder.GetLeagueBoxUseCase
import com.quadevik.domain.interactors.holder.HoldLeagueBoxUseCase
import com.quadevik.domain.interactors.holder.HoldTeamUseCase
import com.quadevik.domain.joinedleagues.GetJoinedLeaguesUseCase
import com.quadevik.domain.player.getAllPlayers
import com.quadevik.domain.player.getAllTeams
import com.quadevik.domain.player.futureCycle
import com.quadevik.domain.player.ongoingCycle
import com.quadevik.domain.player.isClosed
import com.quadevik.domain.player.isNotClosed
import com.quadevik.domain.player.isPaid
import com.quadevik.domain.player.isPlanned
import com.quadevik.domain.player.isStarted
import com.quadevik.presentation.R
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.feature.leagues.details.adapter.LeagueAction
import com.quadevik.presentation.feature.leagues.details.adapter.LeagueOverview
import com.quadevik.presentation.feature.leagues.details.adapter.LeagueOverviewAction
import com.quadevik.presentation.feature.leagues.details.adapter.LeagueOverviewItem
import com.quadevik.presentation.feature.leagues.details.adapter.LeagueRoundOverview
import com.quadevik.presentation.feature.leagues.details.adapter.LeagueRounds
import com.quadevik.presentation.feature.leagues.details.adapter.WaitingListInfo
import com.quadevik.scala.data.chat.AppPreferences
import app.leagues.convert.LeagueMapper
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.CoroutineContext

/**
 * Use-case parameters are not kept as properties; the initializer of actionHandler passes use
 * cases on to ActionHandler. appContext stays a property because the item builders read localized
 * strings through it.
 */
class LeagueDetailsViewModel constructor(
    val appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: LeagueDetailsState2 = LeagueDetailsState2(),
    getLeagueByIdUseCase: JoinLeagueUseCase,
    leagueBoxRestoreUseCase: GetLeagueBoxUseCase,
    leagueBoxHoldUseCase: HoldLeagueBoxUseCase,
    validateJoinToLeagueUseCase: ValidateJoinToLeagueUseCase,
    validateAddToLeagueWaitingListUseCase: ValidateAddToLeagueWaitingListUseCase,
    joinToLeagueSinglesUseCase: JoinLeagueWithPaymentUseCase,
    withdrawFromLeagueUseCase: GetLeagueDetailsUseCase,
    addToLeagueWaitingListUseCase: AddToLeagueWaitingListUseCase,
    joinedLeaguesForceUpdateUseCase: GetJoinedLeaguesUseCase,
    changeOpponentCountUseCase:ChangeOpponentLeagueUseCase,
    teamHoldUseCase: HoldTeamUseCase

) : EffectViewModel<LeagueDetailsState, LeagueDetailsState2, LeagueDetailsAction, LeagueDetailsEffect>(
    failureHandler,
    baseContext,
    initialState
) {

    /**
     * These internal wrappers re-expose the state, state writer, effect sender, logger and
     * use-case runner under new names. The top-level extensions at the end of the file call them,
     * so module code outside the class body, such as ActionHandler, can use them.
     */
    internal var uiState get() = state; set(value) { state = value }
    internal fun putState(newState: LeagueDetailsState2) = setState(newState)
    internal fun postEffect(effect: LeagueDetailsEffect) = sendEffect(effect)
    internal val log get() = logger
    /**
     * When onFailure is null, the call picks the executeUseCase overload that takes no failure
     * callback instead of passing null into it. Otherwise the callback is passed through.
     */
    internal fun <P, R : Any> runUseCase(useCase: UseCase2<P, R>, params: P, onSuccess: (R) -> Unit, onFailure: ((IFailure, (() -> Unit)?) -> Unit)?) =
        if (onFailure == null) executeUseCase(useCase, params, onSuccess) else executeUseCase(useCase, params, onSuccess, onFailure)

    /**
     * Every action dispatched to the view model goes to this ActionHandler. The arguments are
     * positional, so their order must match the ActionHandler constructor, whatever the parameter
     * names here say.
     */
    override val actionHandler: (LeagueDetailsAction) -> Unit =
        ActionHandler(
            this,
            getLeagueByIdUseCase,
            joinedLeaguesForceUpdateUseCase,
            validateJoinToLeagueUseCase,
            joinToLeagueSinglesUseCase,
            withdrawFromLeagueUseCase,
            validateAddToLeagueWaitingListUseCase,
            addToLeagueWaitingListUseCase,
            leagueBoxHoldUseCase,
            changeOpponentCountUseCase,
            teamHoldUseCase
        )

    /**
     * Builds the screen's item list from league and writes it to state in one update. The first
     * item is always a LeagueInfo with the cost, location and rounds summary; box, ladder-box or
     * participant rows follow only when the league has cycles.
     */
    private fun loadLeagueDetails(league: League) {
        // runBlocking runs the whole build on the caller's thread and returns only after
        // updateState has been called.
        runBlocking {
            // Create overview items
            val leagueDetailsItems = mutableListOf<LeagueOverviewItem>()

            // Add League overview
            val costText = league.price?.let {
                // With a currency symbol, the symbol and price are joined through a placeholder
                // string; without one, the raw price is used. A league with no price shows the
                // free label.
                it.currencySymbol?.let { symbol ->
                    appContext.getString(
                        R.string.placeholder_strings_without_space,
                        symbol,
                        it.price
                    )
                } ?: it.price
            } ?: appContext.getString(R.string.label_free)
            // finalCostText starts as the league-wide price and is replaced only for paid leagues
            // whose audience list matches the user's role.
            var finalCostText = costText
            val isPaidForThisLeague = league.isPaid
            if(isPaidForThisLeague) {
                league.leagueAudiences?.takeIf { it.isNotEmpty() }?.let {leagueAudiences ->
                    val user = AppPreferences.getUser(appContext)
                    // Audiences are checked in list order and each match overwrites finalCostText,
                    // so if several audiences match the user's first role, the last one sets the
                    // text. For example, audiences of type X at 10 and type Y at 20, with a user
                    // whose first role is named Y, give Y's currency and 20.
                    leagueAudiences.forEach { audiences ->
                        if(user?.profile()?.userRoles.orEmpty().isNotEmpty() && !audiences.type.isNullOrBlank()) {
                            // The price of the audience that matches the user's first role wins
                            if (user?.profile()?.userRoles?.get(0)?.name?.equals(audiences.type)!!) {
                                // A non-null currency code is turned into its symbol by
                                // LeagueMapper; a null currency stays null in the format
                                // arguments.
                                val currency = audiences.currency?.let {
                                    LeagueMapper.currencySymbol(it)
                                } ?: audiences.currency
                                finalCostText = appContext.getString(
                                    R.string.placeholder_strings_without_space,
                                    currency,
                                    "${audiences.price}"
                                )
                            }
                        }
                    }
                }
            }

            // A missing city or club falls back to the "any" label.
            val localitiesText = league.city?.name ?: appContext.getString(R.string.label_any)
            val venuesText = league.club?.name ?: appContext.getString(R.string.label_any)
            // Only BOX leagues get a rounds heading; every other competition type gets an empty
            // label.
            val roundsText = when (league.competitionType) {
                CompetitionType.BOX -> {
                    appContext.getString(R.string.label_league_overview_of_rounds)
                }

                else -> {
                    ""
                }
            }

            // Sort if there are cycles
            val currentCycles = league.cycles?.takeIf { it.isNotEmpty() }?.sortedBy { it.date.startDate.dateTimeMs }?.toMutableList()

            // Prefer the ongoing cycle, then the future one, then the last non-ongoing one
            val ongoingCycle = if (!league.cycles.isNullOrEmpty()) {
                if (league.ongoingCycle != null) {
                    league.ongoingCycle!!
                } else if (league.futureCycle != null) {
                    league.futureCycle
                } else {
                    // Reached when there is neither an ongoing nor a future cycle. Cycles are
                    // sorted newest start first and the first one whose status is not ONGOING is
                    // taken, which is the latest-starting such cycle.
                    league.cycles!!.sortedByDescending { it.date.startDate.dateTimeMs }.filter { it.status != CycleStatus.ONGOING }[0]
                }
            } else {
                // With no cycles, currentCycles is also null, so the current overview and the
                // previous and next cycles below all end up null.
                null
            }

            // Split the remaining cycles into the previous and the next one
            val currentOverview = createRoundOverview(ongoingCycle, league)
            // The previous cycle is the latest remaining cycle that starts before the current
            // one, and the next cycle is the earliest one that starts after it. For example, with
            // cycles A, B, C, D sorted by start and B current, previous is A and next is C. With
            // A current, there is no previous and next is B. removeAll drops every equal entry,
            // so duplicates of a chosen cycle cannot be picked again.
            val currentStart = ongoingCycle?.let { it.date.startDate.dateTimeMs }
            currentCycles?.removeAll { it == ongoingCycle }
            val previousCycle = currentCycles?.lastOrNull { currentStart != null && it.date.startDate.dateTimeMs < currentStart }
            currentCycles?.removeAll { it == previousCycle }
            // Both comparisons are strict, so a cycle that starts at exactly the same time as the
            // current one is neither previous nor next.
            val nextCycle = currentCycles?.firstOrNull { currentStart != null && it.date.startDate.dateTimeMs > currentStart }
            currentCycles?.removeAll { it == nextCycle }

            // LADDER builds LadderRound with buildLeagueInfo, BOX builds Rounds with
            // buildWaitingListInfo, and any other type shows NoRounds without waiting-list info.
            // round1 is always the current cycle, round2 the previous one and round3 the next one.
            val roundsItem = when (league.competitionType) {
                CompetitionType.LADDER -> {
                    // A closed current ladder round sets showNoRounds and drops the next round but
                    // still shows the previous one. Ladders always get waiting-list info.
                    if (currentOverview != null) {
                        val isRoundClosed = currentOverview.cycleStatus == CycleStatus.CLOSED
                        val previousOverview = createRoundOverview(previousCycle, league)
                        val nextOverview = if (isRoundClosed) null else createRoundOverview(nextCycle, league)
                        val waitingListInfo = buildLeagueInfo(league, currentOverview.cycleStatus)
                        LeagueRounds.LadderRound(
                            showNoRounds = isRoundClosed,
                            round1 = currentOverview,
                            round2 = previousOverview,
                            round3 = nextOverview,
                            leagueWaitingListInfo = waitingListInfo
                        )
                    } else {
                        val waitingListInfoText = appContext.getString(R.string.info_league_no_round_info)
                        // With a null status, buildLeagueInfo gives the joined or withdrawn text
                        // to joined users and ON_WAITING_LIST to users already on the list.
                        // Everyone else gets the get-on-waiting-list action.
                        val waitingListInfo = buildLeagueInfo(league, null)
                        LeagueRounds.NoRounds(
                            info = waitingListInfoText,
                            leagueWaitingListInfo = waitingListInfo
                        )
                    }
                }

                CompetitionType.BOX -> {
                    if (currentOverview != null) {
                        // Box waiting-list info goes only to users who have not joined, and only
                        // once the current cycle's status counts as started; otherwise the field
                        // is null.
                        val waitingListInfo = if (!league.isJoined && currentOverview.cycleStatus.isStarted) {
                            buildWaitingListInfo(league, currentOverview.cycleStatus)
                        } else {
                            null
                        }

                        val isRoundClosed = currentOverview.cycleStatus == CycleStatus.CLOSED
                        // As with ladders, a closed current box round hides the next round and
                        // sets showNoRounds.
                        if (isRoundClosed) {
                            val previousOverview = createRoundOverview(previousCycle, league)
                            LeagueRounds.Rounds(
                                showNoRounds = true,
                                round1 = currentOverview,
                                round2 = previousOverview,
                                round3 = null,
                                leagueWaitingListInfo = waitingListInfo
                            )
                        } else {
                            val previousOverview = createRoundOverview(previousCycle, league)
                            val nextOverview = createRoundOverview(nextCycle, league)

                            LeagueRounds.Rounds(
                                showNoRounds = false,
                                round1 = currentOverview,
                                round2 = previousOverview,
                                round3 = nextOverview,
                                leagueWaitingListInfo = waitingListInfo
                            )
                        }
                    } else {
                        val waitingListInfoText = appContext.getString(R.string.info_league_no_round_info)
                        // Without a current cycle, a box league always shows waiting-list info.
                        // The info is chosen only by whether the user is already on the list.
                        val waitingListInfo = buildWaitingListInfo(league, null)
                        LeagueRounds.NoRounds(
                            info = waitingListInfoText,
                            leagueWaitingListInfo = waitingListInfo
                        )
                    }
                }

                else -> {
                    // Competition types other than LADDER and BOX get no round details and no
                    // waiting-list info.
                    val infoTextRound = appContext.getString(R.string.info_league_no_round_info)
                    LeagueRounds.NoRounds(
                        info = infoTextRound,
                        leagueWaitingListInfo = null
                    )
                }
            }
            // The lists of cities and clubs are passed alongside the single city and club names
            // shown above.
            val leagueOverview = LeagueOverview(
                league = league,
                sportType = league.sportType,
                competitionType = league.competitionType,
                competitionFormat = league.leagueType,
                cost = finalCostText,
                cityName = localitiesText,
                clubName = venuesText,
                roundsLabel = roundsText,
                rounds = roundsItem,
                cities = league.cities,
                clubs = league.clubs

            )
            leagueDetailsItems.add(LeagueOverviewItem.LeagueInfo(leagueOverview = leagueOverview))

            // Add box overview
            if (!league.cycles.isNullOrEmpty()) {
                // This cycle is chosen separately from the header choice above. It is the league's
                // ongoing cycle, or else the last cycle in the league's original list order, with
                // no future-cycle preference and no sorting. So the rows below can come from a
                // different cycle than round1.
                val ongoingCycle = if (league.ongoingCycle != null) {
                    league.ongoingCycle!!
                } else {
                    league.cycles!![league.cycles!!.size - 1]
                }

                logger.logDebug(
                    tag,
                    "getLeagueDetailsItems -> cycle.getId(): " + ongoingCycle.id + ", cycle.status: " + ongoingCycle.status
                )
                logger.logDebug(
                    tag,
                    "getLeagueDetailsItems -> cycle.boxes.size: " + ongoingCycle.boxes.size
                )
                logger.logDebug(
                    tag,
                    "getLeagueDetailsItems -> cycle.participantsCount: " + ongoingCycle.participantsCount
                )

                // An ONGOING cycle lists its boxes; any other status lists participants under a
                // header.
                if (ongoingCycle.status == CycleStatus.ONGOING) {
                    // A ladder cycle shows only its latest box, and nothing when that box is null.
                    // Other cycles get one LeagueBox row per box, and none if the list is empty.
                    if (ongoingCycle.competitionType == CompetitionType.LADDER) {
                        val box = ongoingCycle.latestBox
                        if (box != null) {
                            leagueDetailsItems.add(LeagueOverviewItem.LeagueBoxLadder(league, box))
                        }
                    } else {
                        ongoingCycle.boxes.forEach { box ->
                            leagueDetailsItems.add(LeagueOverviewItem.LeagueBox(league, box))
                        }
                    }
                } else {
                    // SINGLES leagues list players; every other league type lists teams together
                    // with the league's sport type.
                    if (league.leagueType == LeagueType.SINGLES) {
                        val headerTitle = appContext.getString(R.string.label_players_you_may_know)
                        leagueDetailsItems.add(LeagueOverviewItem.Label(headerTitle))

                        // Players from getAllPlayers come first. Only when that list is empty are
                        // the cycle's joinedParticipants used, keeping just the Player entries.
                        // With neither, a single NoParticipants row follows the header.
                        val players = ongoingCycle.getAllPlayers()
                        if (players.isNotEmpty()) {
                            players.forEach { player ->
                                leagueDetailsItems.add(LeagueOverviewItem.ParticipantPlayer(player))
                            }
                        } else {
                            val participants = ongoingCycle.joinedParticipants
                                ?.filterIsInstance<Player>()
                            if (!participants.isNullOrEmpty()) {
                                participants.forEach { participant ->
                                    leagueDetailsItems.add(
                                        LeagueOverviewItem.ParticipantPlayer(participant)
                                    )
                                }
                            } else {
                                leagueDetailsItems.add(
                                    LeagueOverviewItem.NoParticipants(42)
                                )
                            }
                        }
                    } else {
                        val headerTitle = appContext.getString(R.string.label_teams_you_may_know)
                        leagueDetailsItems.add(LeagueOverviewItem.Label(headerTitle))
                        // Same fallback order as for players: getAllTeams, then joinedParticipants
                        // filtered to Team, then one NoParticipants row.
                        val teams = ongoingCycle.getAllTeams()
                        if (teams.isNotEmpty()) {
                            teams.forEach { team ->
                                leagueDetailsItems.add(
                                    LeagueOverviewItem.ParticipantTeam(
                                        team,
                                        league.sportType
                                    )
                                )
                            }
                        } else {
                            val participants = ongoingCycle.joinedParticipants
                                ?.filterIsInstance<Team>()
                            if (!participants.isNullOrEmpty()) {
                                participants.forEach { participant ->
                                    leagueDetailsItems.add(
                                        LeagueOverviewItem.ParticipantTeam(
                                            participant,
                                            league.sportType
                                        )
                                    )
                                }
                            } else {
                                leagueDetailsItems.add(
                                    LeagueOverviewItem.NoParticipants(43)
                                )
                            }
                        }

                    }
                }
            }

            // state.copy keeps the league stored by handleGetLeagueResult and only replaces items
            // and clears isLoading.
            updateState(
                state.copy(
                    isLoading = false,
                    items = leagueDetailsItems
                )
            )
        }
    }

    /**
     * Builds one round summary from the cycle's id and status, a date text from formatCycleDates
     * and the button action for that status. A null cycle gives null, which is how missing
     * previous or next rounds reach the LeagueRounds items.
     */
    private fun createRoundOverview(cycle: Cycle?, league: League): LeagueRoundOverview? {
        if (cycle == null) {
            return null
        }
        // Create overview item
        val overviewAction = when (cycle.status) {
            CycleStatus.PLANNED -> {
                when {
                    // Joined is checked before paid, so a joined paid league offers withdraw
                    // rather than payment. For a paid league, a null paymentStatus gives an empty
                    // text with NONE, and any payment status offers pay-and-join.
                    league.isJoined -> {
                        LeagueOverviewAction(
                            actionText = appContext.getString(R.string.action_league_withdraw),
                            action = LeagueAction.WITHDRAW
                        )
                    }
                    league.isPaid -> {
                        when {
                            cycle.paymentStatus == null -> {
                                LeagueOverviewAction(
                                    actionText = "",
                                    action = LeagueAction.NONE
                                )
                            }
                            else -> {
                                LeagueOverviewAction(
                                    actionText = appContext.getString(R.string.action_pay_and_join),
                                    action = LeagueAction.PAY_AND_JOIN_COMPETITION
                                )
                            }
                        }
                    }
                    else -> {
                        LeagueOverviewAction(
                            actionText = appContext.getString(R.string.action_join),
                            action = LeagueAction.JOIN_COMPETITION
                        )
                    }
                }
            }

            CycleStatus.ONGOING -> {
                // Withdraw and withdrawn actions apply only to joined users in ladder cycles. An
                // ongoing box cycle, or a ladder the user has not joined, just shows the ongoing
                // label.
                if (league.isJoined && cycle.competitionType == CompetitionType.LADDER) {
                    if (league.isWithdrawn) {
                        LeagueOverviewAction(
                            actionText = appContext.getString(R.string.action_league_withdrawn),
                            action = LeagueAction.WITHDRAWN
                        )
                    } else {
                        LeagueOverviewAction(
                            actionText = appContext.getString(R.string.action_league_withdraw),
                            action = LeagueAction.WITHDRAW
                        )
                    }
                } else {
                    LeagueOverviewAction(
                        actionText = appContext.getString(R.string.label_ongoing),
                        action = LeagueAction.ONGOING
                    )
                }
            }

            CycleStatus.CLOSED -> {
                LeagueOverviewAction(
                    actionText = appContext.getString(R.string.label_closed),
                    action = LeagueAction.CLOSED
                )
            }
        }

        return LeagueRoundOverview(
            cycleId = cycle.id,
            cycleStatus = cycle.status,
            dateInfo = formatCycleDates(cycle, league),
            action = overviewAction
        )
    }

    /**
     * isLoading is cleared before anything else, so loading ends for every failure, including
     * those passed to the base class.
     */
    override fun handleFailure(failure: IFailure, entityName: (() -> Unit)?) {
        logger.logDebug(
            tag,
            "handleFailure -> failure: $failure"
        )

        updateState(
            state.copy(
                isLoading = false
            )
        )

        when (failure) {
            is LeagueFailure.MustPlayTennisToJoin -> {
                // Both sport-rating failures show the same dialog type with a sport-specific info
                // text. The league name comes from state, or is empty if no league has been stored
                // yet.
                val leagueName = state.league?.name ?: ""
                val infoText = appContext.getString(R.string.info_league_join_setup_tennis_rating)
                sendEffect(
                    LeagueDetailsEffect.ShowSetupSportRatingDialog(
                        leagueName = leagueName,
                        infoText = infoText
                    )
                )
            }

            is LeagueFailure.MustPlayPadelToJoin -> {
                val leagueName = state.league?.name ?: ""
                val infoText = appContext.getString(R.string.info_league_join_setup_padel_rating)
                sendEffect(
                    LeagueDetailsEffect.ShowSetupSportRatingDialog(
                        leagueName = leagueName,
                        infoText = infoText
                    )
                )
            }
            is LeagueFailure.UnableToJoinStartedCycle->{
                // The failed cycle's end date is written with the full weekday name, day, full
                // month name and four-digit year, then placed into the error text.
                val date = DateUtils2.format(failure.cycle.date.endDate, "EEEE d MMMM, yyyy")
                val infoText = appContext.getString(R.string.error_league_doubles_join,date)
                sendEffect(
                    LeagueDetailsEffect.ShowJoinToLeagueFailureDialog(
                        infoText = infoText
                    )
                )
            }

            else -> {
                // Any other failure gets the base view model's handling.
                super.handleFailure(failure, entityName)
            }
        }
    }

    /**
     * Builds the ladder waiting-list panel; branch order decides the result: joined first, then
     * already on the waiting list, then cycle status. For example, a user who has neither joined
     * nor got on the list, with a status that is neither closed nor planned, gets the
     * join-waiting-list text and a JOIN_WAITING_LIST action labelled with the join text. With a
     * planned status, the same text comes with no action.
     */
    private fun buildLeagueInfo(
        league: League,
        cycleStatus: CycleStatus?
    ): WaitingListInfo {
        return when {
            // already joined, withdrawn or not
            league.isJoined -> {
                // Joined users get an info text with no action: withdrawn users see the
                // remaining-in-round text, others the joined text.
                if (league.isWithdrawn) {
                    return WaitingListInfo(
                        infoText = appContext.getString(R.string.info_league_withdrawn_with_remaining_in_round),
                        overviewAction = LeagueOverviewAction("", LeagueAction.NONE)
                    )
                } else {
                    return WaitingListInfo(
                        infoText = appContext.getString(R.string.info_league_ladder_joined_info),
                        overviewAction = LeagueOverviewAction("", LeagueAction.NONE)
                    )

                }
            }

            league.isJoinedWaitingList -> {
                // For a user on the waiting list, a missing or closed status keeps the
                // ON_WAITING_LIST action. Any open status shows them as joined, with a JOINED
                // action.
                if (cycleStatus == null || cycleStatus.isClosed)
                    WaitingListInfo(
                        infoText = appContext.getString(R.string.info_league_get_on_waiting_list_info),
                        overviewAction = LeagueOverviewAction(
                            actionText = appContext.getString(R.string.label_you_on_waiting_list),
                            action = LeagueAction.ON_WAITING_LIST
                        )
                    )
                else WaitingListInfo(
                    infoText = appContext.getString(R.string.info_league_ladder_joined_info),
                    overviewAction = LeagueOverviewAction(
                        actionText = appContext.getString(R.string.label_joined),
                        action = LeagueAction.JOINED
                    )
                )
            }

            cycleStatus != null && cycleStatus.isNotClosed -> {
                if (cycleStatus.isPlanned) {
                    WaitingListInfo(
                        infoText = appContext.getString(R.string.info_league_ladder_join_waiting_list),
                        overviewAction = LeagueOverviewAction("", LeagueAction.NONE)
                    )
                } else {
                    WaitingListInfo(
                        infoText = appContext.getString(R.string.info_league_ladder_join_waiting_list),
                        overviewAction = LeagueOverviewAction(
                            actionText = appContext.getString(R.string.action_join),
                            action = LeagueAction.JOIN_WAITING_LIST
                        )
                    )
                }
            }

            cycleStatus != null && !cycleStatus.isClosed -> {
                WaitingListInfo(
                    infoText = appContext.getString(R.string.info_league_get_on_waiting_list_info),
                    overviewAction = LeagueOverviewAction(
                        actionText = appContext.getString(R.string.action_join),
                        action = LeagueAction.JOIN_WAITING_LIST
                    )
                )
            }

            else -> {
                // Reached only with a null or closed status for a user who has neither joined nor
                // got on the list; they are offered to get on the waiting list.
                WaitingListInfo(
                    infoText = appContext.getString(R.string.info_league_get_on_waiting_list_info),
                    overviewAction = LeagueOverviewAction(
                        actionText = appContext.getString(R.string.action_get_on_waiting_list),
                        action = LeagueAction.JOIN_WAITING_LIST
                    )
                )
            }
        }
    }

    /**
     * Entry point once a league has been fetched. The league goes into state before the items are
     * built, so the later state.copy in loadLeagueDetails keeps it and handleFailure can read its
     * name.
     */
    fun handleGetLeagueResult(league: League) {
        logger.logDebug(
            tag,
            "handleGetLeagueResult -> league.name: ${league.name}"
        )
        setState(
            state.copy(
                league = league
            )
        )
        loadLeagueDetails(league)
    }

    /**
     * Builds the box waiting-list panel. The texts and action follow only whether the user is
     * already on the list: ON_WAITING_LIST if so, otherwise JOIN_WAITING_LIST.
     */
    private fun buildWaitingListInfo(
        league: League,
        cycleStatus: CycleStatus?
    ): WaitingListInfo {
        return if (league.isJoinedWaitingList) {
            WaitingListInfo(
                infoText = appContext.getString(R.string.info_league_in_waiting_list_info),
                overviewAction = LeagueOverviewAction(
                    actionText = appContext.getString(R.string.label_you_on_waiting_list),
                    action = LeagueAction.ON_WAITING_LIST
                )
            )
        } else {
            WaitingListInfo(
                infoText = appContext.getString(R.string.info_league_get_on_waiting_list_info),
                overviewAction = LeagueOverviewAction(
                    actionText = appContext.getString(R.string.action_get_on_waiting_list),
                    action = LeagueAction.JOIN_WAITING_LIST
                )
            )
        }
    }


    /**
     * Produces a round's date text. Dates use the "MMM d" pattern, an abbreviated month name and
     * the day. Only ladder cycles get start, end or next-round wording. Other cycle types, and
     * ladder cycles that are neither planned nor started, show a start-to-end range through the
     * divider placeholder.
     */
    private fun formatCycleDates(cycle: Cycle, league: League): String {
        return when (cycle.competitionType) {
            CompetitionType.LADDER -> {
                when {
                    cycle.isPlanned() -> appContext.getString(
                        R.string.info_league_ladder_start,
                        DateUtils2.format(cycle.date.startDate, "MMM d")
                    )

                    cycle.isStarted -> {
                        // The end date here comes from the league, not from this cycle. When it is
                        // present, the text has two lines: the round's end, then either the next
                        // round's start or the finished text when nextCycleStartDate is null.
                        // Without it, a closed cycle shows its own range and any other cycle shows
                        // its own end date.
                        val cycleEndDate = league.currentCycleEndDate
                        if (cycleEndDate != null) {
                            "${appContext.getString(R.string.info_league_ongoing_round_ends, DateUtils2.format(cycleEndDate, "MMM d"))}\n${
                                league.nextCycleStartDate?.let {
                                    appContext.getString(
                                        R.string.info_league_next_round_starts,
                                        DateUtils2.format(it, "MMM d")
                                    )
                                } ?: appContext.getString(R.string.info_league_next_round_starts_finished)
                            }"
                        } else if (cycle.isClosed) {
                            appContext.getString(R.string.placeholder_strings_with_horizontal_divider, DateUtils2.format(cycle.date.startDate, "MMM d"), DateUtils2.format(cycle.date.endDate, "MMM d"))
                        } else {
                            appContext.getString(
                                R.string.info_league_ladder_end,
                                DateUtils2.format(cycle.date.endDate, "MMM d")
                            )
                        }
                    }

                    else -> appContext.getString(
                        R.string.placeholder_strings_with_horizontal_divider,
                        DateUtils2.format(cycle.date.startDate, "MMM d"),
                        DateUtils2.format(cycle.date.endDate, "MMM d")
                    )
                }

            }

            else -> {
                appContext.getString(R.string.placeholder_strings_with_horizontal_divider, DateUtils2.format(cycle.date.startDate, "MMM d"),DateUtils2.format(cycle.date.endDate, "MMM d"))
            }
        }
    }
}

/**
 * These top-level internal extensions give module code such as ActionHandler the names state,
 * setState, sendEffect, emitEffect, logger, tag, TAG and executeUseCase. Each one forwards to a
 * wrapper inside the class.
 */
internal var LeagueDetailsViewModel.state get() = uiState; set(value) { uiState = value }
/**
 * The extension property above compiles to a static JVM setter named setState that takes the view
 * model and a value. This function gets its own JVM name so the two do not share one name.
 */
@JvmName("putStateOf")
internal fun LeagueDetailsViewModel.setState(newState: LeagueDetailsState2) = putState(newState)
internal fun LeagueDetailsViewModel.sendEffect(effect: LeagueDetailsEffect) = postEffect(effect)
/**
 * Behaves the same as sendEffect; both post the effect through postEffect.
 */
internal fun LeagueDetailsViewModel.emitEffect(effect: LeagueDetailsEffect) = postEffect(effect)
internal val LeagueDetailsViewModel.logger get() = log
/**
 * Log tag, read from javaClass.simpleName on each access; TAG below returns the same value.
 */
internal val LeagueDetailsViewModel.tag: String get() = javaClass.simpleName
internal val LeagueDetailsViewModel.TAG get() = tag
/**
 * The defaults let callers pass only a use case and params: onSuccess does nothing, and a null
 * onFailure makes runUseCase choose the overload without a failure callback.
 */
internal fun <P, R : Any> LeagueDetailsViewModel.executeUseCase(useCase: UseCase2<P, R>, params: P, onSuccess: (R) -> Unit = { }, onFailure: ((IFailure, (() -> Unit)?) -> Unit)? = null) =
    runUseCase(useCase, params, onSuccess, onFailure)
