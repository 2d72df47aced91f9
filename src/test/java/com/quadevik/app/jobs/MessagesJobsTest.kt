package com.quadevik.app.jobs

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.quadevik.app.AppHarness
import com.quadevik.app.AppHarness.click
import com.quadevik.app.AppHarness.settle
import com.quadevik.presentation.R
import com.quadevik.presentation.dialog.user.UserDialog
import com.quadevik.presentation.feature.main.MainActivity
import com.quadevik.presentation.feature.match.details.MatchDetailsActivityNew
import com.quadevik.scala.data.entities.realm.NotificationRealm
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessagesJobsTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = AppHarness.startBackend()
    }

    @After
    fun stop() = AppHarness.stop(backend)

    private fun logged(line: String) = synchronized(backend.log) { backend.log.any { it.startsWith(line) } }

    private fun realmIds(): List<Int> {
        val realm = Realm.getInstance(KoinJavaComponent.get(RealmConfiguration::class.java))
        return realm.where(NotificationRealm::class.java).findAll().map { it.id }.sorted()
    }

    private fun started(): Intent {
        var intent: Intent? = null
        settle { intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        return intent!!
    }

    private fun text(a: Activity) = AppHarness.screenText(a)

    /** Signs in as player1 and opens the MESSAGES tab; waits for its list. */
    private fun openMessages(): MainActivity {
        val main = AppHarness.startSignedIn()
        click(main.findViewById(R.id.messagesTabWidget))
        settle { (main.findViewById<RecyclerView?>(R.id.messagesRv)?.adapter?.itemCount ?: 0) > 1 }
        return main
    }

    @Test
    fun myNotifications() {
        val main = openMessages()
        val ids = backend.state.notifications.filter { it.recipient == 1 }.map { it.id }.sorted()
        settle { "Match invite" in text(main) && realmIds() == ids }
        assertTrue(logged("GET /api/v4/notifications?timestamp=" ))
        // 3 notifications + 3 chats with unread messages
        settle { "6" in texts(main.findViewById(R.id.messagesTabWidget)) }

        click(main.findViewById(R.id.notificationsWidget))
        settle { logged("GET /api/v4/matches/2") }
        assertEquals(MatchDetailsActivityNew::class.java.name, started().component!!.className)

        val invite = backend.state.notifications.first { it.title == "Match invite" }.id
        click(main.findViewById(R.id.removeIv))
        settle { "Connection request" in text(main) && invite !in realmIds() }
        click(main.findViewById(R.id.notificationsWidget))
        settle { main.supportFragmentManager.fragments.any { it is UserDialog } }
        assertTrue(logged("GET /api/v4/users/4"))

        click(main.findViewById(R.id.clearAllTv))
        settle { main.findViewById<View?>(R.id.notificationsWidget) == null && realmIds().isEmpty() }
        settle { "3" in texts(main.findViewById(R.id.messagesTabWidget)) }
    }

    private fun texts(v: View) = AppHarness.texts(v)
}
