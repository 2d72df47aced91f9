/*
 * Renders the home screen from a `HomeData` model in three sections: an agenda list of matches
 * with a show more/less toggle, a game-invites banner, and a leagues section that changes with the
 * number of leagues. `bind` fills the sections in a fixed order, and every user action is
 * forwarded to the nullable `callback`. Agenda row clicks reach this view through the adapter's
 * click-listener interface and are passed on. A pull-to-refresh spinner is stopped when the agenda
 * is next set, or at once if no callback is attached.
 */
package com.quadevik.presentation.feature.main.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.presentation.R
import com.quadevik.presentation.feature.agenda.adapter.AgendaAdapter2
import com.quadevik.presentation.feature.agenda.adapter.AgendaItem
import com.quadevik.presentation.feature.agenda.adapter.AgendaItemType
import com.quadevik.presentation.view.dpToPx
import com.quadevik.presentation.view.gone
import com.quadevik.presentation.view.singleClickListener
import com.quadevik.presentation.view.visible
import kotlinx.android.synthetic.main.view_home.view.*
import org.koin.core.KoinComponent

class HomeView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
  KoinComponent,
  AgendaAdapter2.AgendaItemClickListener {

  interface HomeViewCallback {
    fun onAgendaClicked()
    fun onMatchClicked(match: IMatch)
    fun onLeagueClicked(league: League)
    fun onRefresh()
    fun onStartNewLeagueClicked()
    fun onSuggestedClubClicked()
    fun onSuggestedCityClicked()
    fun onLeaguesHeaderClicked()
    fun onGameInvitesClicked()
  }

  /**
   * Every forwarding call uses a safe call, so events are silently dropped while this is unset.
   */
  var callback:HomeViewCallback? = null

  var myMatchesAdapter = AgendaAdapter2()

  init {
    // The layout must be inflated before any of the synthetic view properties below are touched.
    View.inflate(context, R.layout.view_home, this)
    myMatchesAdapter.setClickListener(this)
    matchesRv.adapter = myMatchesAdapter
    val top = context.dpToPx(24)
    val bottom = context.dpToPx(128)
    // The spinner appears at 24dp from the top and settles at 128dp, both converted to pixels for
    // the device density.
    homeRefreshLayout.setProgressViewOffset(false, top, bottom)
    homeRefreshLayout.setOnRefreshListener {
      // With a callback, the spinner keeps running until `bind` reaches `setAgenda`; without one
      // it is stopped immediately.
      callback?.onRefresh() ?: run {
        homeRefreshLayout.isRefreshing = false
      }
    }
  }

  private fun setAgenda(agendaMatches: List<IMatch>) {
    // The list always ends with a create-game entry, so it holds one more item than there are
    // matches.
    val items = mutableListOf<AgendaItem>().also {
      it.addAll(agendaMatches.map { m -> AgendaItem(AgendaItemType.LABEL, match = m) })
      it.add(AgendaItem(
        AgendaItemType.CREATE_NEW_GAME,
        label = context.getString(R.string.create_new_match)))
    }
    if(items.isEmpty()) {
      matchesRv.visibility = View.GONE
      show_more_less.visibility = View.GONE
    } else {
      matchesRv.visibility = View.VISIBLE
      // Collapsing applies past three items; for example, 2 matches give 3 items, all shown with
      // the toggle hidden.
      if (items.size > 3) {
        show_more_less.setOnClickListener {
          // The current toggle state is read back from the displayed text, so it depends on the
          // expanded label containing "more" in lowercase.
          if (show_more_less.text.toString().toLowerCase().contains("more")) {
            myMatchesAdapter.updateItems(items)
            show_more_less.text = context.getString(R.string.label_show_less)
            show_more_less.setCompoundDrawablesWithIntrinsicBounds(
              R.drawable.ic_arrow_up, 0, 0, 0)
          } else {
            myMatchesAdapter.updateItems(items.take(3))
            // For example, 4 matches give 5 items, so 3 are shown and the label receives 2.
            show_more_less.text =
              context.getString(R.string.label_show_more, items.size - 3)
            show_more_less.setCompoundDrawablesWithIntrinsicBounds(
              R.drawable.ic_arrow_down, 0, 0, 0)
          }
        }
        show_more_less.visibility = View.VISIBLE
        // Each bind starts collapsed, whatever expansion state the previous data had.
        myMatchesAdapter.updateItems(items.take(3))
        show_more_less.text = context.getString(R.string.label_show_more, items.size - 3)
        show_more_less.setCompoundDrawablesWithIntrinsicBounds(
          R.drawable.ic_arrow_down, 0, 0, 0)
      } else {
        myMatchesAdapter.updateItems(items)
        show_more_less.visibility = View.GONE
      }
    }
    // `bind` calls this first, so a refresh ends once new agenda data arrives.
    homeRefreshLayout.isRefreshing = false
  }

  /**
   * Picks a layout by league count; only the first two leagues are ever shown as cards.
   */
  private fun setMyLeagues(myLeagues: List<League>) {
    when {
      myLeagues.isEmpty() -> {
        homeLeaguesSection.findViewById<TextView>(R.id.sectionDescriptionTv).text =
          homeLeaguesSection.context.getString(R.string.label_home_leagues_info)
        homeLeaguesSection.leagues1.gone()
        homeLeaguesSection.leagues2.gone()
        homeLeaguesSection.leaguesSuggestedClub.visible()
        homeLeaguesSection.leaguesSuggestedCity.visible()
        startNewLeagueBtn.visibility = View.VISIBLE
        // Listeners are re-registered on every bind, replacing the previous one, so repeated binds
        // do not stack handlers.
        startNewLeagueBtn.singleClickListener {
          callback?.onStartNewLeagueClicked()
        }
      }
      myLeagues.size == 1 -> {
        homeLeaguesSection.findViewById<TextView>(R.id.sectionDescriptionTv).text =
          homeLeaguesSection.context.getString(R.string.label_home_leagues_info_play_in_league)
        val league1 = myLeagues[0]
        homeLeaguesSection.leagues1.setLeague(league1)
        homeLeaguesSection.leagues1.singleClickListener { callback?.onLeagueClicked(league1) }
        homeLeaguesSection.leagues1.visible()
        homeLeaguesSection.leagues2.gone()
        homeLeaguesSection.leaguesSuggestedClub.gone()
        homeLeaguesSection.leaguesSuggestedCity.gone()
        startNewLeagueBtn.visibility = View.VISIBLE
        startNewLeagueBtn.singleClickListener {
          callback?.onStartNewLeagueClicked()
        }
      }
      else -> {
        // This branch is reached only with two or more leagues, so indexes 0 and 1 both exist.
        homeLeaguesSection.findViewById<TextView>(R.id.sectionDescriptionTv).text =
          homeLeaguesSection.context.getString(
            R.string.label_home_leagues_info_play_in_leagues, myLeagues.size)
        val league1 = myLeagues[0]
        homeLeaguesSection.leagues1.setLeague(league1)
        homeLeaguesSection.leagues1.singleClickListener { callback?.onLeagueClicked(league1) }
        homeLeaguesSection.leagues1.visible()
        homeLeaguesSection.leaguesSuggestedClub.gone()
        val league2 = myLeagues[1]
        homeLeaguesSection.leagues2.setLeague(league2)
        homeLeaguesSection.leagues2.singleClickListener { callback?.onLeagueClicked(league2) }
        homeLeaguesSection.leagues2.visible()
        homeLeaguesSection.leaguesSuggestedCity.gone()
        startNewLeagueBtn.visibility = View.GONE
      }
    }
    // These three listeners are set in every branch, even when the suggestion views are gone.
    homeLeaguesSection.findViewById<ConstraintLayout>(R.id.sectionHeaderLayout).singleClickListener {
      callback?.onLeaguesHeaderClicked()
    }

    homeLeaguesSection.leaguesSuggestedClub.singleClickListener {
      callback?.onSuggestedClubClicked()
    }

    homeLeaguesSection.leaguesSuggestedCity.singleClickListener {
      callback?.onSuggestedCityClicked()
    }
  }

  /**
   * Order matters only for refresh, because `setAgenda` is what clears the spinner.
   */
  fun bind(model:HomeData) {
    setAgenda(model.agendaMatches)
    setGameInvites(model.matchInvites, model.openCityMatchInvites, model.openClubMatchInvites)
    setMyLeagues(model.leagues)
  }

  /**
   * The adapter's create-game entry is reported to the host as an agenda click.
   */
  override fun onCreateGameClicked() {
    callback?.onAgendaClicked()
  }

  override fun onMatchClicked(match: IMatch) {
    callback?.onMatchClicked(match)
  }

  private fun setGameInvites(matchInvites: List<IMatch>,
                             openCityInvites: List<IMatch>,
                             openClubInvites: List<IMatch>)
  {
    // The banner shows if any of the three lists has entries, but the count in its text comes only
    // from direct match invites.
    if(matchInvites.isEmpty() && openCityInvites.isEmpty() && openClubInvites.isEmpty())
      agendaGameInvitesLayout.visibility = View.GONE
    else {
      agendaGameInvitesLayout.visibility = View.VISIBLE
      if(matchInvites.isNotEmpty())
        agendaGameInvitesInfoTv.text =
          homeAgendaSection.context
            .getString(R.string.label_home_agenda_info_invites,
              matchInvites.size)
      else
        agendaGameInvitesInfoTv.text =
          homeAgendaSection.context
            .getString(R.string.label_home_agenda_info_invites_empty)
    }

    // The listener is attached even when the banner is hidden.
    agendaGameInvitesLayout.setOnClickListener {
      callback?.onGameInvitesClicked()
    }
  }

}
