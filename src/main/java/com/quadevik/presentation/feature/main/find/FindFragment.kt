/*
 * Builds the main find tab: a games section with invite summary, a suggested players section and a
 * leagues section, each wired to click handlers. Most navigation handlers first log an analytics
 * event under the Find screen label, with the event name as the bundle key and its label as the
 * value, then start another activity. The fragment observes two streams from FindViewModel: state,
 * which redraws invites and suggested players, and effects, which show toasts, snackbars or a
 * dialog. The toolbar shadow controller is created in onViewCreated, attached and detached with
 * start and stop, and released when the view is destroyed.
 */
package com.quadevik.presentation.feature.main.find

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsScreen
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.user.IUser
import com.quadevik.presentation.R
import com.quadevik.presentation.dialog.user.UserDialog
import com.quadevik.presentation.feature.agenda.AgendaActivity
import com.quadevik.presentation.feature.agenda.AgendaTab
import com.quadevik.presentation.feature.leagues.LeaguesActivity
import com.quadevik.presentation.feature.main.MainActivity
import com.quadevik.presentation.feature.main.MainFragment
import com.quadevik.presentation.scroll.ScrollVisibilityController
import com.quadevik.presentation.support.DialogHelper
import com.quadevik.presentation.support.ScreenUtils
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showDialog
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.widgets.ActionButton
import com.quadevik.presentation.widgets.SectionWidget
import com.quadevik.presentation.widgets.leagues.SuggestedLeagueWidget
import com.quadevik.presentation.widgets.players.SuggestedPlayersAdapter
import com.quadevik.presentation.widgets.players.SuggestedPlayersWidget
import org.koin.androidx.viewmodel.ext.android.getViewModel

class FindFragment : MainFragment() {

    /**
     * Assigned in onViewCreated, so onStart, onStop and onDestroyView depend on that having run
     * first, or lateinit access throws.
     */
    private lateinit var toolbarShadowController: ScrollVisibilityController

  /**
   * Resolved through Koin on first access, so the same instance serves observers and every
   * dispatched action.
   */
  private val viewModel by lazy {
    getViewModel<FindViewModel>()
  }

  private fun openPlannedGames() {
    val bundle = Bundle()
    bundle.putString(AnalyticsEvent.find_games.toString(), AnalyticsEvent.find_games.label)
    // context!! throws if the fragment is detached when the click lands.
    AnalyticsLogger.logEvent(
      context = context!!,
      eventName = AnalyticsScreen.Find.label,
      bundle = bundle
    )
    activity?.let { AgendaActivity.navigator2.start(it, AgendaTab.PLANNED) }
  }

  private fun openNewGame() {
    val bundle = Bundle()
    bundle.putString(AnalyticsEvent.find_newgame.toString(), AnalyticsEvent.find_newgame.label)
    AnalyticsLogger.logEvent(
      context = context!!,
      eventName = AnalyticsScreen.Find.label,
      bundle = bundle
    )
    activity?.let {
      presentationService.openCreateMatch(it)
    }
  }

  private fun openLeagues() {
    val bundle = Bundle()
    bundle.putString(AnalyticsEvent.find_comp.toString(), AnalyticsEvent.find_comp.label)
    AnalyticsLogger.logEvent(
      context = context!!,
      eventName = AnalyticsScreen.Find.label,
      bundle = bundle
    )
    activity?.let {
      LeaguesActivity.launcher.launch(it)
    }
  }

  /**
   * Logs the request, then asks for confirmation; only the submit button sends CreateLeagueClick,
   * and cancel passes no listener.
   */
  private fun showLeagueRequestDialog() {
    val bundle = Bundle()
    bundle.putString(AnalyticsEvent.find_comprequest.toString(),
        AnalyticsEvent.find_comprequest.label)
    AnalyticsLogger.logEvent(
        context = context!!,
        eventName = AnalyticsScreen.Find.label,
        bundle = bundle
    )
    DialogHelper.showDialog(context,
        getString(R.string.title_league_create_request),
        getString(R.string.info_league_request_to_create),
        getString(R.string.action_submit),
        DialogInterface.OnClickListener { _, _ ->
          viewModel.dispatchAction(FindAction.CreateLeagueClick)
        }, getString(R.string.action_cancel), null)
  }

  /**
   * City and club suggestions open the same leagues screen and differ only in the analytics event
   * logged.
   */
  private fun openCitySuggestedLeagues() {
    val bundle = Bundle()
    bundle.putString(AnalyticsEvent.find_sug_citycomp.toString(),
        AnalyticsEvent.find_sug_citycomp.label)
    AnalyticsLogger.logEvent(
      context = context!!,
      eventName = AnalyticsScreen.Find.label,
      bundle = bundle
    )
    activity?.let {
      LeaguesActivity.launcher.launch(it)
    }
  }

  private fun openClubSuggestedLeagues() {
    val bundle = Bundle()
    bundle.putString(AnalyticsEvent.find_sug_clubcomp.toString(),
        AnalyticsEvent.find_sug_clubcomp.label)
    AnalyticsLogger.logEvent(
      context = context!!,
      eventName = AnalyticsScreen.Find.label,
      bundle = bundle
    )
    activity?.let {
      LeaguesActivity.launcher.launch(it)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_main_find, container, false)
  }

    override fun onStart() {
        // Attaching before super.onStart and detaching after super.onStop keeps the controller
        // active for the whole started period.
        toolbarShadowController.attach()
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        toolbarShadowController.detach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

        val shadowingLayout = requireView().findViewById<ConstraintLayout>(R.id.toolbarLayout)
        val scrollView = requireView().findViewById<ScrollView>(R.id.findScrollView)
        // Shadow toggling is driven by the scroll view scrolling past 8dp, converted to pixels for
        // this screen's density.
        toolbarShadowController = ScrollVisibilityController(shadowingLayout,
            null,
            scrollView,
            ScreenUtils.dpToPx(context, 8f).toInt())

    // Each section widget contains its own sectionHeaderLayout, so the header is looked up inside
    // the section rather than on the root view, where the id would be ambiguous.
    requireView().findViewById<SectionWidget>(R.id.findGamesSection).apply {
      findViewById<ConstraintLayout>(R.id.sectionHeaderLayout).apply {
        setOnClickListener(object : View.OnClickListener {
          override fun onClick(view: View?) {
            openPlannedGames()
          }
        })
      }
      findViewById<ActionButton>(R.id.agendaCreateGame).apply {
        setOnClickListener(object: View.OnClickListener {
          override fun onClick(v: View?) {
            openNewGame()
          }
        })
      }
    }

    // The players header hands off to the host listener, if one is set, instead of navigating from
    // here.
    requireView().findViewById<SectionWidget>(R.id.findPlayersSection).apply {
      findViewById<ConstraintLayout>(R.id.sectionHeaderLayout).apply {
        setOnClickListener(object: View.OnClickListener {
          override fun onClick(v: View?) {
            listener?.onNotificationsOpened()
          }
        })
      }
    }

    requireView().findViewById<SectionWidget>(R.id.findLeaguesSection).apply {
      findViewById<ConstraintLayout>(R.id.sectionHeaderLayout).apply {
        setOnClickListener(object: View.OnClickListener {
          override fun onClick(v: View?) {
            openLeagues()
          }
        })
      }
      findViewById<SuggestedLeagueWidget>(R.id.leaguesSuggestedClub).apply {
        setOnClickListener(object: View.OnClickListener {
          override fun onClick(v: View?) {
            openClubSuggestedLeagues()
          }
        })
      }

      findViewById<SuggestedLeagueWidget>(R.id.leaguesSuggestedCity).apply {
        setOnClickListener(object: View.OnClickListener {
          override fun onClick(v: View?) {
            openCitySuggestedLeagues()
          }
        })
      }

      findViewById<ActionButton>(R.id.startNewLeagueBtn).apply {
        setOnClickListener(object: View.OnClickListener {
          override fun onClick(v: View?) {
            showLeagueRequestDialog()
          }
        })
      }
    }

    // Each state emission redraws both the invite summary and the suggested players list.
    observe(viewModel.liveState) { state ->
      showGameInvites(state.matchInvites)
      showSuggestedPlayers(state.suggestedPlayers)
    }

    observe(viewModel.effects) { event ->
      when (event) {
        is FindEvent.ShowToast -> {
          // The elvis to Unit keeps this branch's value Unit when there is no context, so nothing
          // is shown.
          context?.let { showToastText(it, event.message) } ?: Unit
        }
        is FindEvent.ShowSnackBar -> {
          (activity as? MainActivity)?.let { it.showSnackbar(event.message) }
        }
        // The Idle effect opens a fresh UserDialog over this fragment.
        FindEvent.Idle -> {
          showDialog(this@FindFragment, UserDialog.newInstance())
        }
      }
    }

    // Load is dispatched only after both observers are registered, so the state and effects it
    // produces reach them.
    viewModel.dispatchAction(FindAction.Load)

  }

  private fun dispatchPlayerSelected(user: IUser) {
    viewModel.dispatchAction(FindAction.OnPlayerClick(user))
  }

  private fun openGameInvites() {
      val bundle = Bundle()
      bundle.putString(AnalyticsEvent.find_viewinvites.toString(),
        AnalyticsEvent.find_viewinvites.label)
      AnalyticsLogger.logEvent(
        context = context!!,
        eventName = AnalyticsScreen.Find.label,
        bundle = bundle
      )
      activity?.let { AgendaActivity.navigator2.start(it, AgendaTab.INVITES) }
  }

  /**
   * Called on every state emission; it replaces the widget's players and installs a new listener
   * bound to this emission's list.
   */
  private fun showSuggestedPlayers(players: List<IUser>) {

    requireView().findViewById<SectionWidget>(R.id.findPlayersSection).apply {
      findViewById<SuggestedPlayersWidget>(R.id.suggestedPlayersWidget).apply {
        setSuggestedPlayers(players)
        setListener(object : SuggestedPlayersAdapter.Listener {

          override fun onConnectClick(user: IUser) {

            for (i in 0 until players.size) {
              val player = players.get(i)
              if (player.id() == user.id()) {
                players.drop(i)
                break
              }
            }

            // The card is removed from the widget first, then the connect action goes to the view
            // model for that user.
            requireView().findViewById<SectionWidget>(R.id.findPlayersSection).apply {
              findViewById<SuggestedPlayersWidget>(R.id.suggestedPlayersWidget).apply {
                this.removeSuggestedConnection(user)
                viewModel.dispatchAction(FindAction.OnSuggestedPlayerConnectClick(user))
              }
            }
          }

          override fun onFindPlayersClick() {
            listener?.onNotificationsOpened()
          }

          override fun onPlayerClick(user: IUser) {
            dispatchPlayerSelected(user)
          }
        })
      }
    }
  }

  /**
   * Picks the invite text by count: 0 hides the badge and shows the empty text; 1 shows the
   * singular text; 3 shows the plural text formatted with 3 and a visible badge reading "3".
   */
  private fun showGameInvites(matches: List<IMatch>) {
      val gamesSection = requireView().findViewById<SectionWidget>(R.id.findGamesSection)

      if (matches.isNotEmpty()) {
          if (matches.size == 1) {
              gamesSection.findViewById<TextView>(R.id.agendaGameInvitesInfoTv).apply {
                  text =
                          gamesSection.context.getString(R.string.label_home_agenda_info_invite)
              }
          } else {
              gamesSection.findViewById<TextView>(R.id.agendaGameInvitesInfoTv).apply {
                  text = gamesSection.context.getString(
                          R.string.label_home_agenda_info_invites,
                          matches.size
                  )
              }
          }

          gamesSection.findViewById<TextView>(R.id.agendaGameInvitesCountIv).apply {
              text = matches.size.toString()
              visibility = View.VISIBLE
          }

      } else {
          gamesSection.findViewById<TextView>(R.id.agendaGameInvitesCountIv).visibility =
                  View.GONE
          gamesSection.findViewById<TextView>(R.id.agendaGameInvitesInfoTv).apply {
              text =
                      gamesSection.context.getString(R.string.label_home_agenda_info_invites_empty)
          }
      }

      // The invites row is made visible and clickable in every case, including zero invites, and
      // opens the agenda on its INVITES tab.
      gamesSection.findViewById<ConstraintLayout>(R.id.agendaGameInvitesLayout).apply {
          visibility = View.VISIBLE
          setOnClickListener {
              openGameInvites()
          }
      }
  }

  companion object {

    /**
     * The bundle, possibly null, becomes the fragment's arguments unchanged.
     */
    fun newInstance(bundle: Bundle?): FindFragment {
      val fragment = FindFragment()
      fragment.arguments = bundle
      return fragment
    }
  }

  override fun onDestroyView() {
    // The controller is released before super.onDestroyView while the view it was built on still
    // exists.
    toolbarShadowController.release()
    super.onDestroyView()
  }
}
