/*
 * Shows in-app notifications for local broadcasts while the activity is visible. onCreate fills an
 * intent filter with eight action names and starts observing the view model's collector stream,
 * which turns ShowChatSnackbar events into chat snackbars. The receiver is registered with
 * LocalBroadcastManager in onStart and unregistered in onStop, so broadcasts that arrive while the
 * activity is stopped are not handled. Each action goes to an open handler that either shows a
 * top-anchored snackbar itself or forwards an InAppNotificationEvent to the view model. Subclasses
 * may override those handlers, or getRootView2 to change the snackbar host.
 */
package com.quadevik.presentation.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.material.snackbar.Snackbar
import com.quadevik.domain.entities.chats.ChatId
import com.quadevik.domain.entities.match.MatchId
import com.quadevik.presentation.R
import com.quadevik.presentation.feature.agenda.AgendaActivity
import com.quadevik.presentation.feature.agenda.AgendaTab
import com.quadevik.presentation.feature.chat.ChatMessagesActivity
import com.quadevik.presentation.feature.match.info.MatchInfoDialog
import com.quadevik.presentation.support.ScreenUtils
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showDialog
import com.quadevik.scala.data.callback2.ActionTask

import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseNotificationActivity : BaseActivity(),
        MatchInfoDialog.OnDialogListener {

    /**
     * Obtained through Koin; it receives the events dispatched by the handlers below and emits the
     * chat notifications observed in onCreate.
     */
    private val viewModel: ScalaViewModel by viewModel()

    /**
     * Snackbar host used by showInfoSnackbar and showChatSnackbar; it defaults to getRootView, and
     * a subclass can override it to anchor snackbars on another view.
     */
    open fun getRootView2(): View = getRootView()

    /**
     * Actions are added in onCreate, which runs before onStart registers the receiver with this
     * filter.
     */
    private val filter = IntentFilter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every name added here also has a branch in the receiver, so a new action needs both an
        // entry here and a branch there.
        filter.addAction("ACTION_SCALA_CONNECTION")
        filter.addAction("ACTION_SCALA_MATCH_INVITE")
        filter.addAction("ACTION_SCALA_MATCH_ACCEPTED")
        filter.addAction("ACTION_SCALA_MATCH_UPCOMING")
        filter.addAction("ACTION_SCALA_MATCH_CANCELLED")
        filter.addAction("ACTION_SCALA_MATCH_RESULT")
        filter.addAction("ACTION_SCALA_MESSAGE")
        filter.addAction("ACTION_SCALA_CHAT_MESSAGE")

        // Only ShowChatSnackbar produces a snackbar; every other emission falls to the empty else
        // branch.
        observe(viewModel.startCollectors()) {
            when (it) {
                is ChatNotification.ShowChatSnackbar -> {
                    if (it.chatId != null) {
                        // A non-null chatId gives the button an action that opens that chat.
                        // Without a chatId the button still shows, because showChatSnackbar always
                        // passes a label, but it only dismisses.
                        showChatSnackbar(it.title, it.message, ChatClickAction(it.chatId!!, it))
                    } else {
                        showChatSnackbar(it.title, it.message, null)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Paired with onStop, so each registration is undone before the next onStart registers again.
     */
    override fun onStart() {
        super.onStart()
        registerReceiver()
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver()
    }

    /**
     * Matches action names case-insensitively and routes each one to its open handler; an intent
     * with no action is dropped before any branch.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            userSession.logDebug(TAG, "onReceive...")
            val action = intent.action ?: return
            when {
                action.equals("ACTION_SCALA_CONNECTION", ignoreCase = true) -> handleConnection(intent)
                // plain messages are ignored
                action.equals("ACTION_SCALA_MESSAGE", ignoreCase = true) -> { }
                action.equals("ACTION_SCALA_CHAT_MESSAGE", ignoreCase = true) -> handleChatMessage(intent)
                action.equals("ACTION_SCALA_MATCH_INVITE", ignoreCase = true) -> handleMatchInvite(intent)
                action.equals("ACTION_SCALA_MATCH_ACCEPTED", ignoreCase = true) -> handleMatchAccepted(intent)
                action.equals("ACTION_SCALA_MATCH_UPCOMING", ignoreCase = true) -> handleMatchUpcoming(intent)
                action.equals("ACTION_SCALA_MATCH_CANCELLED", ignoreCase = true) -> handleMatchCancelled(intent)
                action.equals("ACTION_SCALA_MATCH_RESULT", ignoreCase = true) -> handleMatchResult(intent)
                else -> handleUnknownAction(intent)
            }
        }
    }

    /**
     * Resets the in-app notification state to Idle for an action that has no dedicated branch.
     */
    open fun handleUnknownAction(intent: Intent) {
        viewModel.dispatchAction(InAppNotificationEvent.Idle)
    }

    /**
     * The five match handlers share this shape and differ only in the event they dispatch:
     * accepted gives Empty, cancelled Pending, result Closed, upcoming Hidden and invite
     * Dismissed.
     */
    open fun handleMatchAccepted(intent: Intent) {
        val title = intent.getStringExtra("title")
        val body = intent.getStringExtra("body")
        // If the title or body extra is missing, the !! throws NullPointerException before any
        // event is dispatched.
        showInfoSnackbar(title!!, body!!)
        viewModel.dispatchAction(InAppNotificationEvent.Empty)
    }

    open fun handleMatchCancelled(intent: Intent) {
        val title = intent.getStringExtra("title")
        val body = intent.getStringExtra("body")
        showInfoSnackbar(title!!, body!!)
        viewModel.dispatchAction(InAppNotificationEvent.Pending)
    }

    open fun handleMatchResult(intent: Intent) {
        val title = intent.getStringExtra("title")
        val body = intent.getStringExtra("body")
        showInfoSnackbar(title!!, body!!)
        viewModel.dispatchAction(InAppNotificationEvent.Closed)
    }

    open fun handleMatchUpcoming(intent: Intent) {
        val title = intent.getStringExtra("title")
        val body = intent.getStringExtra("body")
        showInfoSnackbar(title!!, body!!)
        viewModel.dispatchAction(InAppNotificationEvent.Hidden)
    }

    open fun handleMatchInvite(intent: Intent) {
        val title = intent.getStringExtra("title")
        val body = intent.getStringExtra("body")
        showInfoSnackbar(title!!, body!!)
        viewModel.dispatchAction(InAppNotificationEvent.Dismissed)
    }

    /**
     * Unlike the match handlers, this shows nothing itself; a snackbar appears only if the view
     * model emits ShowChatSnackbar to the observer set up in onCreate.
     */
    open fun handleChatMessage(intent: Intent) {
        // The id is read only for logging; -1 marks a missing extra.
        val dataId = intent.getIntExtra("id", -1)
        userSession.logDebug(TAG, "onReceive -> CHAT_MESSAGE dataId: $dataId")
        val title = intent.getStringExtra("title")
        val message = intent.getStringExtra("message")
        val body = intent.getStringExtra("body")
        userSession.logDebug(TAG, "onReceive -> CHAT_MESSAGE body: $body")
        // All three extras must be present, or !! throws before dispatch.
        dispatchNotification(title!!, message!!, body!!)
    }

    /**
     * Open hook between handleChatMessage and the view model; overriding it changes what happens
     * to every incoming chat message.
     */
    open fun dispatchNotification(title: String, message: String, body: String) {
        viewModel.dispatchAction(InAppNotificationEvent.ChatMessage(title, message, body))
    }

    /**
     * dataId stays null when the intent has no id extra. If the extra is present but is not an
     * int, getIntExtra returns -1.
     */
    open fun handleConnection(intent: Intent) {
        var dataId: Int? = null
        if (intent.hasExtra("id")) {
            dataId = intent.getIntExtra("id", -1)
            userSession.logDebug(TAG, "onReceive -> CONNECTION dataId: $dataId")
        }
        // The data extra is only logged and never reaches the dispatched event.
        if (intent.hasExtra("data")) {
            val data = intent.getStringExtra("data")
            userSession.logDebug(TAG, "onReceive CONNECTION -> data: $data")
        }
        viewModel.dispatchAction(InAppNotificationEvent.Connections(dataId))
    }

    /**
     * Run by the chat snackbar's action button; it starts the chat screen from this activity.
     */
    private inner class ChatClickAction(private val chatId: ChatId, event: ChatNotification) : ActionTask {
        override fun run() {
            ChatMessagesActivity.launcher.start(this@BaseNotificationActivity, chatId)
        }

    }

    /**
     * Info snackbars pass no label, so the action button is hidden, and they stay for 8000 ms.
     */
    fun showInfoSnackbar(title: String, message: String) {
        showSnackbar(getRootView2(), title, message, null, null, 8000)
    }

    fun showChatSnackbar(
            title: String,
            message: String,
            clickListener: ActionTask?) {
        // Chat snackbars always carry the chat label and last 5000 ms; a null clickListener makes
        // the button only dismiss.
        showSnackbar(getRootView2(), title, message, getString(R.string.action_chat), clickListener, 5000)
    }

    /**
     * Builds a Material snackbar, replaces its whole content with the app's notification layout,
     * and moves it to the top when the parent's layout params allow it.
     */
    fun showSnackbar(
            rootView: View,
            title: String,
            message: String,
            actionLabel: String?,
            clickListener: ActionTask?,
            duration: Int) {
        // LENGTH_INDEFINITE is replaced by the duration argument just before show.
        val snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_INDEFINITE)
        val layout = snackbar.view as Snackbar.SnackbarLayout
        val layoutParams = layout.layoutParams
        // dpToPx of 0 gives 0, so there is no side margin; only the 10 dp top offset is non-zero.
        val offX: Float = ScreenUtils.dpToPx(this, 0f)
        val offY: Float = ScreenUtils.dpToPx(this, 10f)
        // Only CoordinatorLayout params receive the TOP gravity. ConstraintLayout params get the
        // margins only, and any other parent keeps the default placement.
        if (layoutParams is CoordinatorLayout.LayoutParams) {
            layoutParams.gravity = Gravity.TOP
            layoutParams.setMargins(offX.toInt(), offY.toInt(), offX.toInt(), 0)
        } else if (layoutParams is ConstraintLayout.LayoutParams) {
            layoutParams.setMargins(offX.toInt(), offY.toInt(), offX.toInt(), 0)
        }
        // Reassigning the params makes the changed margins and gravity take effect.
        layout.layoutParams = layoutParams

        // Removes the default content and background, so Snackbar never shows the message passed
        // to make itself; message_tv shows it instead.
        layout.removeAllViews()
        layout.background = null
        val snackView = LayoutInflater.from(this).inflate(R.layout.snackbar_app_notification, null, false)
        layout.addView(snackView)

        // The close icon dismisses at once, whatever duration remains.
        snackView.findViewById<ImageView>(R.id.close_iv).setOnClickListener { view -> snackbar.dismiss() }

        val titleTv = snackView.findViewById<TextView>(R.id.title_tv)

        // An empty title leaves title_tv at the visibility declared in the layout.
        if (!TextUtils.isEmpty(title)) {
            titleTv.text = title
            titleTv.visibility = View.VISIBLE

        }
        val messageTv = snackView.findViewById<TextView>(R.id.message_tv)
        messageTv.text = message

        val actionBtn = snackView.findViewById<TextView>(R.id.action_btn)
        // A null or empty label hides the button, as happens for every info snackbar.
        if (!TextUtils.isEmpty(actionLabel)) {
            actionBtn.text = actionLabel
            actionBtn.visibility = View.VISIBLE
            // Runs the optional action first, then dismisses.
            actionBtn.setOnClickListener { view ->
                clickListener?.run()
                snackbar.dismiss()
            }
        } else {
            actionBtn.visibility = View.GONE
        }
        snackbar.duration = duration
        snackbar.show()
    }

    /**
     * Opens the agenda screen on the requested tab.
     */
    override fun openAgendaPage(page: AgendaTab) {
        AgendaActivity.start(this, page)
    }

    /**
     * Shows the match info dialog for one match over this activity.
     */
    fun openMatchInfo(matchId: MatchId) {
        showDialog(MatchInfoDialog.newInstance(matchId))
    }

    private fun registerReceiver() {
        // Registers with the same filter instance that onCreate filled.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter)
    }

    private fun unregisterReceiver() {
        // Removes every registration of this receiver, so no broadcasts arrive after onStop.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
    }
}
