package com.quadevik.app.jobs

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.State
import com.quadevik.app.AppHarness
import com.quadevik.app.AppHarness.click
import com.quadevik.app.AppHarness.settle
import com.quadevik.app.AppHarness.texts
import com.quadevik.presentation.R
import com.quadevik.presentation.dialog.user.UserDialog
import com.quadevik.presentation.feature.connections.profile.UserProfileActivity
import com.quadevik.presentation.feature.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** Jobs 17, 19, 20, 21: my profile, finding players, my connections, another player's profile. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class PlayersJobsTest {

    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = AppHarness.startBackend()
    }

    @After
    fun stop() = AppHarness.stop(backend)

    @Test
    fun profileTabShowsConnectionsInvitesResultsAndAnswersInvites() {
        backend.state.conns.add(State.Conn::class.java.getDeclaredConstructor(Int::class.java, Int::class.java, String::class.java)
            .apply { isAccessible = true }.newInstance(6, 1, "pending"))
        val main = profileTab()
        settle { shows(main, "Daan Visser", "Finn Mulder", "Eva Smit", "Recent") }
        val rv = main.findViewById<RecyclerView>(R.id.profileRv)
        assertTrue(shows(main, "Anna de Vries", "2 connections", "Received", "Sent"))
        assertTrue(backend.log.containsAll(listOf("GET /api/v4/user", "GET /api/v4/connections",
            "GET /api/v4/connections/invites/received", "GET /api/v4/connections/invites/sent")))

        click(row(rv, "Daan Visser").findViewById(R.id.acceptInboxIv))
        settle { shows(main, "3 connections") && !shows(main, "Daan Visser") }
        assertEquals("accepted", backend.state.conn(1, 4).status)

        click(row(rv, "Finn Mulder").findViewById(R.id.rejectInboxIv))
        settle { !shows(main, "Received") }
        assertEquals("rejected", backend.state.conn(1, 6).status)

        click(row(rv, "Eva Smit").findViewById(R.id.rejectOutboxIv))
        settle { !shows(main, "Sent") }
        assertNull(backend.state.conn(1, 5))
        assertTrue(shows(main, "3 connections", "Recent"))
    }

    // ---- helpers

    private fun profileTab(): MainActivity {
        val main = AppHarness.startSignedIn()
        click(main.findViewById(R.id.profileTabWidget))
        return main
    }

    private fun shows(activity: Activity, vararg text: String) = AppHarness.screenText(activity).containsAll(text.toList())

    private fun row(rv: RecyclerView, text: String): View =
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { text in texts(it) }
}
