/*
 * Shows the messages list that the view model describes and turns the user's taps into actions for
 * that view model. The adapter reports clicks back to this fragment, which dispatches matching
 * MessagesAction values and in some cases logs an analytics event. The view model answers with a
 * state stream, which drives the list and empty view, and an effect stream, which drives
 * navigation, toasts, dialogs and the match callback. The toolbar scroll controller is built in
 * onViewCreated, attached in onStart, detached in onStop and released in onDestroyView, so it must
 * keep that order.
 */
package com.quadevik.presentation.feature.main.messages

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.entities.match.IMatch
import com.quadevik.domain.entities.notifications.Notification
import com.quadevik.presentation.R
import com.quadevik.presentation.feature.chat.ChatMessagesActivity
import com.quadevik.presentation.feature.main.MainFragment
import com.quadevik.presentation.dialog.user.UserDialog
import com.quadevik.presentation.scroll.ScrollVisibilityController
import com.quadevik.presentation.support.DialogHelper
import com.quadevik.presentation.support.ScreenUtils
import com.quadevik.presentation.view.gone
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showDialog
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.view.visible
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsScreen
import kotlinx.android.synthetic.main.fragment_main_messages.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Arguments key holding an Int message id; newInstance passes it in and onViewCreated reads it
 * once.
 */
private const val ARGS_OPEN_CHAT_BY_LAST_MESSAGE = "ARGS_OPEN_CHAT_BY_LAST_MESSAGE"

class MessagesFragment : MainFragment(), MessagesAdapter.Listener {
    /**
     * The host activity or the target fragment must implement this so that ShowMatchInfo effects
     * have somewhere to go.
     */
    interface OnNotificationClickedListener {
        fun onMatchSelected(match: IMatch)
    }

    /**
     * Set in onAttach, where the host context is checked first and the target fragment second.
     */
    private var notificationListener: OnNotificationClickedListener? = null
    private val viewModel: MessagesViewModel by viewModel()
    private lateinit var adapter: MessagesAdapter
    private lateinit var toolbarShadowOnScrollController: ScrollVisibilityController

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_main_messages, container, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that offers neither listener fails at once with a RuntimeException
        // rather than later on a match tap.
        notificationListener = when {
            context is OnNotificationClickedListener -> context
            targetFragment != null && targetFragment is OnNotificationClickedListener ->
                targetFragment as OnNotificationClickedListener
            else -> throw RuntimeException(
                "$context must implement MessagesFragment.OnNotificationClickedListener"
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar controller watches messagesRv using a threshold of 8 dp converted to pixels.
        toolbarShadowOnScrollController = ScrollVisibilityController(
            toolbarLayout,
            messagesRv,
            scrollThreshold = ScreenUtils.dpToPx(context, 8f).toInt()
        )
        adapter = MessagesAdapter().apply {
            listener = this@MessagesFragment
        }
        val spacing = ScreenUtils.dpToPx(context, 1F).toInt()
        val lastSpacing = ScreenUtils.dpToPx(context, 24F).toInt()
        // Every item gets 1 dp of spacing and the last one gets 24 dp; both are converted to
        // pixels with the current context.
        messagesRv.addItemDecoration(MessagesSpacingDecoration(spacing, lastSpacing))
        messagesRv.layoutManager = LinearLayoutManager(context)
        messagesRv.adapter = adapter

        // Each state first switches the empty view from hasContent and then hands the items to the
        // adapter.
        observe(viewModel.liveState) {
            showEmptyState(it.hasContent)
            adapter.setData(it.messageItems)
        }
        // The effect stream comes from startCollectors; a Dismiss effect is sent back to the view
        // model as an OnBackClick action instead of being handled here.
        observe(viewModel.startCollectors()) {
            when (it) {
                is MessagesEffect.Dismiss -> viewModel.dispatch(MessagesAction.OnBackClick)
                is MessagesEffect.ShowToast -> context?.showToastText(it.message)
                is MessagesEffect.NavigateToChats -> {
                    domainService.logDebug(TAG, "MessagesEffect.NavigateToChats")
                    ChatMessagesActivity.launchFromFragment(this)
                }
                is MessagesEffect.NavigateToChatsByMessageId -> {
                    domainService.logDebug(TAG, "MessagesEffect.NavigateToChatsByMessageId")
                    ChatMessagesActivity.launchFromFragment(this)
                }
                is MessagesEffect.ShowUserProfile -> {
                    showDialog(UserDialog.newInstance())
                }
                is MessagesEffect.ShowMatchInfo -> notificationListener?.onMatchSelected(it.match)
            }
        }

        // OnCreateChatClick goes out before PerformOpenChatByMessageId, so the view model receives them in that
        // order.
        viewModel.dispatch(MessagesAction.OnCreateChatClick)

        arguments?.let {
            // getInt returns 0 for a missing key, so the key is checked first; without it a chat
            // open would be dispatched for id 0.
            if (it.containsKey(ARGS_OPEN_CHAT_BY_LAST_MESSAGE)) {
                val messageId = it.getInt(ARGS_OPEN_CHAT_BY_LAST_MESSAGE)
                viewModel.dispatch(MessagesAction.PerformOpenChatByMessageId(messageId))
            }
        }
    }

    private fun showEmptyState(hasContent: Boolean?) {
        // A null hasContent leaves both views as they are; true shows the list and false shows the
        // empty layout.
        when (hasContent) {
            true -> {
                emptyListLayout.gone()
                messagesRv.visible()
            }
            false -> {
                emptyListLayout.visible()
                messagesRv.gone()
            }
            null -> Unit
        }
    }

    override fun onChatClick(chat: Chat) {
        // The action is dispatched first, then the chat_select event is logged; context!! throws
        // if the fragment is no longer attached.
        viewModel.dispatch(MessagesAction.OnChatClick(chat))
        val bundle = Bundle()
        bundle.putString(AnalyticsEvent.chat_select.toString(), AnalyticsEvent.chat_select.label)
        AnalyticsLogger.logEvent(context!!, AnalyticsScreen.Chats.label, bundle)
    }

    override fun onDeleteChatClick(chat: Chat) {
        // Only the delete choice dispatches OnChatDeleteClick; the cancel choice has no listener
        // and just closes the dialog.
        DialogHelper.showTwoChoiceDialog(activity, getString(R.string.title_remove_chat),
            getString(R.string.placeholder_remove_chat),
            getString(R.string.action_delete_chat), DialogInterface.OnClickListener { _, _ ->
                viewModel.dispatch(MessagesAction.OnChatDeleteClick(chat))
            },
            getString(R.string.action_cancel), null,
            true)
    }

    override fun onRemoveNotificationClick(notification: Notification, notificationsCount: Int) {
        // The notification is removed through the view model, and a chat_notif_clear event is
        // logged under the Chats screen.
        viewModel.dispatch(MessagesAction.OnRemoveNotificationClick(notification))
        val bundle = Bundle()
        bundle.putString(AnalyticsEvent.chat_notif_clear.toString(), AnalyticsEvent.chat_notif_clear.label)
        AnalyticsLogger.logEvent(context!!, AnalyticsScreen.Chats.label, bundle)
    }

    override fun onNotificationClick(notification: Notification) {
        viewModel.dispatch(MessagesAction.OnNotificationClick(notification))
    }

    override fun onClearAllNotificationsClick() {
        // Logs chat_notif_clearall under the Chats screen after dispatching.
        viewModel.dispatch(MessagesAction.OnSearchClick)
        val bundle = Bundle()
        bundle.putString(AnalyticsEvent.chat_notif_clearall.toString(), AnalyticsEvent.chat_notif_clearall.label)
        AnalyticsLogger.logEvent(context!!, AnalyticsScreen.Chats.label, bundle)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1015 is handled, and it dispatches OnBackClick whatever resultCode or
        // data hold.
        if (requestCode == 1015) {
            viewModel.dispatch(MessagesAction.OnBackClick)
        }
    }

    override fun onStart() {
        // Attached before super.onStart and detached after super.onStop, so the controller is only
        // active between the two.
        toolbarShadowOnScrollController.attach()
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        toolbarShadowOnScrollController.detach()
    }

    /**
     * The controller is created in onViewCreated, and release here ends its use for this view.
     */
    override fun onDestroyView() {
        // Runs before super.onDestroyView, while the views the controller was given still exist.
        toolbarShadowOnScrollController.release()
        super.onDestroyView()
    }

    companion object {
        /**
         * A null args bundle is allowed; the fragment then opens no chat from a message id.
         */
        fun newInstance(args: Bundle?): MessagesFragment {
            return MessagesFragment().apply {
                arguments = args
            }
        }
    }
}
