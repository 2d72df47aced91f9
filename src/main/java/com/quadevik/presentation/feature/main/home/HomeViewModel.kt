/*
 * Drives the home screen: it turns HomeAction values into use case calls and HomeEffect emissions,
 * and fills HomeState from six observed lists (scheduled, outbox, match invites, open club, open
 * city and joined leagues). OnBackClick attaches one listener per list and starts soft loads,
 * while OnCreateMatchClick starts force loads. Each listener collects its flow in its own job and
 * cancels the job it replaces. Scheduled and outbox emissions meet in updateMatches, which reads
 * the other list back from state and rebuilds one agenda ordered by start time. When write
 * permission is granted, each scheduled emission is also mirrored into the device calendar, with
 * events found by their title.
 */
package com.quadevik.presentation.feature.main.home

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.provider.CalendarContract
import androidx.core.content.ContextCompat
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.MatchType
import com.quadevik.domain.entities.match.OpenMatch
import com.quadevik.domain.entities.match.ScheduledMatch
import com.quadevik.domain.interactors.holder.HoldMatchUseCase
import com.quadevik.domain.interactors.holder.HoldUserUseCase
import com.quadevik.domain.joinedleagues.GetJoinedLeaguesFlowUseCase
import com.quadevik.domain.joinedleagues.GetJoinedLeaguesResultUseCase
import com.quadevik.domain.joinedleagues.GetJoinedLeaguesUseCase
import com.quadevik.domain.league.usecase.RequestLeagueUseCase
import com.quadevik.domain.matchinvite.usecase.LoadOpenMatchesUseCase
import com.quadevik.domain.matchinvite.usecase.ObserveOpenMatchesUseCase
import com.quadevik.domain.matchinvite.usecase.RefreshOpenMatchesUseCase
import com.quadevik.domain.openclubmatch.GetOpenClubMatchesFlowUseCase
import com.quadevik.domain.openclubmatch.GetOpenClubMatchesListUseCase
import com.quadevik.domain.openclubmatch.GetOpenClubMatchesUseCase
import com.quadevik.domain.player.isAllowedToCancel
import com.quadevik.domain.player.isCurrentUser
import com.quadevik.domain.player.isCurrentUserOwner
import com.quadevik.domain.player.isLeagueGame
import com.quadevik.domain.player.league
import com.quadevik.domain.player.players
import com.quadevik.domain.schedule.auth.ScheduledMatchesFlowInteractor
import com.quadevik.domain.schedule.auth.ScheduledMatchesInteractor
import com.quadevik.domain.schedule.auth.ScheduledMatchesInteractorAlt
import com.quadevik.domain.usecase.match.CancelMatchParams
import com.quadevik.domain.usecase.match.SaveOpenMatchUseCase
import com.quadevik.domain.usecase.openmatch.FetchOpenCityMatchesFlowUseCase
import com.quadevik.domain.usecase.openmatch.FetchOpenCityMatchesSafeUseCase
import com.quadevik.domain.usecase.openmatch.FetchOpenCityMatchesUseCase
import com.quadevik.domain.usecase.openmatch2.OpenMatchesFlowUseCase
import com.quadevik.domain.usecase.openmatch2.OpenMatchesRetryUseCase
import com.quadevik.domain.usecase.openmatch2.OpenMatchesUseCase
import com.quadevik.presentation.R
import com.quadevik.presentation.core.FailureHandler
import java.util.TimeZone
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.CoroutineContext

/**
 * Each list on the screen comes with three use cases: an observer whose flow goes to a listener, a
 * soft update and a force update. appContext supplies strings, the permission check and the
 * content resolver used for the calendar.
 */
class HomeViewModel(
    private val appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: HomeState = HomeState(),
    userHoldUseCase: HoldUserUseCase,
    matchHoldUseCase: HoldMatchUseCase,
    scheduledMatchesObserverUseCase: ScheduledMatchesFlowInteractor,
    scheduledMatchesForceUpdateUseCase: ScheduledMatchesInteractorAlt,
    scheduledMatchesSoftUpdateUseCase: ScheduledMatchesInteractor,
    outboxMatchesObserverUseCase: OpenMatchesFlowUseCase,
    outboxMatchesForceUpdateUseCase: OpenMatchesUseCase,
    outboxMatchesSoftUpdateUseCase: OpenMatchesRetryUseCase,
    matchInvitesObserverUseCase: ObserveOpenMatchesUseCase,
    matchInvitesForceUpdateUseCase: RefreshOpenMatchesUseCase,
    matchInvitesSoftUpdateUseCase: LoadOpenMatchesUseCase,
    joinedLeaguesForceUpdateUseCase: GetJoinedLeaguesUseCase,
    joinedLeaguesObserverUseCase: GetJoinedLeaguesFlowUseCase,
    joinedLeaguesSoftUpdateUseCase: GetJoinedLeaguesResultUseCase,
    cancelMatchUseCase: SaveOpenMatchUseCase,
    createLeagueRequestUseCase: RequestLeagueUseCase,
    openClubMatchesObserverUseCase: GetOpenClubMatchesFlowUseCase,
    openCityMatchesObserverUseCase: FetchOpenCityMatchesFlowUseCase,
    openClubMatchesSoftUpdateUseCase: GetOpenClubMatchesListUseCase,
    openClubMatchesForceUpdateUseCase: GetOpenClubMatchesUseCase,
    openCityMatchesSoftUpdateUseCase: FetchOpenCityMatchesUseCase,
    openCityMatchesForceUpdateUseCase: FetchOpenCityMatchesSafeUseCase
) : EffectViewModel<HomeData, HomeState, HomeAction, HomeEffect>(
    failureHandler, baseContext, initialState
) {

    // Most branches either start use cases or emit a single HomeEffect. Navigation that depends on
    // a held match or user is emitted only from inside the block handed to the hold use case, not
    // next to the call.
    override val actionHandler: (HomeAction) -> Unit = actionHandler@{ action ->
        when (action) {
            is HomeAction.OnRetryClick -> {
                // The toast is emitted from the block handed over with the league request, so it
                // is tied to that request's execution rather than emitted directly.
                executeUseCase(createLeagueRequestUseCase, Unit) {
                    emitEffect(HomeEffect.ShowToast(appContext.getString(R.string.info_league_request_to_create_submitted)))
                }
            }

            is HomeAction.OnBackClick -> {
                // The six listeners are attached before the soft loads start. Repeating this
                // action does not stack collectors, because each listener cancels its previous job
                // before launching a new one.
                executeFlowUseCase(
                    openClubMatchesObserverUseCase,
                    Unit,
                    this::openClubMatchesListener
                )
                executeFlowUseCase(
                    openCityMatchesObserverUseCase,
                    Unit,
                    this::openCityMatchesListener
                )
                executeFlowUseCase(scheduledMatchesObserverUseCase, Unit, this::scheduledMatchesListener)
                executeFlowUseCase(outboxMatchesObserverUseCase, Unit, this::outboxMatchesListener)
                executeFlowUseCase(matchInvitesObserverUseCase, Unit, this::matchInvitesListener)
                executeFlowUseCase(joinedLeaguesObserverUseCase, Unit, this::leaguesListener)
                // The soft loads pass no result block. The lists they concern change in state only
                // inside the listeners attached above.
                executeUseCase(openClubMatchesSoftUpdateUseCase, Unit)
                executeUseCase(openCityMatchesSoftUpdateUseCase, Unit)

                executeUseCase(scheduledMatchesSoftUpdateUseCase, Unit)
                executeUseCase(outboxMatchesSoftUpdateUseCase, Unit)
                executeUseCase(matchInvitesSoftUpdateUseCase, Unit)
                executeUseCase(joinedLeaguesSoftUpdateUseCase, Unit)

            }

            is HomeAction.OnCreateMatchClick -> {
                // refreshing stays true until a scheduled or outbox emission reaches
                // updateMatches. The other lists never clear it. Emitted, so HomeView's bind ends the pull.
                updateState(state.copy(isRefreshing = true))
                // Like the soft loads, these force updates pass no block, so the lists change only
                // when the listeners attached by OnBackClick receive new emissions.
                executeUseCase(openClubMatchesForceUpdateUseCase, Unit)
                executeUseCase(openCityMatchesForceUpdateUseCase, Unit)
                executeUseCase(scheduledMatchesForceUpdateUseCase, Unit)
                executeUseCase(outboxMatchesForceUpdateUseCase, Unit)
                executeUseCase(matchInvitesForceUpdateUseCase, Unit)
                executeUseCase(joinedLeaguesForceUpdateUseCase, Unit)
            }

            is HomeAction.OnCloseClick -> emitEffect(HomeEffect.HideDialog)

            is HomeAction.OnSettingsClick -> emitEffect(HomeEffect.DismissDialog)

            is HomeAction.OnRefreshClick -> {
                logger.logDebug(TAG,"OnAgendaInvitesClick  ... ")

                emitEffect(HomeEffect.NavigateBack)
            }

            is HomeAction.OnMatchCancelClick -> {
                // Only an OpenMatch whose isAllowedToCancel is true opens the cancel dialog. A
                // ScheduledMatch, or any other IMatch, always gets the denial message.
                when (val match = action.match) {
                    is OpenMatch -> {
                        if (match.isAllowedToCancel) {
                            emitEffect(HomeEffect.ShowMatchCancelDialog(match))
                        } else {
                            emitEffect(HomeEffect.ShowDialog(appContext.getString(R.string.error_match_cancel_denied)))
                        }
                    }

                    else -> emitEffect(HomeEffect.ShowDialog(appContext.getString(R.string.error_match_cancel_denied)))
                }
            }

            is HomeAction.OnMatchCancelConfirmed -> {
                // Runs after the user confirms the dialog raised by OnMatchCancelClick. No effect
                // is emitted here.
                executeUseCase(cancelMatchUseCase, CancelMatchParams(action.match))
            }

            is HomeAction.OnMatchAddScoreClick -> {
                executeUseCase(matchHoldUseCase, action.match) {
                    emitEffect(HomeEffect.NavigateToHome)
                }
            }

            is HomeAction.OnMatchChangeDateClick -> {
                logger.logDebug(TAG,"OnMatchChangeDateClick  ... ")

                executeUseCase(matchHoldUseCase, action.match) {
                    logger.logDebug(TAG,"OnMatchChangeDateClick  ...  ShowMatchChangeDateDialog")

                    emitEffect(HomeEffect.NavigateToProfile)
                }
            }

            is HomeAction.OnMatchPlayerClick -> {
                executeUseCase(userHoldUseCase, action.player) {
                    emitEffect(HomeEffect.NavigateToFind)
                }
            }

            is HomeAction.OnMatchEditClick -> {
                executeUseCase(matchHoldUseCase, action.match) {
                    // The match id travels in the effect in addition to the match being passed to
                    // the hold use case.
                    emitEffect(HomeEffect.NavigateToMatchEdit(action.match.id()))
                }
            }

            is HomeAction.OnMatchChatClick -> {
                executeUseCase(matchHoldUseCase, action.match) {
                    emitEffect(HomeEffect.NavigateToMatchChat(action.match.id()))
                }
            }

            is HomeAction.OnMatchLeagueClick -> {
                // A null league() returns from the whole handler through the actionHandler label,
                // so a match without a league navigates nowhere.
                val league = action.match.league() ?: return@actionHandler
                emitEffect(HomeEffect.NavigateToLeagueDetails(league.leagueId))
            }

            is HomeAction.OnLeagueClick -> {
                // This branch navigates with League.id, while the match branch above uses leagueId
                // from the match's league.
                emitEffect(HomeEffect.NavigateToLeagueDetails(action.league.id))
            }
        }
    }

    // Each job holds the running collector for one list. The matching listener cancels and
    // replaces it, so a newer flow takes over from an older one.
    private var outboxMatchesJob: Job? = null
    private var scheduledMatchesJob: Job? = null
    private var openCityMatchesJob: Job? = null
    private var openClubMatchesJob: Job? = null
    private var matchInvitesJob: Job? = null
    private var leaguesJob: Job? = null

    // Pairs each outbox emission with the last scheduled list kept in state, so updateMatches sees
    // both lists even though they arrive separately. Example: state holds 3 scheduled matches and
    // the outbox emits 2, so the agenda is rebuilt with 5.
    private fun outboxMatchesListener(result: Flow<List<OpenMatch>>) {
        logger.logDebug(TAG, "outboxMatchesListener  ... ")
        outboxMatchesJob?.cancel()
        outboxMatchesJob = launch {
            result.collect { outboxMatches ->
                logger.logDebug(TAG, "outboxMatchesListener -> outboxMatches.size: ${outboxMatches.size}")
                // isUpdating is raised here and lowered again by the update inside updateMatches
                // during the same emission.
                setState(state.copy(isUpdating = true))
                updateMatches(state.scheduledMatches, outboxMatches)
            }
        }
    }

    // Mirrors outboxMatchesListener with the roles swapped: the new scheduled list is paired with
    // the outbox list stored in state.
    private fun scheduledMatchesListener(result: Flow<List<ScheduledMatch>>) {
        logger.logDebug(TAG, "scheduledMatchesListener  ... ")
        scheduledMatchesJob?.cancel()
        scheduledMatchesJob = launch {
            result.collect { scheduledMatches ->
                logger.logDebug(TAG, "scheduledMatchesListener -> scheduledMatches.size: ${scheduledMatches.size}")
                setState(state.copy(isUpdating = true))

                updateMatches(scheduledMatches, state.outboxMatches)
                // Calendar sync runs after the agenda update and only while WRITE_CALENDAR is
                // granted. Without it the state still updates and the calendar is left alone.
                // Because the check runs on every emission, a permission granted later applies
                // from the next scheduled emission.
                if (ContextCompat.checkSelfPermission(
                        appContext,
                        android.Manifest.permission.WRITE_CALENDAR
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    syncCalendar(scheduledMatches)
                }

            }
        }
    }


    // City matches pass through filterAvailableMatches before reaching state. The stored
    // openCityMatchInvites is the filtered list, while the log reports the unfiltered size.
    private fun openCityMatchesListener(result: Flow<List<OpenMatch>>) {
        openCityMatchesJob?.cancel()
        openCityMatchesJob = launch {
            result.collect { openCityMatches ->
                val openCityMatchesAvailable = openCityMatches.filterAvailableMatches()
                logger.logDebug(TAG, "openCityMatchesListener -> openCityMatches.size: ${openCityMatches.size}")
                setState(state.copy(isUpdating = true))
                updateState(
                    state.copy(
                        isUpdating = false, openCityMatchInvites = openCityMatchesAvailable
                    )
                )
            }
        }
    }

    // Same flow as openCityMatchesListener, but the filtered result goes to openClubMatchInvites.
    private fun openClubMatchesListener(result: Flow<List<OpenMatch>>) {
        openClubMatchesJob?.cancel()
        openClubMatchesJob = launch {
            result.collect { openClubMatches ->
                val openClubMatchesAvailable = openClubMatches.filterAvailableMatches()
                logger.logDebug(TAG, "openClubMatchesListener -> openClubMatches.size: ${openClubMatches.size}")
                setState(state.copy(isUpdating = true))
                updateState(
                    state.copy(
                        isUpdating = false, openClubMatchInvites = openClubMatchesAvailable
                    )
                )
            }
        }
    }

    // Match invites are stored as received, without the availability filter applied to the open
    // club and city lists.
    private fun matchInvitesListener(result: Flow<List<OpenMatch>>) {
        logger.logDebug(TAG, "matchInvitesListener  ... ")
        matchInvitesJob?.cancel()
        matchInvitesJob = launch {
            result.collect { matchInvites ->
                logger.logDebug(TAG, "matchInvitesListener -> matchInvites.size: ${matchInvites.size}")
                setState(state.copy(isUpdating = true))
                updateState(state.copy(isUpdating = false, matchInvites = matchInvites))
            }
        }
    }

    // Keeps a match only if the current user does not own it and its rejected list is either empty
    // or holds at least one user who is not the current user. Example: not owned with rejected
    // empty, kept; not owned with rejected holding only the current user, the loop finds no other
    // user, dropped; owned, dropped on both paths. Input order is preserved.
    private fun List<OpenMatch>.filterAvailableMatches(): List<OpenMatch> {
        val availableMatches = arrayListOf<OpenMatch>()
        this.forEach { openMatch ->
            if (openMatch.rejected.isEmpty() && !openMatch.isCurrentUserOwner) {
                availableMatches.add(openMatch)
                return@forEach
            }
            for (user in openMatch.rejected) {
                if (!user.isCurrentUser() && !openMatch.isCurrentUserOwner) {
                    availableMatches.add(openMatch)
                    // break stops at the first qualifying user, so a match is added at most once.
                    break
                }
            }
        }
        return availableMatches
    }

    // Merges both lists into one agenda and stores it together with the two source lists. The
    // listeners read those source lists back on the next emission of the other list.
    private fun updateMatches(scheduledMatches: List<ScheduledMatch>, outboxMatches: List<OpenMatch>) {
        val agendaMatches = mutableListOf<IMatch>()
        // runBlocking makes the calling thread wait until the sort and the state update inside it
        // have finished.
        runBlocking {
            agendaMatches.addAll(scheduledMatches)
            agendaMatches.addAll(outboxMatches)
            // Agenda is ordered by match start time
            agendaMatches.sortWith(Comparator { x, y ->
                val xMillis: Long = x.date().startDateTime.dateTimeMs
                val yMillis: Long = y.date().startDateTime.dateTimeMs
                // Sorts ascending by start time in epoch milliseconds. Equal starts return 0, and
                // sortWith is stable, so a scheduled match stays ahead of an outbox match with the
                // same start. Example: scheduled at 2000 and outbox at 1000 puts the outbox match
                // first.
                if (xMillis < yMillis) -1
                else if (xMillis == yMillis) 0
                else 1
            })

            updateState(
                state.copy(
                    isUpdating = false,
                    scheduledMatches = scheduledMatches,
                    outboxMatches = outboxMatches,
                    agendaMatches = agendaMatches,
                    isRefreshing = false
                )
            )
        }
    }

    // For each scheduled match, builds a title from league, opponent and match id, then looks up
    // events with that title. A found event whose start or end differs gets new times. When no
    // event is found, a new one is inserted. A found event with unchanged times is left as it is.
    private fun syncCalendar(scheduledMatches: List<ScheduledMatch>) {
        runBlocking {
            scheduledMatches.forEach {
                val matchId = it.id.value
                val startDateTime = it.date().startDateTime.dateTimeMs
                val endDateTime = it.date().endDateTime.dateTimeMs

                // The opponent side is participant2 when participant1 includes the current user,
                // otherwise participant1. For DOUBLE, both players of that side are joined with "
                // & ", which needs two players because get(1) is read. Any other type uses only
                // the first player.
                val opponent = when (it.meta.type) {
                    MatchType.DOUBLE -> {
                        when {
                            it.participant1.isCurrentUserParticipant() -> "${it.participant2.players.get(0).name()} & ${it.participant2.players.get(1).name()}"

                            else -> "${it.participant1.players.get(0).name()} & ${it.participant1.players.get(1).name()}"
                        }
                    }

                    else -> {
                        when {
                            it.participant1.isCurrentUserParticipant() -> "${it.participant2.players.get(0).name()}"

                            else -> "${it.participant1.players.get(0).name()}"
                        }
                    }
                }

                logger.logDebug(TAG, "Opponent:> ${opponent}")

                // League games prefix the title with the league name and a dash, and other matches
                // get no prefix. Example: league Spring, opponent "P1 & P2" and id 42 give
                // "Spring-P1 & P2-42".
                val leagueName: String = when (it.isLeagueGame) {
                    true -> "${it?.league?.leagueName}-"
                    else -> ""
                }

                logger.logDebug(TAG, "LeagueName:> $leagueName")

                val calendarUri = CalendarContract.Events.CONTENT_URI
                val projection: Array<String> =
                    arrayOf("title", "dtstart", "dtend", CalendarContract.Events._ID)
                // A match is recognised in the calendar only by this title. A changed opponent or
                // league name produces a new title, so the old event is not found and another one
                // is inserted.
                val selection = "${CalendarContract.Events.TITLE} = ?"
                val selectionArgs = arrayOf("${leagueName}${opponent}-${matchId}")

                val cursor: Cursor = appContext.contentResolver.query(
                    calendarUri,
                    projection,
                    selection,
                    selectionArgs,
                    null
                )

                var ALREADY_ADDED = false
                var isUpdate = false
                var existingEventId: Long = 0
                // When several events share the title, each row overwrites existingEventId and
                // isUpdate, so the last row returned decides. ALREADY_ADDED becomes true on any
                // row.
                while (cursor.moveToNext()) {

                    val title = cursor.getString(cursor.getColumnIndex("title"))
                    val dstart = cursor.getString(cursor.getColumnIndex("dtstart"))
                    // dtstart and dtend are read as strings and parsed as epoch milliseconds so
                    // they can be compared with the match's times.
                    val dStartTime = dstart.toLong()
                    val dend = cursor.getString(cursor.getColumnIndex("dtend"))
                    val dEndTime = dend.toLong()
                    val id = cursor.getString(cursor.getColumnIndex(CalendarContract.Events._ID))
                    existingEventId = id.toLong()

                    // Example: the stored dtstart is 1000 and the match now starts at 2000, so
                    // isUpdate is true and the event is rewritten below.
                    isUpdate = title.equals(
                        "${leagueName}${opponent}-${matchId}",
                        true
                    ) && (dStartTime != startDateTime || dEndTime != endDateTime)

                    ALREADY_ADDED = true
                    logger.logDebug(TAG, "ALREADY_ADDED:> $existingEventId")

                }
                // The cursor is closed before any write to the calendar.
                cursor.close()

                // The update targets the event by appending its id to Events.CONTENT_URI and
                // rewrites title, start and end. The returned row count is not checked.
                if (isUpdate) {
                    val values = ContentValues().apply {
                        put(CalendarContract.Events.TITLE, "${leagueName}${opponent}-${matchId}")
                        put(CalendarContract.Events.DTSTART, startDateTime)
                        put(CalendarContract.Events.DTEND, endDateTime)
                    }

                    val baseUri: Uri = CalendarContract.Events.CONTENT_URI
                    val updateUri: Uri =
                        ContentUris.withAppendedId(baseUri, existingEventId)
                    val rows: Int =
                        appContext.contentResolver.update(updateUri, values, null, null)
                } else {
                    // An insert happens only when no row matched the title. A matched event with
                    // unchanged times passes through both branches untouched.
                    if(!ALREADY_ADDED) {
                        val eventValues = ContentValues()
                        eventValues.put(CalendarContract.Events.DTSTART, startDateTime)
                        eventValues.put(
                            CalendarContract.Events.DTEND,
                            endDateTime
                        )
                        eventValues.put(
                            CalendarContract.Events.TITLE,
                            "${leagueName}${opponent}-${matchId}"
                        )
                        eventValues.put(CalendarContract.Events.DESCRIPTION, "")
                        // Events go to a writable calendar on the device, the primary one when
                        // available. Without a writable calendar nothing is inserted.
                        val calendarId = findWritableCalendarId() ?: return@forEach
                        // When the lookup above finds no calendar, return@forEach skips only the
                        // current match. The lookup then runs again for each later match that
                        // needs inserting.
                        eventValues.put(CalendarContract.Events.CALENDAR_ID, calendarId)
                        // Times are in epoch milliseconds, and EVENT_TIMEZONE, which
                        // CalendarContract requires for inserted events, is set to the device's
                        // default zone id.
                        eventValues.put(
                            CalendarContract.Events.EVENT_TIMEZONE,
                            TimeZone.getDefault().id
                        )
                        val uri =
                            appContext.contentResolver.insert(
                                CalendarContract.Events.CONTENT_URI,
                                eventValues
                            )
                    }

                }
            }
        }
    }

    // Returns the id of a calendar whose access level is at least CAL_ACCESS_CONTRIBUTOR. Primary
    // calendars sort first, so the first row is a primary one whenever a writable primary calendar
    // exists. Returns null when no calendar qualifies or the query yields no cursor, and use
    // closes the cursor in either case.
    private fun findWritableCalendarId(): Long? {
        val projection = arrayOf(CalendarContract.Calendars._ID)
        val selection = "${CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL} >= ?"
        val selectionArgs = arrayOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR.toString())
        val sortOrder = "${CalendarContract.Calendars.IS_PRIMARY} DESC"
        return appContext.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            projection,
            selection,
            selectionArgs,
            sortOrder
        )?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getLong(0) else null
        }
    }

    // Same pattern as the other listeners: joined leagues are stored as received, and isUpdating
    // is raised and then cleared within each emission.
    private fun leaguesListener(result: Flow<List<League>>) {
        logger.logDebug(TAG, "leaguesListener  ... ")
        leaguesJob?.cancel()
        leaguesJob = launch {
            result.collect { leagues ->
                logger.logDebug(TAG, "leaguesListener -> leagues.size: ${leagues.size}")
                setState(state.copy(isUpdating = true))
                updateState(state.copy(isUpdating = false, leagues = leagues))
            }
        }

    }

}
