/*
 * Forwards a click on the create-game row to the agenda listener, if set.
 */
package com.quadevik.presentation.feature.agenda.adapter

import android.view.View

class CreateGameClickListener(
    private val listener: AgendaAdapter.AgendaListener?,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        listener?.onCreateGameClick()
    }
}
