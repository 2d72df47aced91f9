/*
 * Forwards a tap on an inbox row to the agenda listener's edit callback.
 */
package com.quadevik.presentation.feature.agenda.adapter

import android.view.View

import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.match.OpenMatch

class InboxEditClickListener(
    private val match: IMatch,
    holder: AgendaAdapter.InboxViewHolder,
    private val listener: AgendaAdapter.AgendaListener?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The cast throws ClassCastException unless the match is an OpenMatch.
        listener?.onMatchEditClick(match as OpenMatch)
    }
}
