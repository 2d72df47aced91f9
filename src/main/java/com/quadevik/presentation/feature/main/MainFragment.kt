/*
 * Gives bottom-tab fragments a listener taken from the host context while attached and cleared on
 * detach, so a detached fragment keeps no reference to its host.
 */
package com.quadevik.presentation.feature.main

import android.content.Context
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.presentation.core.BaseFragment
import com.quadevik.presentation.feature.agenda.AgendaTab

/**
 * Base of the bottom navigation tabs; the hosting activity receives their navigation requests.
 */
abstract class MainFragment : BaseFragment() {

    protected var listener: OnFragmentListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves listener null when the host does not implement the interface, so
        // callers must use safe calls.
        listener = context as? OnFragmentListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface OnFragmentListener {
        fun onNotificationsOpened()
        fun onChatTabSelected()
        fun openAgendaPage(page: AgendaTab)
        fun onMatchSelected(match: IMatch)
    }
}
