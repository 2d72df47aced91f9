/*
 * Robolectric tests that drive the signed-in app through its messages features against an
 * in-process fake server: the notification list, chat lists, single chats, group chat settings,
 * push messages and in-app banners. Each test gets a fresh Backend in start and has it stopped in
 * stop. Most steps click real views, then call settle with a condition that is polled until it
 * holds. The checks read the server's request log, whose entries begin with the method and path,
 * and its mutable state. The push helper builds the intent Firebase would deliver and runs the
 * messaging service on it directly, so incoming pushes need no network.
 */
package com.quadevik.app.jobs

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.State
import com.google.firebase.messaging.FirebaseMessagingService
import com.quadevik.app.AppHarness
import com.quadevik.app.AppHarness.click
import com.quadevik.app.AppHarness.settle
import com.quadevik.domain.entities.chats.ChatId
import com.quadevik.domain.entities.match.MatchId
import com.quadevik.domain.entities.user.UserId
import com.quadevik.presentation.R
import com.quadevik.presentation.dialog.user.UserDialog
import com.quadevik.presentation.feature.chat.ChatMessagesActivity
import com.quadevik.presentation.feature.chat.info.ChatInfoActivity
import com.quadevik.presentation.feature.connections.profile.UserProfileActivity
import com.quadevik.presentation.feature.chat.settings.ChatSettingsFragment
import com.quadevik.presentation.feature.main.MainActivity
import com.quadevik.presentation.feature.match.details.MatchDetailsActivityNew
import com.quadevik.presentation.services.ScalaFirebaseMessagingService
import com.quadevik.scala.data.entities.realm.NotificationRealm
import io.realm.Realm
import io.realm.RealmConfiguration
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MessagesJobsTest {
    /**
     * Tests also write to backend.state directly to imitate changes made on the server by other
     * players.
     */
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = AppHarness.startBackend()
    }

    @After
    fun stop() = AppHarness.stop(backend)

    /**
     * Matches on a prefix, so a check can ignore the query parameters that follow the path.
     */
    private fun logged(line: String) = backend.log.any { it.startsWith(line) }

    /**
     * Lists the notification ids stored locally in Realm, sorted so the list can be compared with
     * a sorted list of server ids.
     */
    private fun realmIds(): List<Int> {
        val realm = Realm.getInstance(KoinJavaComponent.get(RealmConfiguration::class.java))
        return realm.where(NotificationRealm::class.java).findAll().map { it.id }.sorted()
    }

    private fun text(a: Activity) = AppHarness.screenText(a)

    /** Signs in as player1 and opens the MESSAGES tab; waits for its list. */
    private fun openMessages(): MainActivity {
        val main = AppHarness.startSignedIn()
        click(main.findViewById(R.id.messagesTabWidget))
        // A missing list view or adapter counts as zero items, so polling goes on until the list
        // shows at least two rows.
        settle { (main.findViewById<RecyclerView?>(R.id.messagesRv)?.adapter?.itemCount ?: 0) > 1 }
        return main
    }

    @Test
    fun myNotifications() {
        val main = openMessages()
        // The ids of the server notifications for user 1, sorted in the same way as realmIds.
        val ids = backend.state.notifications.filter { it.recipient == 1 }.map { it.id }.sorted()
        // Waits for the screen and also for the local store to hold exactly the server's ids, so
        // the later removal checks start from a known set.
        settle { "Match invite" in text(main) && realmIds() == ids }
        assertTrue(logged("GET /api/v4/notifications?timestamp="))
        // 3 notifications + 3 chats with unread messages
        settle { "6" in texts(main.findViewById(R.id.messagesTabWidget)) }

        // The first notification row opens match details, fetching match 2 before that screen is
        // started.
        click(main.findViewById(R.id.notificationsWidget))
        settle { logged("GET /api/v4/matches/2") }
        assertEquals(MatchDetailsActivityNew::class.java.name, AppHarness.started().component!!.className)

        // The invite's id is taken before it is removed, so the test can check that its local row
        // is gone afterwards.
        val invite = backend.state.notifications.first { it.title == "Match invite" }.id
        click(main.findViewById(R.id.removeIv))
        // Once the invite is removed, the connection request becomes the first row and its widget
        // is the one found next.
        settle { "Connection request" in text(main) && invite !in realmIds() }
        // This row opens a user dialog on the main screen, after the player is fetched as user 4.
        click(main.findViewById(R.id.notificationsWidget))
        settle { main.supportFragmentManager.fragments.any { it is UserDialog } }
        assertTrue(logged("GET /api/v4/users/4"))

        // Clear all removes the notifications widget and every stored row, so the badge falls from
        // 6 to 3, leaving only the three chats with unread messages.
        click(main.findViewById(R.id.clearAllTv))
        settle { main.findViewById<View?>(R.id.notificationsWidget) == null && realmIds().isEmpty() }
        settle { "3" in texts(main.findViewById(R.id.messagesTabWidget)) }
    }

    /**
     * Only children that are laid out are searched. When no child has the text, the list scrolls
     * to its last position so more rows get laid out, and the next poll tries again. The non-null
     * assertion at the end depends on settle returning only after a row was found.
     */
    private fun rowOf(rv: RecyclerView, text: String): View {
        var row: View? = null
        settle {
            row = (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { text in texts(it) }
            if (row == null) rv.adapter?.let { rv.scrollToPosition(it.itemCount - 1) }
            row != null
        }
        return row!!
    }

    /**
     * Clicks the shown Button in the latest dialog whose text matches the string resource. The
     * non-null assertion fails the test if no such button is found.
     */
    private fun confirmDialog(label: Int) {
        val dialog = ShadowDialog.getLatestDialog()
        click(dialog.window!!.decorView.findViewWithText(dialog.context.getString(label), button = true)!!)
    }

    @Test
    fun myChats() {
        val main = openMessages()
        val rv = main.findViewById<RecyclerView>(R.id.messagesRv)
        // The list should hold exactly four items before any row is chosen.
        settle { rv.adapter!!.itemCount == 4 }
        click(rowOf(rv, "Thursday doubles"))
        val chat = AppHarness.reach(ChatMessagesActivity::class.java)
        settle { "Who brings balls?" in text(chat) && "3 participants" in text(chat) }

        // The delete icon sits in Bram Jansen's row, and the confirmation button is matched by its
        // label.
        click(rowOf(rv, "Bram Jansen").findViewById(R.id.delete_icon))
        confirmDialog(R.string.action_delete_chat)
        settle { logged("DELETE /api/v4/chats/1") }
        // The chat still exists on the server; only player 1's membership in it has been removed.
        assertNull(backend.state.chats[1]!!.member(1))
        settle { "Bram Jansen" !in texts(rv) && "Thursday doubles" in texts(rv) }
    }

    @Test
    fun chatWithAPlayer() {
        val main = AppHarness.startSignedIn()
        ChatMessagesActivity.startForUser(main, UserId(5))
        val chat = AppHarness.reach(ChatMessagesActivity::class.java)
        settle { logged("POST /api/v4/chats/create") && chat.findViewById<TextView>(R.id.titleTv).text.isNotEmpty() }
        // single() also asserts that exactly one peer chat with user 5 exists, so a second create
        // would fail the test.
        val created = backend.state.chats.values.single { it.type == "peer_to_peer" && it.member(5) != null }
        assertNotNull(created.member(1))
        // The chat title is expected to be the other player's first and last name from the server
        // record.
        assertEquals(backend.state.users[5]!!.let { "${it.firstName} ${it.lastName}" }, chat.findViewById<TextView>(R.id.titleTv).text.toString())

        chat.findViewById<EditText>(R.id.messageEt).setText("Shall we play on Friday?")
        click(chat.findViewById(R.id.sendBtn))
        // The message must reach the server with sender 1 before the screen checks run; afterwards
        // the input box is cleared.
        settle { backend.state.messages.values.any { it.chatId == created.id && it.data == "Shall we play on Friday?" && it.senderId == 1 } }
        settle { "Shall we play on Friday?" in text(chat) && chat.findViewById<EditText>(R.id.messageEt).text.isEmpty() }
        click(chat.findViewById(R.id.membersLayoutIv))
        val profile = AppHarness.started()
        assertEquals(UserProfileActivity::class.java.name, profile.component!!.className)
        // The -1 default tells a missing extra apart from a wrong user id.
        assertEquals(5, profile.getIntExtra("com.quadevik.scala.USER_ID", -1))
    }

    @Test
    fun chatMessagesPagingReadDeleteIncomingAndMatchAttachment() {
        val main = AppHarness.startSignedIn()
        val peer = backend.state.chats[1]!!
        // The last message of chat 1 becomes a match attachment pointing at match 2 before the
        // chat is opened, so the chat loads it as an attachment.
        val attachment = backend.state.messages.values.last { it.chatId == 1 }
        attachment.type = "attachment_match"; attachment.targetId = 2
        ChatMessagesActivity.start(main, ChatId(1))
        val chat = AppHarness.reach(ChatMessagesActivity::class.java)
        val rv = chat.findViewById<RecyclerView>(R.id.messageRv)
        // the last message is marked read, the first page follows it
        settle { peer.member(1).lastRead == attachment.id && logged("GET /api/v4/chats/1/messages?last_message_id=${attachment.id}&count=20") }
        // Waits until a page of messages is shown, either a known message or at least 21 items.
        settle { "Message 25" in texts(rv) || rv.adapter!!.itemCount >= 21 }
        // Scrolling to the end of the list is what requests the next page; the log must then hold
        // at least two message fetches for chat 1.
        rv.scrollToPosition(rv.adapter!!.itemCount - 1)
        settle { logged("GET /api/v4/chats/1/messages?last_message_id=") && backend.log.count { it.startsWith("GET /api/v4/chats/1/messages") } >= 2 }

        // a message pushed while the chat is open is added to it and marked read
        val m = State.Message().apply { id = backend.state.id(); chatId = 1; senderId = 2; data = "See you on court"; createdAt = State.now() }
        // The message is stored on the server before the push arrives, so marking it read on the
        // server finds it.
        backend.state.messages[m.id] = m
        // The push body is JSON shaped like a server message, with the same id, so the open chat
        // can add it as is.
        push("chat_message", 1, Backend.GSON.toJson(mapOf("id" to m.id, "chat_id" to 1, "type" to "text", "sender_id" to 2,
            "sender_name" to "Bram Jansen", "data" to m.data, "created_at" to m.createdAt, "updated_at" to m.createdAt)), "Bram Jansen", m.data)
        settle { "See you on court" in texts(rv) && peer.member(1).lastRead == m.id }

        // my own message: long tap, confirm, gone from the chat and the server
        rv.scrollToPosition(0)
        // An older message of player 1's own, used afterwards to prove that the delete removed
        // only the new message.
        val mine = backend.state.messages.values.last { it.chatId == 1 && it.senderId == 1 && it.type == "text" }
        chat.findViewById<EditText>(R.id.messageEt).setText("Typo")
        click(chat.findViewById(R.id.sendBtn))
        settle { backend.state.messages.values.any { it.data == "Typo" } }
        val typo = backend.state.messages.values.single { it.data == "Typo" }
        // Here adapter position 0 holds the newest message, so the sent text must appear in that
        // row.
        settle { rv.findViewHolderForAdapterPosition(0)?.itemView?.let { "Typo" in texts(it) } == true }
        // A long press on the outgoing message widget opens the delete confirmation.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.chatMessageOutcomeWidget).performLongClick()
        confirmDialog(R.string.action_delete_message)
        settle { typo.id !in backend.state.messages && "Typo" !in texts(rv) }
        assertTrue(mine.id in backend.state.messages)

        // the match attachment opens the match
        rv.scrollToPosition(0)
        settle { (0 until rv.childCount).any { rv.getChildAt(it).findViewById<View?>(R.id.attachmentLayout) != null } }
        val attachmentView = (0 until rv.childCount).map { rv.getChildAt(it) }.first { it.findViewById<View?>(R.id.attachmentLayout) != null }
        click(attachmentView.findViewById(R.id.attachmentLayout))
        settle { logged("GET /api/v4/matches/2") }
        assertEquals(MatchDetailsActivityNew::class.java.name, AppHarness.started().component!!.className)
    }

    @Test
    fun chatForAMatch() {
        val main = AppHarness.startSignedIn()
        val match = backend.state.matches[6]!!
        ChatMessagesActivity.startForMatch(main, MatchId(match.id))
        val chat = AppHarness.reach(ChatMessagesActivity::class.java)
        settle { logged("POST /api/v4/chats/create") && chat.findViewById<TextView>(R.id.participantsCountTv).text.isNotEmpty() }
        // Seeded chats are taken to have ids up to 3, so a group chat with a higher id is the one
        // just created.
        val created = backend.state.chats.values.single { it.type == "group" && it.id > 3 }
        // The chat members and the match's accepted players are compared as sets, so order and
        // repeats do not matter.
        assertEquals(match.accepted.toSet(), created.members.map { it.userId }.toSet())
    }

    /**
     * Fills the data keys type and id, with the id as a string, plus an optional JSON body; title
     * and message go into the notification keys. Null arguments are left out of the intent. The
     * service is created and given the intent synchronously through Robolectric.
     */
    private fun push(type: String, id: Int, body: String?, title: String?, message: String?) {
        val intent = Intent(FirebaseMessagingService.MESSAGING_EVENT).apply {
            putExtra("type", type); putExtra("id", "$id")
            body?.let { putExtra("body", it) }
            title?.let { putExtra("gcm.notification.title", it) }
            message?.let { putExtra("gcm.notification.body", it) }
        }
        Robolectric.buildService(ScalaFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
    }

    @Test
    fun manageAGroupChat() {
        val main = openMessages()
        click(rowOf(main.findViewById(R.id.messagesRv), "Thursday doubles"))
        val chat = AppHarness.reach(ChatMessagesActivity::class.java)
        settle { "3 participants" in text(chat) }
        click(chat.findViewById(R.id.membersLayoutIv))
        val info = AppHarness.reach(ChatInfoActivity::class.java)
        val rv = info.findViewById<RecyclerView>(R.id.infoRv)
        // Waits for the member list to show Carla Bakker before anything is edited.
        rowOf(rv, "Carla Bakker")

        val title = info.findViewById<EditText>(R.id.editTitleEt)
        // An empty title must give the error toast and no rename request to the server.
        title.setText("")
        click(info.findViewById(R.id.editTitleIv))
        settle { ShadowToast.getTextOfLatestToast() == info.getString(R.string.error_chat_title_empty) }
        assertTrue(backend.log.none { it.startsWith("POST /api/v4/chats/2/rename") })
        title.setText("Friday doubles")
        click(info.findViewById(R.id.editTitleIv))
        settle { backend.state.chats[2]!!.title == "Friday doubles" }

        // The storage permission is granted first so the image picker can be opened from the
        // choice dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        click(info.findViewById(R.id.addPosterIv))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.choose_btn))
        // The picker request is captured so its result can be delivered by hand.
        val pick = shadowOf(info).nextStartedActivityForResult
        val png = File(info.cacheDir, "poster.png")
        // A real 40x40 PNG is written to the cache directory and returned as the picked file; the
        // upload is done once chat 2 has an asset id.
        png.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        settle { backend.state.chats[2]!!.assetId != null }

        click(rowOf(rv, "Carla Bakker"))
        settle { info.supportFragmentManager.fragments.any { it is UserDialog } }

        click(info.findViewById(R.id.toolbarActionIv))
        settle { info.supportFragmentManager.fragments.any { it is ChatSettingsFragment } }
        // The sheet's view is taken once and reused for the pin and mute buttons.
        val sheet = info.supportFragmentManager.fragments.first { it is ChatSettingsFragment }.requireView()
        click(sheet.findViewById(R.id.pinBtn))
        settle { backend.state.chats[2]!!.member(1).pinned }
        click(sheet.findViewById(R.id.muteBtn))
        settle { backend.state.chats[2]!!.member(1).muted }
        backend.state.chats[2]!!.members.removeIf { it.userId == 1 } // the server refuses the next pin
        click(sheet.findViewById(R.id.pinBtn))
        // With player 1 removed from the members, the pin request fails; the error toast shows and
        // the loading widget is hidden again.
        settle { ShadowToast.getTextOfLatestToast() == info.getString(R.string.error_not_fount) }
        settle { sheet.findViewById<View>(R.id.loadingWidget).visibility == View.GONE }
    }

    @Test
    fun pushNotifications() {
        // no screen is up: system notifications that open the chat, or the main screen for a match or a user
        fun body(chat: Int) = Backend.GSON.toJson(mapOf("id" to 9999, "chat_id" to chat, "type" to "text", "sender_id" to 3,
            "sender_name" to "Carla Bakker", "data" to "Court 4 tonight", "created_at" to State.now(), "updated_at" to State.now()))
        push("chat_message", 2, body(2), "Thursday doubles", "Carla Bakker: Court 4 tonight")
        push("chat_message", 3, body(3), "Tennis Club Amsterdam", "Carla Bakker: Court 4 tonight")
        push("match", 7, null, "New game invite", "Bram Jansen invited you")
        push("user", 4, null, "Connection request", "Daan Visser wants to connect")
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        // With no screen up, each of the four pushes becomes its own system notification.
        settle { notifications.allNotifications.size == 4 }

        // signed in, the main screen is up: the chat message goes to its banner, no new system notification
        val main = AppHarness.startSignedIn()
        // The same chat push is sent again with the main screen up, and the notification count
        // must stay at four.
        push("chat_message", 2, body(2), "Thursday doubles", "Carla Bakker: Court 4 tonight")
        settle { "Carla Bakker: Court 4 tonight" in text(main) }
        assertEquals(4, notifications.allNotifications.size)

        // each tap opens its own chat, match or user
        fun tap(id: Int): Activity {
            val pending = notifications.getNotification(id).contentIntent
            assertTrue(shadowOf(pending).isImmutable)
            pending.send()
            return AppHarness.next()
        }
        val club = tap(3)
        settle { "Tennis Club Amsterdam" in text(club) }
        val group = tap(2)
        settle { "Thursday doubles" in text(group) }
        tap(7)
        assertEquals(MatchDetailsActivityNew::class.java.name, AppHarness.started().component!!.className)
        assertTrue(logged("GET /api/v4/matches/7"))
        // A user notification opens the main screen, which then shows the user dialog.
        val user = tap(4) as MainActivity
        settle { user.supportFragmentManager.fragments.any { it is UserDialog } }
        assertTrue(logged("GET /api/v4/users/4"))

        // a new token goes to the server
        val me = backend.state.users[1]!!
        // The token is cleared first so the poll can tell when a new one has been uploaded.
        me.pushToken = null
        Robolectric.buildService(ScalaFirebaseMessagingService::class.java,
            Intent(FirebaseMessagingService.NEW_TOKEN).putExtra("token", "new")).create().startCommand(0, 1)
        settle { me.pushToken != null }
    }

    @Test
    fun inAppBanners() {
        val main = openMessages()
        settle { "Match invite" in text(main) }
        // The number of notification fetches so far, so a refresh caused by the push can be
        // detected.
        val fetches = backend.log.count { it.startsWith("GET /api/v4/notifications") }
        // The server gets the new notification before the push, so the refresh can return it.
        backend.state.notify(1, 5, "match", 3, "New game invite", "Eva invited you to a match")
        push("match", 3, null, "New game invite", "Eva invited you to a match")
        settle { "Eva invited you to a match" in text(main) }
        settle { backend.log.count { it.startsWith("GET /api/v4/notifications") } > fetches }
        // the refresh adds the new notification to the stored ones, none twice
        settle { "New game invite" in texts(main.findViewById(R.id.messagesRv)) }
        // The count of 4 means the refreshed list added the new notification once to the three
        // already stored.
        settle { main.findViewById<TextView>(R.id.notificationsCountTv).text.toString() == "4" }
        // The match banner is closed so the chat banner can be checked on its own.
        click(main.findViewById(R.id.close_iv))

        val body = Backend.GSON.toJson(mapOf("id" to 9999, "chat_id" to 2, "type" to "text", "sender_id" to 3,
            "sender_name" to "Carla Bakker", "data" to "Court 4 tonight", "created_at" to State.now(), "updated_at" to State.now()))
        push("chat_message", 2, body, "Thursday doubles", "Carla Bakker: Court 4 tonight")
        settle { "Carla Bakker: Court 4 tonight" in text(main) }
        settle { "Court 4 tonight" in texts(rowOf(main.findViewById(R.id.messagesRv), "Thursday doubles")) }
        // The banner's chat button is found by its label and opens chat 2, which is fetched from
        // the server.
        click(main.window.decorView.findViewWithText(main.getString(R.string.action_chat))!!)
        val chat = AppHarness.reach(ChatMessagesActivity::class.java)
        settle { logged("GET /api/v4/chats/2") && "Thursday doubles" in text(chat) }
    }

    @Test
    fun matchBannersRefreshHome() {
        val main = AppHarness.startSignedIn()
        // At start the home screen shows a pending match and one match invite.
        settle { "Pending" in text(main) && "You have 1 match invites" in text(main) }
        // On the server, Eva accepts match 1, so its status changes and no one is left invited.
        backend.state.matches[1]!!.apply { accepted.add(5); invited.clear(); status = "scheduled" } // Eva accepts
        push("match", 1, null, "Game on!", "Eva accepted your invite")
        settle { "Eva accepted your invite" in text(main) }
        // After the push, Eva's name appears in exactly one text view and the pending state is
        // gone.
        settle { text(main).count { it == "Eva" } == 1 && "Pending" !in text(main) }
        // A new match is created on the server with player 1 invited, so the invite count goes
        // from 1 to 2.
        backend.state.match(10, 3, 1, "closed", "open", 2, "07:15:00", "08:45:00").invited.add(1)
        push("match", 10, null, "New game invite", "Carla invited you")
        settle { "Carla invited you" in text(main) }
        settle { "You have 2 match invites" in text(main) }
    }

    private fun texts(v: View) = AppHarness.texts(v)

    /**
     * A depth-first search through the view tree for a shown TextView whose text matches exactly;
     * with button set, only Button views qualify. The first match in child order is returned, or
     * null.
     */
    private fun View.findViewWithText(t: String, button: Boolean = false): View? = when {
        this is TextView && text.toString() == t && isShown && (!button || this is Button) -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findViewWithText(t, button) }
        else -> null
    }
}
