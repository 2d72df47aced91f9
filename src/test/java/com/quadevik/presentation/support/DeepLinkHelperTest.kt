/*
 * Feeds view intents to DeepLinkHelper and records the chat type and id handed to the callback,
 * failing if the error callback fires.
 */
package com.quadevik.presentation.support

import android.content.Intent
import android.net.Uri
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** How a link that opens the app is read (the Dynamic Links stand-in hands back the link itself). */
@RunWith(RobolectricTestRunner::class)
class DeepLinkHelperTest {

    /**
     * Stops the global Koin context after each test so none is left running into the next.
     */
    @After
    fun stop() = stopKoin()

    private fun parse(link: String?): Pair<ChatType2, Int?> {
        var parsed: Pair<ChatType2, Int?>? = null
        val intent = Intent(Intent.ACTION_VIEW, link?.let(Uri::parse))
        DeepLinkHelper.checkDynamicLink(intent, object : DeepLinkHelper.DeepLinkCallback {
            override fun onLinkParsed(chatType: ChatType2, id: Int?) { parsed = chatType to id }
            override fun onError() = throw AssertionError("no error expected for $link")
        })
        // Runs pending main-looper tasks so a posted result arrives before reading; if the
        // callback never fires, the not-null assertion throws.
        shadowOf(Looper.getMainLooper()).idle()
        return parsed!!
    }

    @Test
    fun linksAreReadByTheirPath() {
        // A match link carries its id in the fragment path, an empty id yields NONE with no id,
        // and the create action gives -1.
        assertEquals(ChatType2.MATCH_OPEN to 42, parse("https://x.example/public#/matches/42/5f0e"))
        assertEquals(ChatType2.NONE to null, parse("https://x.example/public#/matches//5f0e"))
        assertEquals(ChatType2.MATCH_CREATE to -1, parse("https://x.example/actions/create_game"))
        assertEquals(ChatType2.LEAGUE_OPEN to 17, parse("https://x.example/actions/open/league/17"))
        // An extra segment after the league id is not recognised, payment completion is read from
        // the path or the query, and a null link yields NONE.
        assertEquals(ChatType2.NONE to null, parse("https://x.example/actions/open/league/17/x"))
        assertEquals(ChatType2.LEAGUE_PAYMENT_FALLBACK to 3, parse("https://x.example/actions/payment_completed/leagues/3"))
        assertEquals(ChatType2.LEAGUE_PAYMENT_FALLBACK to 5, parse("https://x.example/matches/9?event=league_payment_completed&id=5"))
        assertEquals(ChatType2.NONE to null, parse(null))
    }
}
