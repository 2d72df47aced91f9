/*
 * Checks how ChatDto JSON, parsed by Gson with snake_case names, converts to a chat for current
 * user id 1. Builder helpers assemble member and chat JSON strings, so each test sets only the
 * type, title, members and extra fields. The tests cover the fallback title, each member's role
 * and relation status, and the pivot with its last-read id and last message.
 */
package app.leagues.convert

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.quadevik.data.dto.chats.ChatDto
import com.quadevik.domain.entities.chats.ChatMessageId
import com.quadevik.domain.entities.chats.ChatPivot
import com.quadevik.domain.entities.chats.ChatType
import com.quadevik.domain.entities.chats.Role
import com.quadevik.domain.entities.user.UserId
import com.quadevik.domain.entities.user.UserRelationStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChatMapperTest {

    /**
     * LOWER_CASE_WITH_UNDERSCORES maps a JSON key such as first_name onto a field named firstName.
     */
    private val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
    /**
     * Id 1 is the current user: members and message senders with id 1 count as the current user in
     * the assertions.
     */
    private val me = UserId(1)

    /**
     * One member's JSON: last name "L" plus the id (id 2 gives "L2"), the given role, and a pivot
     * with last read id 0.
     */
    private fun member(id: Int, first: String, role: String = "user") =
        """{"id":$id,"first_name":"$first","last_name":"L$id","pivot":{"role":"$role","is_pinned":false,"is_muted":false,"last_read_message_id":0}}"""

    /**
     * A null title leaves the title key out entirely, while an empty string keeps it with an empty
     * value. extra is spliced after updated_at and must begin with a comma. Every chat has id 7
     * and 3 missed messages.
     */
    private fun chat(type: String, title: String?, members: List<String>, extra: String = "") = gson.fromJson(
        """{"id":7,"type":"$type",${title?.let { "\"title\":\"$it\"," } ?: ""}"users":[${members.joinToString()}],
           "missed_messages":3,"created_at":"2026-01-05 10:00:00","updated_at":"2026-01-05 10:00:00"$extra}""",
        ChatDto::class.java
    ).convertToChat(me)

    @Test
    fun `a chat without title is named after the peer or the group's first names`() {
        val members = listOf(member(1, "Anna"), member(2, "Bram"), member(3, "Carla"))
        // A peer chat without a title takes the other member's full name: with members 1 and 2,
        // and the current user being 1, it is member 2's first name plus "L2".
        assertEquals("Bram L2", chat("peer_to_peer", null, members.take(2)).title)
        // An empty title, with only the current user as member, yields "-".
        assertEquals("-", chat("peer_to_peer", "", members.take(1)).title)
        // A group without a title joins every member's first name with ", ", the current user
        // included.
        assertEquals("Anna, Bram, Carla", chat("group", null, members).title)
        val named = chat("box", "Box 1", members)
        assertEquals("Box 1", named.title)
        // Type "box" maps to LEAGUE_BOX.
        assertEquals(ChatType.LEAGUE_BOX, named.type)
    }

    @Test
    fun `members carry role and current-user status`() {
        val chat = chat("group", "G", listOf(member(1, "Anna", "admin"), member(2, "Bram")))
        assertEquals(listOf(UserRelationStatus.CURRENT, UserRelationStatus.NONE), chat.members.map { it.relationStatus() })
        assertEquals(listOf(Role.ADMIN, Role.USER), chat.members.map { it.role() })
    }

    @Test
    fun `pivot maps last read id 0 to none and attaches the last message`() {
        // Without pivot JSON the chat gets a default ChatPivot.
        assertEquals(ChatPivot(), chat("group", "G", emptyList()).pivot)
        val message = """"last_message":{"id":40,"chat_id":7,"type":"text","target_id":0,"sender_id":1,"sender_name":"Anna",
            "data":"hi","created_at":"2026-01-05 10:00:00","updated_at":"2026-01-05 10:00:00"}"""
        val unread = chat("group", "G", emptyList(),
            """,$message,"pivot":{"role":"admin","is_pinned":true,"is_muted":false,"last_read_message_id":0}""").pivot
        // A last read id of 0 becomes null, while 40 further down becomes ChatMessageId(40).
        assertNull(unread.lastReadMessageId)
        assertEquals(Role.ADMIN, unread.role)
        // The count comes from the chat's top-level missed_messages (3), which the pivot JSON does
        // not carry.
        assertEquals(3, unread.missedMessages)
        assertTrue(unread.lastMessage!!.isCurrentUserMessage)
        assertEquals(1, unread.lastMessage!!.sender!!.id.value)
        val read = chat("group", "G", emptyList(),
            ""","pivot":{"role":"user","is_pinned":false,"is_muted":false,"last_read_message_id":40}""").pivot
        assertEquals(ChatMessageId(40), read.lastReadMessageId)
        // With sender_id removed, the last message has no sender and does not count as the current
        // user's.
        val anonymous = chat("group", "G", emptyList(), """,${message.replace("\"sender_id\":1,", "")},"pivot":{"role":"user","is_pinned":false,"is_muted":false,"last_read_message_id":1}""")
        assertNull(anonymous.pivot.lastMessage!!.sender)
        assertEquals(false, anonymous.pivot.lastMessage!!.isCurrentUserMessage)
    }
}
