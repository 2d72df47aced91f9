// Stand-in for Firebase Cloud Messaging (not served by Maven Central): a Service that turns the
// intents it is started with into onMessageReceived / onNewToken calls, as the real one does.
// A message intent has action MESSAGING_EVENT, extras "from", "gcm.notification.title",
// "gcm.notification.body" and the data pairs as string extras; a token intent has action NEW_TOKEN
// and extra "token".
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

class RemoteMessage(val from: String?, val data: Map<String, String>, val notification: Notification?) {
    class Notification(val title: String?, val body: String?)
}

abstract class FirebaseMessagingService : Service() {

    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val extras = intent?.extras
        when (intent?.action) {
            NEW_TOKEN -> extras?.getString("token")?.let(::onNewToken)
            MESSAGING_EVENT -> {
                val keys = extras?.keySet().orEmpty()
                val title = extras?.getString(TITLE)
                val body = extras?.getString(BODY)
                val data = keys.filter { it != "from" && !it.startsWith("gcm.") }
                    .mapNotNull { key -> extras?.getString(key)?.let { key to it } }.toMap()
                val notification = if (TITLE in keys || BODY in keys) RemoteMessage.Notification(title, body) else null
                onMessageReceived(RemoteMessage(extras?.getString("from"), data, notification))
            }
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    companion object {
        const val MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT"
        const val NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN"
        private const val TITLE = "gcm.notification.title"
        private const val BODY = "gcm.notification.body"
    }
}
