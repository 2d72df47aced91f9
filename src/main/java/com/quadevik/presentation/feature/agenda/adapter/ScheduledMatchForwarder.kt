/*
 * Passes a scheduled match widget's callbacks to the agenda listener, each event going through
 * unchanged to the method of the same name. Every method uses a safe call, so with a null listener
 * all taps are ignored. The adapter makes one forwarder per bind, which keeps the listener current
 * at that moment.
 */
package com.quadevik.presentation.feature.agenda.adapter

import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.ScheduledMatch
import com.quadevik.domain.entities.players.IPlayer
import com.quadevik.presentation.widgets.match.scheduled.ScheduledMatchWidget

class ScheduledMatchForwarder(
    private val listener: AgendaAdapter.AgendaListener?
) : ScheduledMatchWidget.ScheduledMatchListener {
    override fun onMatchAddScoreClick(match: ScheduledMatch) {
        listener?.onMatchAddScoreClick(match)
    }

    override fun onMatchChangeDateClick(match: ScheduledMatch) {
        listener?.onMatchChangeDateClick(match)
    }

    override fun onMatchChatClick(match: IMatch) {
        listener?.onMatchChatClick(match)
    }

    override fun onMatchClick(match: IMatch) {
        listener?.onMatchClick(match)
    }

    override fun onMatchLeagueClick(match: IMatch) {
        listener?.onMatchLeagueClick(match)
    }

    override fun onMatchPlayerClick(player: IPlayer) {
        listener?.onMatchPlayerClick(player)
    }

}
