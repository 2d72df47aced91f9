package com.quadevik.app.jobs

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.quadevik.app.AppHarness
import com.quadevik.app.AppHarness.click
import com.quadevik.app.AppHarness.settle
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.management.AdminOperations
import com.quadevik.domain.matches.MatchDraftUseCase
import com.quadevik.domain.result.Either
import com.quadevik.presentation.R
import com.quadevik.presentation.feature.main.MainActivity
import com.quadevik.presentation.feature.match.create.CreateMatchActivity
import com.quadevik.presentation.feature.match.create.steps.first.CreateMatchStep1Fragment
import com.quadevik.presentation.feature.match.create.steps.fourth.CreateMatchStep4Fragment
import com.quadevik.presentation.feature.match.create.steps.second.CreateMatchStep2Fragment
import com.quadevik.presentation.feature.match.create.steps.third.invite.CreateMatchStep3InviteFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MatchesCreateJobsTest {

    private val backend: Backend = AppHarness.startBackend()

    @After
    fun stop() = AppHarness.stop(backend)

    private fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private inline fun <reified T : Fragment> FragmentActivity.step(): T {
        try { settle { supportFragmentManager.findFragmentById(R.id.contentLayout) is T } } catch (e: AssertionError) {
            throw AssertionError("${T::class.simpleName} not shown: ${supportFragmentManager.fragments} ${AppHarness.screenText(this)} ${ShadowToast.getTextOfLatestToast()}")
        }
        idle()
        return supportFragmentManager.findFragmentById(R.id.contentLayout) as T
    }

    private fun Fragment.view(id: Int): View = requireView().findViewById(id)

    /** The row of a list whose texts hold [text]. */
    private fun row(list: RecyclerView, text: String): View {
        settle { (0 until list.childCount).any { text in AppHarness.texts(list.getChildAt(it)) } }
        return (0 until list.childCount).map { list.getChildAt(it) }.first { text in AppHarness.texts(it) }
    }

    private fun toast(text: String) = try { settle { ShadowToast.getTextOfLatestToast()?.toString() == text } } catch (e: AssertionError) {
        throw AssertionError("no toast $text, last: ${ShadowToast.getTextOfLatestToast()}")
    }

    private fun openCreateMatch(main: MainActivity): CreateMatchActivity {
        click(main.findViewById(R.id.findTabWidget))
        settle { main.findViewById<View>(R.id.agendaCreateGame) != null }
        click(main.findViewById(R.id.agendaCreateGame))
        return AppHarness.reach(CreateMatchActivity::class.java)
    }

    /** Step 1: the third day tile (two days from today), then Next; returns the chosen yyyy-MM-dd. */
    private fun chooseDateAndGoOn(create: CreateMatchActivity, step1: CreateMatchStep1Fragment): String {
        val days = step1.view(R.id.dateRv) as RecyclerView
        settle { days.childCount > 2 }
        click(days.getChildAt(2))
        click(step1.view(R.id.nextBtn))
        return java.time.LocalDate.now().plusDays(2).toString()
    }

    @Test
    fun createMatchAndInviteAConnection() {
        val create = openCreateMatch(AppHarness.startSignedIn())
        val date = chooseDateAndGoOn(create, create.step())
        val step2 = create.step<CreateMatchStep2Fragment>()
        click(step2.view(R.id.inviteConnectionsBtn))
        val invite = create.step<CreateMatchStep3InviteFragment>()
        click(invite.view(R.id.nextBtn))
        toast(create.getString(R.string.error_match_create_invites_count_single))
        click(row(invite.view(R.id.connectionsRv) as RecyclerView, "Bram Jansen"))
        click(invite.view(R.id.nextBtn))
        val summary = create.step<CreateMatchStep4Fragment>()
        assertTrue(AppHarness.screenText(create).toString(), "Bram" in AppHarness.screenText(create).joinToString())
        click(summary.view(R.id.createGameBtn))
        settle { create.isFinishing }

        val match = backend.state.matches.values.last()
        assertEquals(listOf(1), match.accepted)
        assertEquals(listOf(2), match.invited)
        assertEquals("closed", match.type)
        assertEquals(date, match.date)
        assertTrue(backend.log.toString(), "POST /api/v4/matches" in backend.log)
        assertEquals(match.id, shadowOf(create).resultIntent.getIntExtra("com.quadevik.scala.MATCH_ID", -1))
        val koin = KoinContextHandler.get()
        runBlocking {
            assertTrue(koin.get<MatchDraftUseCase>().getMatchDraft() is Either.Error<*>)
            assertEquals(match.id, ((koin.get<AdminOperations>().getCurrentMatch() as Either.Success<*>).success as IMatch).id().value)
        }
    }
}
