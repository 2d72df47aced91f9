/*
 * Shows one League as a vertical card: init inflates the layout and pads it, and setLeague fills
 * every child view from the league. setLeague picks a cycle (the ongoing one, else the last in the
 * list) and turns its status into the status label. It then shows or hides the participant count
 * and icon, and sets the competition icon, the two league-type icons, the name and the sport text.
 * Each branch sets both the content and the visibility of the views it touches, so calling
 * setLeague again overwrites what an earlier league left behind.
 */
package com.quadevik.presentation.widgets.leagues

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.quadevik.domain.datetime.DateUtils2
import com.quadevik.domain.entities.leagues.CompetitionType
import com.quadevik.domain.entities.leagues.CycleStatus
import com.quadevik.domain.entities.leagues.League
import com.quadevik.domain.entities.leagues.LeagueType
import com.quadevik.domain.player.getOngoingCycle
import com.quadevik.presentation.R
import com.quadevik.presentation.support.ImageLoader
import com.quadevik.presentation.support.ScreenUtils
import com.quadevik.presentation.view.getLeagueTypeInfo
import com.quadevik.presentation.view.gone
import com.quadevik.presentation.view.invisible
import com.quadevik.presentation.view.visible
import kotlinx.android.synthetic.main.widget_league.view.*

class LeagueWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.widget_league, this)
        orientation = VERTICAL
        // Converts 4dp to pixels and truncates; at a density of 2.0 this gives 8px on every side.
        val paddingPx = ScreenUtils.dpToPx(context, 4f).toInt()
        setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
    }

    fun setLeague(league: League) {
        ImageLoader.loadLeaguePlaceholder(league.coverUrl, leaguePosterIv)

        when {
            // CLOSED cycles below show this same label. In this branch the participant views are
            // hidden.
            league.cycles.isEmpty() -> {
                leagueStatusTv.text = context.getString(R.string.label_starting_soon)
                leagueParticipantsCountTv.invisible()
                leagueParticipantsIconIv.invisible()
            }
            else -> {
                // cycles is non-empty in this branch, so size - 1 is a valid index; with three
                // cycles and none ongoing, cycles[2] is shown.
                val cycle = if (league.getOngoingCycle() != null) {
                    league.getOngoingCycle()!!
                } else {
                    league.cycles[league.cycles.size - 1] // in case there is no active cycle right now we show the last one, even if that one ended.
                }
                when (cycle.status) {
                    CycleStatus.PLANNED -> {
                        // The cycle's start date goes through timeAgo, and the result fills the
                        // placeholder of the "time to start" string.
                        val timeToStartStr = DateUtils2.formatter.timeAgo(dateTime = cycle.date.startDate, context = context)
                        leagueStatusTv.text = context.getString(R.string.placeholder_league_time_to_start, timeToStartStr)
                    }
                    CycleStatus.ONGOING -> leagueStatusTv.text = context.getString(R.string.label_ongoing)
                    CycleStatus.CLOSED -> leagueStatusTv.text = context.getString(R.string.label_starting_soon)
                }

                // With no count, both participant views become invisible rather than gone, so they
                // still take up their space in the layout.
                if (cycle.participantsCount != null) {
                    leagueParticipantsCountTv.text = cycle.participantsCount.toString()

                    // Only SINGLES gets the single-participant icon here; any other league type
                    // falls through to the doubles icon.
                    if (league.leagueType == LeagueType.SINGLES) {
                        leagueParticipantsIconIv.setImageResource(R.drawable.ic_league_participant)
                    } else {
                        leagueParticipantsIconIv.setImageResource(R.drawable.ic_league_doubles)
                    }
                    leagueParticipantsCountTv.visible()
                    leagueParticipantsIconIv.visible()
                } else {
                    leagueParticipantsCountTv.invisible()
                    leagueParticipantsIconIv.invisible()
                }
            }
        }

        // set league icon
        when (league.competitionType) {
            CompetitionType.BOX -> {
                leagueCompetitionIconIv.setImageResource(R.drawable.ic_league_box_small)
                leagueCompetitionIconIv.visible()
            }
            CompetitionType.LADDER -> {
                leagueCompetitionIconIv.setImageResource(R.drawable.ic_league_ladder_small)
                leagueCompetitionIconIv.visible()
            }
            CompetitionType.UNKNOWN -> {
                // gone removes the competition icon from the layout entirely, unlike the invisible
                // participant views above.
                leagueCompetitionIconIv.gone()
            }
        }

        // This check is the reverse of the one above: only DOUBLES gets the doubles icons, and
        // every other type gets the singles icons.
        if (league.leagueType == LeagueType.DOUBLES) {
            leagueTypeLeftIconIv.setImageResource(R.drawable.ic_league_doubles)
            leagueTypeRightIconIv.setImageResource(R.drawable.ic_league_doubles)
        } else {
            leagueTypeLeftIconIv.setImageResource(R.drawable.ic_league_singles)
            leagueTypeRightIconIv.setImageResource(R.drawable.ic_league_singles)
        }

        leagueNameTv.text = league.name
        leagueSportTv.text = league.getLeagueTypeInfo(context)
    }

}
