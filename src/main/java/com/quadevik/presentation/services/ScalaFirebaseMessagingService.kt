/*
 * Handles Firebase push messages by reading the optional notification title and body and the data
 * keys "type", "id" and "body", then turning the type into a local broadcast action with matching
 * extras. The broadcast goes out through LocalBroadcastManager only when the message has data, and
 * its result decides whether a system notification is shown. A chat message that no receiver took
 * is decoded from its JSON data body with a qualified Gson to get the sender name and text. Other
 * unhandled messages that have a notification payload reuse its title and body. A new token starts
 * the refresh use case.
 */
package com.quadevik.presentation.services

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.quadevik.data.dto.chats.ChatMessageDto
import com.quadevik.domain.appconfig.RefreshFirebaseTokenUseCase
import com.quadevik.domain.entities.chats.ChatId
import com.quadevik.domain.logging.Logger
import com.quadevik.presentation.feature.chat.ChatMessagesActivity
import com.quadevik.presentation.feature.main.MainActivity
import com.quadevik.presentation.support.NotificationHelper.showNotification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject
import org.koin.core.qualifier.qualifier
import kotlin.coroutines.CoroutineContext

class ScalaFirebaseMessagingService : FirebaseMessagingService(), CoroutineScope, KoinComponent {
    override val coroutineContext: CoroutineContext
        get() = scopeContext

    companion object {
        private val TAG = ScalaFirebaseMessagingService::class.java.simpleName
    }

    private val logger: Logger by inject()
    private val tokenRepository: RefreshFirebaseTokenUseCase by inject()
    private val backgroundContext: CoroutineContext by inject()
    private val job = SupervisorJob()
    /**
     * This is evaluated when the service is built, so the lazily injected context resolves then.
     * Because the job is a SupervisorJob, one failing child coroutine does not cancel its
     * siblings.
     */
    private val scopeContext: CoroutineContext = backgroundContext + job

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        logger.logDebug(TAG, "From: ${remoteMessage.from}")

        var title: String? = ""
        var body: String? = ""

        // The data flag gates the broadcast further down. The notification flag is sent as an
        // extra and decides the fallback notification.
        val notification = remoteMessage.notification != null
        val data = remoteMessage.data.isNotEmpty()
        if (notification) {
            title = remoteMessage.notification!!.title
            body = remoteMessage.notification!!.body
        }

        logger.logDebug(TAG, "onMessageReceived -> notificationTitle: $title")
        logger.logDebug(TAG, "onMessageReceived -> notificationBody: $body")

        var notificationObjectType: String? = ""
        var notificationObjectId = 0
        var notificationDataBody: String? = ""

        if (data) {
            logger.logDebug(TAG, "onMessageReceived -> remoteMessage.getData(): ${remoteMessage.data}")
            if (remoteMessage.data.containsKey("type")) {
                notificationObjectType = remoteMessage.data["type"]
            }
            // A missing or null "id" leaves the value at 0. "42" parses to 42, but a non-numeric
            // value makes toInt throw.
            val idValue = remoteMessage.data["id"]
            if (remoteMessage.data.containsKey("id") && idValue != null) {
                notificationObjectId = idValue.toInt()
            }
            if (remoteMessage.data.containsKey("body")) {
                notificationDataBody = remoteMessage.data["body"]
            }
        }
        logger.logDebug(TAG, "onMessageReceived -> notificationObjectType: $notificationObjectType")
        logger.logDebug(TAG, "onMessageReceived -> notificationObjectId: $notificationObjectId")
        logger.logDebug(TAG, "onMessageReceived -> notificationDataBody: $notificationDataBody")

        val intent = Intent()
        intent.putExtra("show_notification", notification)

        // This default target is used for every notification unless a chat message with a non-zero
        // id replaces it.
        var targetIntent = MainActivity.launcher.createObjectIntent(this, notificationObjectType ?: "", notificationObjectId)

        // Any other type, including an empty one, leaves the intent with no action and no extras
        // besides "show_notification". It is still broadcast when data is present.
        when (notificationObjectType) {
            "result" -> {
                intent.action = "ACTION_SCALA_MATCH_RESULT"
                intent.putExtra("title", title)
                intent.putExtra("body", body)
                intent.putExtra("id", notificationObjectId)
                intent.putExtra("data", remoteMessage.data.toString())
            }
            "match" -> {
                // Titles are compared ignoring case, so "GAME ON!" maps to the accepted action. An
                // unknown title leaves the action unset, while the extras below are still added.
                when {
                    title.equals("Upcoming game", true) -> intent.action = "ACTION_SCALA_MATCH_UPCOMING"
                    title.equals("New game invite", true) -> intent.action = "ACTION_SCALA_MATCH_INVITE"
                    title.equals("Game on!", true) -> intent.action = "ACTION_SCALA_MATCH_ACCEPTED"
                    title.equals("Match cancelled", true) -> intent.action = "ACTION_SCALA_MATCH_CANCELLED"
                }
                intent.putExtra("title", title)
                intent.putExtra("body", body)
                intent.putExtra("id", notificationObjectId)
                intent.putExtra("data", remoteMessage.data.toString())
            }
            "user" -> {
                intent.action = "ACTION_SCALA_CONNECTION"
                intent.putExtra("id", notificationObjectId)
                intent.putExtra("data", remoteMessage.data.toString())
            }
            "text" -> {
                intent.action = "ACTION_SCALA_TEXT"
            }
            "chat_message" -> {
                intent.action = "ACTION_SCALA_CHAT_MESSAGE"
                intent.putExtra("id", notificationObjectId)
                intent.putExtra("body", notificationDataBody)
                intent.putExtra("title", title)
                intent.putExtra("message", body)
                // An id of 0 means none was parsed, so the tap target stays the main screen's
                // object intent.
                if (notificationObjectId != 0) {
                    targetIntent = ChatMessagesActivity.launcher.createIntent(this, ChatId(notificationObjectId))
                }
            }
        }
        // In-app receivers get the message first; a system notification is shown only if none handled it
        var hasReceivers = false
        if (data) {
            // sendBroadcast returns true only if at least one registered receiver matched the
            // intent.
            hasReceivers = LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
        }

        logger.logDebug(TAG, "onMessageReceived -> received: $hasReceivers")

        // This check comes before the generic one, so a chat message is always shown with its
        // parsed sender and text rather than the notification title.
        if (notificationObjectType == "chat_message" && !hasReceivers) {
            logger.logDebug(TAG, "onMessageReceived -> showNotification TYPE_MESSAGE...")

            // Gson returns null for a null body, which the safe calls below pass on as null sender
            // and text.
            val chatMessageDto = get<Gson>(qualifier("GSON_DEFAULT")).fromJson(notificationDataBody, ChatMessageDto::class.java)
            showNotification(
                applicationContext,
                chatMessageDto?.senderName,
                chatMessageDto?.data,
                notificationObjectId,
                targetIntent
            )
        } else if (notification && !hasReceivers) {
            logger.logDebug(TAG, "onMessageReceived -> showNotification...")

            showNotification(applicationContext, title, body, notificationObjectId, targetIntent)
        } else {
            logger.logDebug(TAG, "onMessageReceived -> do nothing...")
        }
    }

    override fun onNewToken(s: String) {
        super.onNewToken(s)

        // The service itself, which is a CoroutineScope, is passed with a Unit parameter. The
        // received token string is not forwarded.
        tokenRepository.execute(this, Unit)
    }
}
