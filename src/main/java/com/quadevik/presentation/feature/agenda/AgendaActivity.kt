/*
 * Agenda screen with a tabbed pager and a toolbar. It is opened through the companion's start or
 * launch, which store the tab's ordinal as an intent extra. onCreate sets up the pager on the
 * invites tab and then sets it up again, either on the requested page or on invites when no extra
 * is present. It then colors the status bar and sends both the back arrow and the toolbar back
 * action to onBackPressed.
 */
package com.quadevik.presentation.feature.agenda

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseNotificationActivity
import com.quadevik.presentation.feature.main.MainActivity
import com.quadevik.presentation.widgets.toolbar.ToolbarView

class AgendaActivity : BaseNotificationActivity(), ToolbarView.Callback, AgendaView.AgendaViewCreateGameListener {


    companion object navigator2 {
        fun start(context: Context, page: AgendaTab) {
            Intent(context, AgendaActivity::class.java)
                    .apply {
                        // The tab is sent as its enum ordinal, so reordering AgendaTab changes
                        // which page a stored number opens.
                        putExtra("com.quadevik.scala.AGENDA_PAGE", page.ordinal)
                    }.let {
                        context.startActivity(it)
                    }

        }

        /**
         * Both navigator and navigator2 return the companion object itself.
         */
        val navigator get() = this
        val navigator2 get() = this
        fun launch(context: Context, page: AgendaTab) = start(context, page)
    }

    override fun getRootView(): View = findViewById<RelativeLayout>(R.id.rootLayout)
    override fun onToolbarActionClick() {

    }

    override fun onToolbarBackClick() {
        onBackPressed()
    }

    override fun onCreateGameClick() {
        navigator.openCreateMatch(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agenda);

        val tab = AgendaTab.INVITES.ordinal;
        findViewById<AgendaView>(R.id.agendaView).setupPager(this, tab);

        // The requested page is opened; without one the agenda opens on the invites tab
        if (intent.hasExtra("com.quadevik.scala.AGENDA_PAGE")) {
            val page = intent.getIntExtra("com.quadevik.scala.AGENDA_PAGE", AgendaTab.PLANNED.ordinal);
            findViewById<AgendaView>(R.id.agendaView).setupPager(this, page);
        } else {
            findViewById<AgendaView>(R.id.agendaView).setupPager(this, tab);
        }

        // Build flavor check, resolved at compile time
        if ("exampleproduction" == "exampleproduction") {
            window.apply {
                // The translucent-status flag is cleared and the system-bar-background flag is set
                // because setStatusBarColor has no visible effect without them.
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                setStatusBarColor(ContextCompat.getColor(this@AgendaActivity, R.color.colorAppGreen));
            }
        } else {
            MainActivity.applyStatusBarStyle(this, true);
        }

        // findViewById returns null when the layout has no such view, and the safe call then skips
        // attaching the listener.
        val toolbarBackArrow: ImageView? = findViewById(R.id.toolbarBackArrowIv);
        toolbarBackArrow?.setOnClickListener {
            onBackPressed();
        }
    }
}
