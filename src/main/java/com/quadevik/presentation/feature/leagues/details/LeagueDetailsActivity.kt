/*
 * Shows one league's details in a list and turns user taps and view-model effects into screens,
 * dialogs and share sheets. onCreate wires the list and the scroll-shadow controller, subscribes
 * to the view model's state and effect streams, then requests the league and reads any action in
 * the launching intent. State updates fill the title and the adapter, and refresh the cached state
 * that the invite and joined-dialog code read later. Each effect maps onto a toast, a dialog, a
 * Custom Tab or another activity. The refreshPending flag links a finished join or payment
 * fallback to the next state that holds a league, and that state shows the joined dialog.
 */
package com.quadevik.presentation.feature.leagues.details

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quadevik.domain.entities.leagues.Box
import com.quadevik.domain.entities.leagues.CompetitionType
import com.quadevik.domain.entities.leagues.CycleStatus
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.entities.leagues.LeagueId
import com.quadevik.domain.entities.players.IPlayer
import com.quadevik.domain.entities.players.Team
import com.quadevik.presentation.BuildConfig
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseNotificationActivity
import com.quadevik.presentation.dialog.SuccessfulJoinedDialog
import com.quadevik.presentation.dialog.team.TeamDialogFragment
import com.quadevik.presentation.feature.connections.profile.UserProfileActivity
import com.quadevik.presentation.feature.leagues.details.adapter.LeagueDetailsAdapter
import com.quadevik.presentation.feature.leagues.details.adapter.LeagueOverview
import com.quadevik.presentation.feature.leagues.info.LeagueInfoActivity
import com.quadevik.presentation.feature.leagues.join.JoinLeagueActivity
import com.quadevik.presentation.feature.leagues.join.JoinMode
import com.quadevik.presentation.feature.leagues.results.LeagueResultsActivity
import com.quadevik.presentation.feature.leagues.standings.LeagueStandingsActivity
import com.quadevik.presentation.feature.settings.UserSettingsActivity
import com.quadevik.presentation.support.ChatType2
import com.quadevik.presentation.support.DateFormatter
import com.quadevik.presentation.support.DialogHelper
import com.quadevik.presentation.support.ScreenUtils
import com.quadevik.presentation.core.decoration.ListSpacingDecoration
import com.quadevik.presentation.scroll.ScrollVisibilityController
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showDialog
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.view.singleClickListener
import com.quadevik.presentation.widgets.loading.LoadingWidget
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Serves as the adapter's listener for row taps and as the joined dialog's invite listener. These
 * callbacks end as view-model actions, navigation or share intents.
 */
class LeagueDetailsActivity : BaseNotificationActivity(), LeagueDetailsAdapter.Listener, SuccessfulJoinedDialog.InviteListener {

    private val viewModel by viewModel<LeagueDetailsViewModel>()

    private lateinit var leagueAdapter: LeagueDetailsAdapter
    private lateinit var toolbarShadowOnScrollController: ScrollVisibilityController

    /**
     * Holds the last state received from the view model. It is lateinit, so onInvite and the
     * ShowJoinedToLeagueDialog effect can only run after a state has arrived.
     */
    private lateinit var leagueDetailsView: LeagueDetailsState
    // When set, the next state update shows the "successfully joined" dialog
    private var refreshPending = false
    /**
     * Holds the title for the joined dialog and is set together with refreshPending: the
     * competition string after a join result, the league string after a payment fallback.
     */
    private var pageTitle = ""

    override fun getRootView(): View = findViewById(R.id.rootLayout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(
            R.layout.activity_league_details
        )

        // Shows the toolbar shadow once the list scrolls past 8 dp, converted to pixels for this
        // screen. It is attached in onStart, detached in onStop and released in onDestroy.
        toolbarShadowOnScrollController = ScrollVisibilityController(
            toolbar = findViewById(R.id.toolbarLayout),
            recyclerView = findViewById(R.id.leagueRv),
            scrollThreshold = ScreenUtils.dpToPx(this, 8F).toInt()
        )

        val backArrowIv: ImageView = findViewById(R.id.backArrowIv)
        backArrowIv.singleClickListener {
            onBackPressed()
        }

        leagueAdapter = LeagueDetailsAdapter()

        leagueAdapter.setListener3(this)

        findViewById<RecyclerView>(R.id.leagueRv).addItemDecoration(ListSpacingDecoration(this))

        findViewById<RecyclerView>(R.id.leagueRv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.leagueRv).adapter = leagueAdapter

        // State and effects are observed whether or not the intent carries a league id. Without
        // it, GetLeague(-1) is dispatched.
        run {
            observe(viewModel.liveState) {
                findViewById<LoadingWidget>(R.id.loadingWidget).applyLoading(it.isLoading)

                it.league?.let { league ->
                    findViewById<TextView>(R.id.titleTv).text = league.name

                    // The listener is replaced on every state that carries a league, so the info
                    // screen opens the id of the latest league.
                    findViewById<ImageView>(R.id.leagueInfoIv).setOnClickListener {
                        LeagueInfoActivity.start(this@LeagueDetailsActivity, league.id)
                    }
                }

                // Cached before the flag check so later invite and dialog code sees this same
                // state.
                leagueDetailsView = it

                // A null or empty item list leaves the adapter unchanged, so it keeps the rows
                // shown before.
                if (!it.items.isNullOrEmpty()) {
                    leagueAdapter.setData(it.items)
                }

                // The flag is consumed by the first state emitted after it was set that carries a
                // league, because the deadline is read from it.
                if (refreshPending && it.league != null) {
                    // getRegistrationDeadline returns an empty string for a ladder whose last
                    // cycle is ongoing, so the dialog then has no deadline text.
                    showDialog(SuccessfulJoinedDialog.newInstance(pageTitle, getRegistrationDeadline(it.league!!)))
                    refreshPending = false
                }
            }
            observe(viewModel.startCollectors()) {
                when (it) {
                    is LeagueDetailsEffect.ShowToast -> {
                        showToastText(it.message)
                    }
                    is LeagueDetailsEffect.ShowDialog -> {
                        DialogHelper.showMessageDialog(this, it.title, it.message)
                    }
                    is LeagueDetailsEffect.ShowJoinLeagueSinglesDialog -> {
                        showJoinDialog(it.league)
                    }
                    is LeagueDetailsEffect.ShowSetupSportRatingDialog -> {
                        showSetupDialog(it.leagueName, it.infoText)
                    }
                    is LeagueDetailsEffect.ShowAddToWaitingListDoublesScreen -> {
                        // This effect carries its own join mode, whereas
                        // ShowJoinLeagueDoublesScreen always uses JoinMode.JOIN.
                        openJoinLeagueActivity(it.league, it.joinMode)
                    }
                    is LeagueDetailsEffect.ShowJoinToLeagueFailureDialog -> {
                        showMessage(it.infoText)
                    }
                    is LeagueDetailsEffect.ShowJoinLeagueDoublesScreen -> {
                        openJoinLeagueActivity(it.league, JoinMode.JOIN)
                    }
                    is LeagueDetailsEffect.ShowJoinLadderWaitingListDialog -> {
                        showJoinLeagueDialog(it.league)
                    }
                    is LeagueDetailsEffect.ShowPaymentCheckout -> {
                        // checkoutUrl wraps the address, and its raw string value is what gets
                        // opened.
                        openCheckoutUrl(it.checkoutUrl.value)
                    }
                    is LeagueDetailsEffect.ShowWithdrawConfirmDialog -> {
                        showWithdrawDialog(it.league)
                    }
                    is LeagueDetailsEffect.NavigateToLeagueStandings -> {
                        LeagueStandingsActivity.launch(this)
                    }
                    is LeagueDetailsEffect.NavigateToLeagueResults -> {
                        LeagueResultsActivity.launch(this, it.league, it.box)
                    }
                    is LeagueDetailsEffect.NavigateToTeamProfile -> {
                        val dialogFragment = TeamDialogFragment.create()
                        showDialog(dialogFragment)
                    }
                    is LeagueDetailsEffect.ShowJoinedToLeagueDialog -> {
                        // Reads the cached state with !!, so this effect relies on a state holding
                        // a league having arrived first. Unlike the refreshPending path, it always
                        // uses the league string as the title.
                        showDialog(SuccessfulJoinedDialog.newInstance(getString(R.string.league), getRegistrationDeadline(leagueDetailsView.league!!)))
                    }
                }
            }
        }
        if (intent.hasExtra(EXTRAS_LEAGUE_ID)) {
            val leagueId = intent.getIntExtra(EXTRAS_LEAGUE_ID, -1)
            viewModel.dispatchAction(LeagueDetailsAction.GetLeague(LeagueId(leagueId)))
        } else {
            viewModel.dispatchAction(LeagueDetailsAction.GetLeague(LeagueId(-1)))
        }

        // Runs after the initial GetLeague. For a payment-fallback launch with a league id, the
        // same league is therefore requested a second time, now with refreshPending set.
        handleActivityIntent(intent)
    }

    override fun onDestroy() {
        toolbarShadowOnScrollController.release()
        super.onDestroy()
    }

    /**
     * Unlike onCreate, this dispatches no GetLeague unless the new intent is a payment fallback
     * with a league id.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        logger.logDebug(TAG, "onNewIntent...")
        handleActivityIntent(intent)
    }

    override fun onPlayerClick(player: IPlayer) {
        UserProfileActivity.launch(this, player.id())
    }

    override fun onStart() {
        toolbarShadowOnScrollController.attach()
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        toolbarShadowOnScrollController.detach()
    }

    override fun onTeamClick(team: Team) {
        viewModel.dispatchAction(LeagueDetailsAction.OnTeamProfile(team))
    }

    override fun onWithdrawClick() {
        // The adapter's withdraw callback is forwarded as OnLeagueInfoClick, which asks for
        // confirmation; the dialog's confirm sends OnLeagueRulesClick.
        viewModel.dispatchAction(LeagueDetailsAction.OnLeagueInfoClick)
    }

    override fun onJoinWaitingListClick() {
        // The waiting-list click is forwarded as OnLeagueCycleClick.
        viewModel.dispatchAction(LeagueDetailsAction.OnLeagueCycleClick)
    }

    override fun onShowMoreClick2(league: League, box: Box) {
        viewModel.dispatchAction(LeagueDetailsAction.OnShowMoreClick(league, box))
    }

    override fun onResultsClick2(league: League, box: Box) {
        viewModel.dispatchAction(LeagueDetailsAction.OnResultsClick(league, box))
    }

    override fun onOpponentsCountChanged(league: League, opponents: Int) {
        viewModel.dispatchAction(LeagueDetailsAction.OnChangeOpponentCountClick(league, opponents))
    }

    /**
     * Builds the share text from the cached state. It is the invite template filled with the
     * league name and a club part, then the deadline sentence, then the sign-up line with the
     * store link. Example: a club named North gives the club part "<competition_at> North", while
     * no club or an empty name gives "".
     */
    override fun onInvite(eventType: String) {
        val clubName = leagueDetailsView.league?.club?.name
        val result = if (clubName.isNullOrEmpty()) "" else "${getString(R.string.competition_at)} ${leagueDetailsView.league?.club?.name}"
        val mainPart = resources.getString(R.string.invite_via_intent)
                .format(leagueDetailsView.league?.name, result)
        var linkPart = getString(R.string.sign_up_scala_sports)
        val storeLink = storeLink()
        linkPart += " $storeLink"
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(
            Intent.EXTRA_TEXT,
            "$mainPart ${getRegistrationDeadlineOngoing(leagueDetailsView.league!!)} $linkPart"
        )
        // EXTRA_TITLE carries only the store link, separate from the full message.
        shareIntent.putExtra(
            Intent.EXTRA_TITLE,
            storeLink
        )
        shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        shareIntent.type = "text/*"
        startActivity(Intent.createChooser(shareIntent, null))
    }

    /**
     * The build flavor picks which store listing the invite points to, and every other flavor gets
     * the default listing.
     */
    private fun storeLink(): String =
        if (BuildConfig.FLAVOR == "knltbproduction") {
            "https://play.google.com/store/apps/details?id=com.quadevik.scala.knltbmatch"
        } else {
            "https://play.google.com/store/apps/details?id=com.quadevik.scala"
        }

    /**
     * Unlike onInvite, this reads the tapped row rather than the cached state. Example: clubs A
     * and B give the club part "A\nB\n". A clubName that is empty or contains the "any" label
     * gives a single space.
     */
    override fun onInviteClick(leagueOverview: LeagueOverview) {
        val clubName = getClubNames(leagueOverview = leagueOverview)

        // getClubNames is called a second time for the non-empty case and returns the same string
        // as clubName.
        val result =
            if (clubName.isEmpty()|| clubName.contains(getString(R.string.label_any))) " " else getClubNames(
                leagueOverview
            )
        val mainPart = resources.getString(R.string.invite_via_intent)
            .format(leagueOverview.league.name, result)
        val linkPart: String = storeLink()

        val signUpMessage = "${getString(R.string.sign_up_scala_sports)} $linkPart"

        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(
                Intent.EXTRA_TEXT,
                "$mainPart ${getRegistrationDeadlineOngoing(leagueOverview.league)} $signUpMessage"
            )
            putExtra(
                Intent.EXTRA_TITLE,
                linkPart
            )
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            type = "text/*"
        }

        startActivity(Intent.createChooser(shareIntent, null))
    }

    override fun onJoinClick() {
        viewModel.dispatchAction(LeagueDetailsAction.OpenLeagueInfo)
    }

    /**
     * Only results of the join screen are handled here, and only with RESULT_OK. Every other
     * request code goes to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        logger.logDebug(TAG, "onActivityResult -> requestCode: $requestCode, resultCode: $resultCode")

        if (requestCode == ACTIVITY_REQUEST_CODE_JOIN_LEAGUE) {
            if (resultCode == Activity.RESULT_OK) {
                data?.let {
                    // The refresh request and the checkout URL are checked independently. One
                    // result can therefore both reload the league, arming the joined dialog, and
                    // open the payment page.
                    if (it.hasExtra(EXTRAS_ACTION) && it.getIntExtra(EXTRAS_ACTION, -1) == ACTION_REFRESH_LEAGUES_LIST) {
                        refreshPending = true
                        pageTitle = getString(R.string.competition)
                        viewModel.dispatchAction(LeagueDetailsAction.RefreshLeague)
                    }
                    if (it.hasExtra(EXTRAS_LEAGUE_PAYMENT_CHECKOUT_URL)) {
                        val checkoutUrl = it.getStringExtra(EXTRAS_LEAGUE_PAYMENT_CHECKOUT_URL)!!
                        openCheckoutUrl(checkoutUrl)
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Started for a result under ACTIVITY_REQUEST_CODE_JOIN_LEAGUE, which onActivityResult
     * matches.
     */
    private fun openJoinLeagueActivity(league: League, joinMode: JoinMode) {
        JoinLeagueActivity.start(
            this,
            league.name,
            league.id,
            league.sportType,
            joinMode,
            ACTIVITY_REQUEST_CODE_JOIN_LEAGUE
        )
    }

    /**
     * Opens the address in a Custom Tab built with default settings, parsing the string as given.
     */
    private fun openCheckoutUrl(checkoutUrl: String) {
        CustomTabsIntent.Builder()
            .build()
            .let {
                it.launchUrl(this, Uri.parse(checkoutUrl))
            }
    }

    /**
     * Called from onCreate and onNewIntent. Only the LEAGUE_PAYMENT_FALLBACK action with a league
     * id does work: it arms refreshPending with the league title and requests that league, so the
     * joined dialog appears once the league loads. Other actions, and intents without an action,
     * are only logged.
     */
    private fun handleActivityIntent(intent: Intent) {
        logger.logDebug(TAG, "handleActivityIntent...")

        if (intent.hasExtra(EXTRAS_ACTION)) {
            val action =
                ChatType2.fromValue(intent.getStringExtra(EXTRAS_ACTION)!!)
            logger.logDebug(TAG, "handleActivityIntent -> action: ${action.getKey()}")

            if (action == ChatType2.LEAGUE_PAYMENT_FALLBACK) {
                if (intent.hasExtra(EXTRAS_LEAGUE_ID)) {
                    val leagueId = LeagueId(intent.getIntExtra(EXTRAS_LEAGUE_ID, -1))
                    logger.logDebug(TAG, "handleActivityIntent -> leagueId: $leagueId")

                    refreshPending = true
                    pageTitle = getString(R.string.league)

                    viewModel.dispatchAction(LeagueDetailsAction.GetLeague(leagueId))
                }
            }
        } else {
            logger.logDebug(TAG, "handleActivityIntent -> checkDynamicLink...")
        }
    }

    private fun showMessage(message: String) {
        DialogHelper.showMessageDialog(this, "", message)
    }

    private fun showWithdrawDialog(league: League) {
        DialogHelper.showTwoChoiceDialog(
            this,
            league.name,
            getString(R.string.info_league_withdraw),
            getString(R.string.action_league_withdraw),
            { _, _ ->
                viewModel.dispatchAction(LeagueDetailsAction.OnLeagueRulesClick)
            },
            getString(R.string.action_cancel),
            null,
            true
        )
    }

    /**
     * Setup opens user settings with ACTION_REFRESH_SPORT_RATINGS under its own request code. That
     * result is not matched in onActivityResult and goes to the superclass.
     */
    private fun showSetupDialog(title: String, message: String) {
        DialogHelper.showDialog(
            this,
            title,
            message,
            getString(R.string.action_setup),
            { _, _ ->
                UserSettingsActivity.start(this, ACTION_REFRESH_SPORT_RATINGS, ACTIVITY_REQUEST_CODE_UPDATE_SPORTS_RATING)
            },
            getString(R.string.action_cancel),
            null,
            true
        )
    }

    /**
     * Confirming dispatches OnJoinToLeagueSinglesClick for the league that raised the effect.
     */
    private fun showJoinDialog(league: League) {
        DialogHelper.showDialog(
            this,
            league.name,
            getString(R.string.info_league_join),
            getString(R.string.action_join),
            { _, _ ->
                viewModel.dispatchAction(LeagueDetailsAction.OnJoinToLeagueSinglesClick(league))
            },
            getString(R.string.action_cancel),
            null
        )
    }

    /**
     * Uses the same texts as showJoinDialog, but confirming dispatches
     * OnAddToLadderWaitingListClick instead.
     */
    private fun showJoinLeagueDialog(league: League) {
        DialogHelper.showDialog(
            this,
            league.name,
            getString(R.string.info_league_join),
            getString(R.string.action_join),
            { _, _ ->
                viewModel.dispatchAction(LeagueDetailsAction.OnAddToLadderWaitingListClick(league))
            },
            getString(R.string.action_cancel),
            null
        )
    }

    /**
     * The extras keys are shared by the launchers below and the intent readers above.
     * EXTRAS_ACTION holds a string when set by startWithAction but is read as an int from join
     * results.
     */
    companion object {
        private const val EXTRAS_ACTION = "com.quadevik.scala.ACTION"
        private const val EXTRAS_LEAGUE_ID = "com.quadevik.scala.LEAGUE_ID"
        private const val EXTRAS_LEAGUE_PAYMENT_CHECKOUT_URL = "com.quadevik.scala.EXTRAS_LEAGUE_PAYMENT_CHECKOUT_URL"

        private const val ACTION_REFRESH_LEAGUES_LIST = 4000
        private const val ACTION_REFRESH_SPORT_RATINGS = 7000

        private const val ACTIVITY_REQUEST_CODE_JOIN_LEAGUE = 1011
        private const val ACTIVITY_REQUEST_CODE_UPDATE_SPORTS_RATING = 1005

        /**
         * Opens the screen for one league, and onCreate requests it by this id.
         */
        fun start(context: Activity, leagueId: LeagueId) {
            val intent = Intent(context, LeagueDetailsActivity::class.java)
            intent.putExtra(EXTRAS_LEAGUE_ID, leagueId.value)
            context.startActivity(intent)
        }

        /**
         * The action string is parsed by ChatType2.fromValue in handleActivityIntent. The league
         * id is added only when given, and without it even a payment-fallback action triggers no
         * request.
         */
        fun startWithAction(context: Activity, action: String, leagueId: Int? = null) {
            val intent = Intent(context, LeagueDetailsActivity::class.java)
            intent.putExtra(EXTRAS_ACTION, action)
            leagueId?.let {
                intent.putExtra(EXTRAS_LEAGUE_ID, leagueId)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Falls back to clubName when the clubs list is null or empty. Otherwise it appends each club
     * name followed by a newline, so the result ends with a newline.
     */
    private fun getClubNames(leagueOverview: LeagueOverview): String {
        if (leagueOverview.clubs.isNullOrEmpty()) return leagueOverview.clubName
        var names = ""
        leagueOverview.clubs.forEach {
            names += it.name + "\n"
        }
        return names
    }

    /**
     * Returns an empty string for a ladder whose last cycle is ONGOING. Otherwise it fills
     * registration_deadline with DateFormatter.formatPreviousDay of the last cycle's start time.
     * Example: a league that is not a ladder always takes the else branch, whatever its cycle
     * statuses.
     */
    private fun getRegistrationDeadline(league: League): String {
        return if(league.competitionType == CompetitionType.LADDER && league.cycles.isNotEmpty() && league.cycles[league.cycles.size - 1].status == CycleStatus.ONGOING){
            ""
        }else{
            val resultString = resources.getString(R.string.registration_deadline)
            resultString.format(
                DateFormatter.formatPreviousDay(league.cycles[league.cycles.size - 1].date.startDate.dateTimeMs)
            )
        }
    }

    /**
     * Follows the same rule as getRegistrationDeadline but uses the the_registration_deadline
     * wording. It is used inside share text rather than in the joined dialog.
     */
    private fun getRegistrationDeadlineOngoing(league: League): String {
        return if(league.competitionType == CompetitionType.LADDER && league.cycles.isNotEmpty() && league.cycles[league.cycles.size - 1].status == CycleStatus.ONGOING){
            ""
        }else{
            val resultString = resources.getString(R.string.the_registration_deadline)
            resultString.format(
                DateFormatter.formatPreviousDay(league.cycles[league.cycles.size - 1].date.startDate.dateTimeMs)
            )
        }
    }
}
