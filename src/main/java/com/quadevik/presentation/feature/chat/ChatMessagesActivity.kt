/*
 * Hosts one chat screen. The companion builds launch intents whose TYPE extra (DEFAULT, ID, MATCH
 * or USER) onCreate turns into the matching ChatAction for ChatMessagesViewModel. The view model
 * answers through two channels, both observed in observeViewModel. The first is liveState, whose
 * chat and message items are bound into the header and ChatMessagesAdapter. The second is the
 * stream from startCollectors, whose ChatEffect values trigger one-off UI work such as toasts,
 * scrolling, dialogs and navigation. User input goes back through dispatchAction, and intents for
 * incoming messages reach handleChatMessage and are forwarded as OnIncomingMessage.
 */
package com.quadevik.presentation.feature.chat

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText
import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.entities.chats.ChatId
import com.quadevik.domain.entities.chats.ChatMessage
import com.quadevik.domain.entities.chats.ChatType
import com.quadevik.domain.entities.chats.Sender
import com.quadevik.domain.entities.match.MatchId
import com.quadevik.domain.entities.user.UserId
import com.quadevik.presentation.R
import com.quadevik.presentation.feature.chat.info.ChatInfoActivity
import com.quadevik.presentation.feature.chat.settings.ChatSettingsFragment
import com.quadevik.presentation.support.DialogHelper
import com.quadevik.presentation.support.ImageLoader
import com.quadevik.presentation.support.NotificationHelper
import com.quadevik.presentation.utils.WindowInsetsHelper
import com.quadevik.presentation.core.BaseNotificationActivity
import com.quadevik.presentation.view.dpToPx
import com.quadevik.presentation.view.hideKeyboard
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.view.showDialog
import com.quadevik.presentation.view.showToastText
import com.quadevik.presentation.view.singleClickListener
import com.quadevik.scala.data.callback2.ActionTask
import com.quadevik.scala.data.chat.ChatMemberUtils

import de.hdodenhof.circleimageview.CircleImageView

import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Receives ChatMessagesAdapter callbacks through ChatAdapterListener. onCreate sets
 * adapter.listener to this, so onMatchClick and onMessageLongClick arrive here.
 */
class ChatMessagesActivity : BaseNotificationActivity(), ChatMessagesAdapter.ChatAdapterListener {
    /**
     * Every builder here targets this activity and sets the TYPE extra that onCreate reads. The
     * ids are stored as raw Int values taken from their wrapper types.
     */
    companion object launcher {
        /**
         * Goes through createIntent, so the started intent also carries START_NEW_CHAT set to
         * true.
         */
        fun start(activity: Activity, chatId: ChatId) {
            activity.startActivity(createIntent(activity, chatId))
        }

        /**
         * onCreate reads MATCH_ID as an Int with default 0 and dispatches GetChatMatch with it.
         */
        fun startForMatch(activity: Activity, matchId: MatchId) {
            // Create intent
            val intent = Intent(activity, ChatMessagesActivity::class.java)
            // Put type
            intent.putExtra("com.quadevik.scala.TYPE", "MATCH")
            // Put match id
            intent.putExtra("com.quadevik.scala.MATCH_ID", matchId.value)
            // Start ChatMessagesActivity
            activity.startActivity(intent)
        }

        /**
         * onCreate reads USER_ID as an Int with default 0 and dispatches GetChatByMemberId with
         * it.
         */
        fun startForUser(activity: Activity, chatParticipantId: UserId) {
            // Create intent
            val intent = Intent(activity, ChatMessagesActivity::class.java)
            // Put type
            intent.putExtra("com.quadevik.scala.TYPE", "USER")
            // Put user id
            intent.putExtra("com.quadevik.scala.USER_ID", chatParticipantId.value)
            // Start ChatMessagesActivity
            activity.startActivity(intent)
        }

        /**
         * Also used by openChatFromIntent and, through start, by the in-app notification tap. The
         * START_NEW_CHAT flag set here is what onNewIntent checks before it starts the screen
         * again with the same chat id.
         */
        fun createIntent(context: Context, chatId: ChatId): Intent {
            // Create intent
            val intent = Intent(context, ChatMessagesActivity::class.java)
            // Put start new chat flag
            intent.putExtra("com.quadevik.scala.START_NEW_CHAT", true)
            // Put type
            intent.putExtra("com.quadevik.scala.TYPE", "ID")
            // Put chat id
            intent.putExtra("com.quadevik.scala.CHAT_ID", chatId.value)
            // Return intent
            return intent
        }

        /**
         * Launched for a result with request code 1015, so the reply goes to the fragment's
         * onActivityResult. The DEFAULT type makes onCreate dispatch Initialize with no id.
         */
        fun launchFromFragment(fragment: Fragment) {
            // Create intent
            val intent = Intent(fragment.context, ChatMessagesActivity::class.java)
            // Put type
            intent.putExtra("com.quadevik.scala.TYPE", "DEFAULT")
            // Start ChatMessagesActivity for result
            fragment.startActivityForResult(intent, 1015)
        }
    }

    /**
     * Resolved through Koin on first access, which happens inside observeViewModel during
     * onCreate. The view model therefore exists before any action is dispatched.
     */
    private val viewModel by lazy { getViewModel<ChatMessagesViewModel>() }
    /**
     * Assigned in onCreate before it is registered. Its own body refers to it so it can unregister
     * itself after the first layout pass, and onDestroy removes it again.
     */
    private lateinit var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
    private lateinit var adapter: ChatMessagesAdapter

    /**
     * Must run before the intent-driven action at the end of onCreate, so the state and effects
     * produced by that action already have observers.
     */
    private fun observeViewModel() {
        // Observe live state
        observe(viewModel.liveState) { state ->
            val (chat, messages) = state.chat to state.messageItems
            // Bind chat and messages only when a chat is present
            chat?.let {
                // Runs on every state that carries a chat, so header bindings and click listeners
                // are applied again each time. A state with a null chat leaves both the header and
                // the list unchanged, even if it has messages.
                bindChat(it)
                // Bind messages
                adapter.setData(messages)
                // Logs the whole message list's toString under tag CHAT for every state that has a
                // chat.
                Log.d("CHAT", messages.toString())
            }
        }

        // Observe effects
        observe(viewModel.startCollectors()) {
            // Effects are one-off events, unlike liveState, and each branch below acts once per
            // emitted effect.
            when (it) {
                is ChatEffect.ShowToast -> {
                    showToastText(it.message)
                }

                is ChatEffect.ShowInAppNotification -> {
                    // Delegates to showInAppNotification, which drops messages that have no
                    // sender.
                    showInAppNotification(it.chatMessage)
                }

                is ChatEffect.ShowNotification -> {
                    // Does not open the chat here. It posts a system notification built from the
                    // effect intent's extras.
                    openChatFromIntent(it.intent)
                }

                is ChatEffect.Dismiss -> {
                    // Reset message text
                    findViewById<TextInputEditText>(R.id.messageEt).setText("")
                    // Scroll to bottom
                    findViewById<RecyclerView>(R.id.messageRv).smoothScrollToPosition(0)
                }

                is ChatEffect.Reload -> {
                    // Handler() binds to the looper of the calling thread, here the main thread,
                    // and the scroll runs 100 ms later. Position 0 is the newest message because
                    // the layout manager is reversed.
                    Handler().postDelayed({
                        // Scroll to bottom
                        findViewById<RecyclerView>(R.id.messageRv).smoothScrollToPosition(0)
                    }, 100)
                }

                is ChatEffect.Retry -> {
                    Handler().postDelayed({
                        // Scroll to bottom
                        findViewById<RecyclerView>(R.id.messageRv).smoothScrollToPosition(0)
                    }, 100)
                }

                is ChatEffect.OnMessageDeleted -> {
                    // The index is the one passed to onMessageLongClick and carried through
                    // OnMessageDeleteClick.
                    adapter.removeItem(it.index)
                }

                is ChatEffect.Refresh -> {
                    // Shows ChatSettingsFragment as a dialog through the showDialog extension.
                    showDialog(ChatSettingsFragment.newInstance())
                }

                is ChatEffect.ScrollToBottom -> {
                    // Opens ChatInfoActivity; this branch does no scrolling.
                    ChatInfoActivity.start(this)
                }

                is ChatEffect.ShowMemberInfo -> {
                    // Opens the profile for the id of the member carried by the effect.
                    navigator.openUserProfile(this, it.member.id())
                }

                is ChatEffect.ShowMatchInfo -> {
                    navigator.openMatchDetails(this)
                }
            }

        }
    }

    /**
     * Sends the typed message and is bound to sendBtn's click in onCreate. Text that is null or
     * has length 0 returns early, but whitespace such as " " has length 1 and is sent. The field
     * is cleared later, when the view model emits ChatEffect.Dismiss, not here.
     */
    private fun unregisterReceiver() {
        val messageEditText = findViewById<TextInputEditText>(R.id.messageEt)
        // Check message text is not empty!
        val messageText = messageEditText.text
        if (messageText == null || TextUtils.isEmpty(messageText)) return
        // Close keyboard
        hideKeyboard()
        // Send message
        val action = ChatAction.OnSendClick(messageText.toString())
        // The view model receives the raw text, including any surrounding whitespace.
        viewModel.dispatchAction(action)
    }

    /**
     * Builds a system notification from the effect intent. The title comes from the "title" extra
     * and the body from "message". The "id" extra, 0 when absent, serves both as the notification
     * id and as the ChatId of the tap intent. Example: id 42 gives notification 42, whose tap
     * intent opens chat 42 with TYPE ID.
     */
    private fun openChatFromIntent(intent: Intent) {
        // Parse chat data
        val title = intent.getStringExtra("title")
        val body = intent.getStringExtra("message")
        val chatIntent = createIntent(applicationContext, ChatId(intent.getIntExtra("id", 0)))
        chatIntent.putExtra("com.quadevik.scala.START_NEW_CHAT", true)
        // Show notification
        NotificationHelper.showNotification(applicationContext, title, body, intent.getIntExtra("id", 0), chatIntent)
    }

    /**
     * Shared by the peer and asset branches of bindChat. It shows avatarIv and hides all three
     * member slots and their backgrounds, the reverse of showMemberAvatars, so switching between
     * header layouts leaves no stale slots.
     */
    private fun showSingleAvatar(avatarUrl: String?) {
        // Show single avatar
        findViewById<CircleImageView>(R.id.avatarIv).visibility = View.VISIBLE
        // Hide multiple avatars
        findViewById<CircleImageView>(R.id.member1AvatarIv).visibility = View.GONE
        findViewById<CircleImageView>(R.id.member2AvatarIv).visibility = View.GONE
        findViewById<View>(R.id.member2AvatarBackground).visibility = View.GONE
        findViewById<CircleImageView>(R.id.member3AvatarIv).visibility = View.GONE
        findViewById<View>(R.id.member3AvatarBackground).visibility = View.GONE
        // Bind avatar
        ImageLoader.loadAvatar(avatarUrl, findViewById<CircleImageView>(R.id.avatarIv))
    }

    /**
     * Supplies rootLayout to BaseNotificationActivity through this override.
     */
    override fun getRootView2(): View {
        // Return root layout
        return findViewById<ConstraintLayout>(R.id.rootLayout)
    }

    /**
     * Order matters. The content view is set before any findViewById, and the adapter and layout
     * manager are attached before observeViewModel can push data. The TYPE dispatch comes last so
     * its results reach the observers. The global layout listener runs once after the first layout
     * pass, unregisters itself and pins messageRv's layout height to the pixel height measured
     * then, instead of its constraint-driven value.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Layout chat messages
        setContentView(R.layout.activity_chat_messages)
        // Back arrow
        findViewById<ImageView>(R.id.backArrowIv).setOnClickListener { onBackPressed() }
        // Adjust toolbar layout
        WindowInsetsHelper.applyInsets(this, findViewById<ConstraintLayout>(R.id.toolbarLayout))
        // Listener => Update RecyclerView height
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // Remove global listener
            findViewById<ConstraintLayout>(R.id.rootLayout).viewTreeObserver
                .removeOnGlobalLayoutListener(globalLayoutListener)
            // Get RecyclerView height
            val recyclerViewHeight = findViewById<RecyclerView>(R.id.messageRv).height
            // Fix RecyclerView height to its current height
            findViewById<RecyclerView>(R.id.messageRv).layoutParams.height = recyclerViewHeight
        }
        // Add listener
        findViewById<ConstraintLayout>(R.id.rootLayout).viewTreeObserver
            .addOnGlobalLayoutListener(globalLayoutListener)
        // Create adapter
        adapter = ChatMessagesAdapter()
        // Set before the adapter is attached, so clicks on the first bound items already reach
        // this activity.
        adapter.listener = this
        // Set adapter
        findViewById<RecyclerView>(R.id.messageRv).adapter = adapter
        // Layout manager
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, true)
        // Set layout manager
        findViewById<RecyclerView>(R.id.messageRv).layoutManager = layoutManager
        // Set adapter has fixed size
        findViewById<RecyclerView>(R.id.messageRv).setHasFixedSize(true)
        // On scroll listener
        findViewById<RecyclerView>(R.id.messageRv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // With reverseLayout set, the highest adapter position sits at the top of the screen,
            // so this fires when the oldest loaded message is visible. Example: with 20 items,
            // last visible position 19 equals 20 - 1 and OnScreenResume is dispatched. This
            // repeats for every scroll callback while that item stays visible. With an empty list
            // both sides are -1, so the condition also holds.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Parent
                super.onScrolled(recyclerView, dx, dy)
                // Request the next page once the last item is visible
                if (layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    userSession.logDebug(screenName, "onScrolled -> getNextPage...")
                    viewModel.dispatchAction(ChatAction.OnScreenResume)
                }
            }
        })
        // Item decoration
        val spacing1 = dpToPx(24)
        val spacing2 = dpToPx(24)
        val spacings1 = dpToPx(1)
        val spacings2 = dpToPx(1)
        val itemDecoration = ChatItemDecoration(0, spacing1, spacing2, spacings1, spacings2)
        // Add item decoration
        findViewById<RecyclerView>(R.id.messageRv).addItemDecoration(itemDecoration)
        // Disable send message button
        findViewById<ImageView>(R.id.sendBtn).isEnabled = false
        // On send button click
        findViewById<ImageView>(R.id.sendBtn).setOnClickListener { unregisterReceiver() }
        // On message edit text typing
        findViewById<TextInputEditText>(R.id.messageEt).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Unused
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Unused
            }

            // Changes the button only on transitions between empty and non-empty text. Typing the
            // first character enables it and tints it colorPrimary, and deleting the last one
            // disables it and tints it black_30_opacity. Edits in between, such as "a" to "ab",
            // leave it untouched because of the isEnabled checks.
            override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
                if (sequence.isEmpty()) {
                    if (findViewById<ImageView>(R.id.sendBtn).isEnabled) {
                        // Disable send button
                        findViewById<ImageView>(R.id.sendBtn).isEnabled = false
                        // Set custom color
                        val color = ContextCompat.getColor(this@ChatMessagesActivity, R.color.black_30_opacity)
                        findViewById<ImageView>(R.id.sendBtn).setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                    }
                } else if (!findViewById<ImageView>(R.id.sendBtn).isEnabled) {
                    // Enable send button
                    findViewById<ImageView>(R.id.sendBtn).isEnabled = true
                    // Set custom color
                    val color = ContextCompat.getColor(this@ChatMessagesActivity, R.color.colorPrimary)
                    findViewById<ImageView>(R.id.sendBtn).setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                }
            }
        })
        // Observers are registered before the intent is read, so an intent without TYPE, which
        // returns on the next line, still gets live state and effects.
        observeViewModel()
        // With no TYPE extra, no initial action is dispatched. An unknown TYPE value instead
        // finishes the activity.
        if (!intent.hasExtra("com.quadevik.scala.TYPE")) return
        // parse type
        val type = intent.getStringExtra("com.quadevik.scala.TYPE")
        when (type) {
            "DEFAULT" -> {
                viewModel.dispatchAction(ChatAction.Initialize)
            }

            "ID" -> {
                // Parse chat id
                val chatId = ChatId(intent.getIntExtra("com.quadevik.scala.CHAT_ID", 0))
                // A missing CHAT_ID extra falls back to 0 and is still dispatched as ChatId(0).
                // The MATCH and USER branches treat their ids the same way.
                viewModel.dispatchAction(ChatAction.GetChatById(chatId))
            }

            "MATCH" -> {
                // Parse match id
                val matchId = MatchId(intent.getIntExtra("com.quadevik.scala.MATCH_ID", 0))
                viewModel.dispatchAction(ChatAction.GetChatMatch(matchId))
            }

            "USER" -> {
                // Parse user id
                val userId = UserId(intent.getIntExtra("com.quadevik.scala.USER_ID", 0))
                viewModel.dispatchAction(ChatAction.GetChatByMemberId(userId))
            }

            else -> finish()
        }
    }

    /**
     * Also covers the case where the activity is destroyed before the first layout pass ran the
     * listener.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Remove global layout listener
        findViewById<ConstraintLayout>(R.id.rootLayout).viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * Only intents carrying CHAT_ID together with a true START_NEW_CHAT lead anywhere. They start
     * ChatMessagesActivity with TYPE ID and that chat id, which onCreate turns into GetChatById
     * when it creates an instance. The follow-up intent omits START_NEW_CHAT, so if it is itself
     * delivered here it starts nothing further. All other intents are only logged.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        userSession.logDebug(screenName, "onNewIntent...")
        // On start new chat?
        if (intent.hasExtra("com.quadevik.scala.CHAT_ID")) {
            // Parse chat id
            val chatId = intent.getIntExtra("com.quadevik.scala.CHAT_ID", 0)
            userSession.logDebug(screenName, "onNewIntent -> chatId: $chatId")
            if (intent.hasExtra("com.quadevik.scala.START_NEW_CHAT") && intent.getBooleanExtra("com.quadevik.scala.START_NEW_CHAT", false)) {
                userSession.logDebug(screenName, "onNewIntent -> start new ChatActivity...")
                // Create follow intent
                val startIntent = Intent(this, ChatMessagesActivity::class.java)
                // put type of
                startIntent.putExtra("com.quadevik.scala.TYPE", "ID")
                // set Chat
                startIntent.putExtra("com.quadevik.scala.CHAT_ID", chatId)
                // Start new Activity
                startActivity(startIntent)
            }
        }
    }

    /**
     * Chooses one of three header layouts. Peer-to-peer chats show the other member's avatar.
     * Other chats show the member count plus either the chat's own asset as a single avatar, when
     * assetUrl is non-empty, or three member slots. Example: a group of 5 with no assetUrl shows
     * the count 5 and the avatars at indices 0, 1 and 2.
     */
    private fun bindChat(chat: Chat) {
        // On members list click
        findViewById<ConstraintLayout>(R.id.membersLayoutIv).singleClickListener {
            // The members area dispatches OnAttachClick, and the more icon below dispatches
            // OnRetry.
            viewModel.dispatchAction(ChatAction.OnAttachClick)
        }
        // On more click
        findViewById<ImageView>(R.id.moreIv).singleClickListener {
            viewModel.dispatchAction(ChatAction.OnRetry)
        }
        // Title
        findViewById<TextView>(R.id.titleTv).text = chat.title
        // On chat is P2P
        if (chat.type == ChatType.PEER_TO_PEER) {
            showPeerAvatar(chat)
        } else {
            // Show member count
            findViewById<TextView>(R.id.participantsCountTv).visibility = View.VISIBLE
            // Bind members count
            findViewById<TextView>(R.id.participantsCountTv).text = getString(R.string.placeholder_chat_participants_count, chat.members.size)
            // Chat has its own asset?
            if (!TextUtils.isEmpty(chat.assetUrl)) {
                // Show asset avatar
                showAssetAvatar(chat)
            } else {
                // Show member avatars
                showMemberAvatars(chat)
            }
        }
    }

    /**
     * Chats that are not peer-to-peer but have an assetUrl reuse the single-avatar layout with
     * that url.
     */
    private fun showAssetAvatar(chat: Chat) {
        // Show single avatar
        showSingleAvatar(chat.assetUrl)
    }

    /**
     * All three slots are shown whatever the member count. Indices 0 to 2 go to
     * ChatMemberUtils.avatarUrlAt, which decides what a missing member yields.
     */
    private fun showMemberAvatars(chat: Chat) {
        // Hide single avatar
        findViewById<CircleImageView>(R.id.avatarIv).visibility = View.GONE
        // Show multiple avatars
        findViewById<CircleImageView>(R.id.member1AvatarIv).visibility = View.VISIBLE
        findViewById<CircleImageView>(R.id.member2AvatarIv).visibility = View.VISIBLE
        findViewById<View>(R.id.member2AvatarBackground).visibility = View.VISIBLE
        findViewById<CircleImageView>(R.id.member3AvatarIv).visibility = View.VISIBLE
        findViewById<View>(R.id.member3AvatarBackground).visibility = View.VISIBLE
        // Bind avatars
        ImageLoader.loadUserAvatar(ChatMemberUtils.avatarUrlAt(chat.members, 0), findViewById<CircleImageView>(R.id.member1AvatarIv))
        ImageLoader.loadUserAvatar(ChatMemberUtils.avatarUrlAt(chat.members, 1), findViewById<CircleImageView>(R.id.member2AvatarIv))
        ImageLoader.loadUserAvatar(ChatMemberUtils.avatarUrlAt(chat.members, 2), findViewById<CircleImageView>(R.id.member3AvatarIv))
    }

    /**
     * ChatMemberUtils.otherMemberAvatarUrl picks the url from the member list, and the result is
     * passed to ImageLoader.loadAvatar unchanged, even if it is null.
     */
    private fun showPeerAvatar(chat: Chat) {
        // Find peer avatar url
        val avatarUrl = ChatMemberUtils.otherMemberAvatarUrl(chat.members)
        // Show single avatar
        showSingleAvatar(avatarUrl)
    }

    /**
     * Overrides the base activity's hook for incoming chat message intents. Intents without a
     * "body" extra are logged and dropped. show_notification defaults to false, and the whole
     * intent travels with the action.
     */
    override fun handleChatMessage(intent: Intent) {
        userSession.logDebug(screenName, "onReceiveChatMessage...")
        // On intent has body extra?
        if (intent.hasExtra("body")) {
            // Parse message body
            val dataBody = intent.getStringExtra("body")
            // Parse show notification
            val showNotification = intent.getBooleanExtra("show_notification", false)
            viewModel.dispatchAction(ChatAction.OnIncomingMessage(dataBody, showNotification, intent))
        }
    }

    /**
     * Forwards an adapter tap on a match attachment to the view model as OnAttachmentMatchClick.
     */
    override fun onMatchClick(chatMessage: ChatMessage) {
        viewModel.dispatchAction(ChatAction.OnAttachmentMatchClick(chatMessage))
    }

    /**
     * Only outgoing text messages can be deleted; long clicks on any other item type return
     * without a dialog. The confirm button dispatches OnMessageDeleteClick with the adapter index,
     * the message's chatId and a one-element id list. chatId must be non-null at that point,
     * because the !! throws otherwise. Cancel dispatches nothing.
     */
    override fun onMessageLongClick(index: Int, chatMessage: ChatMessage, type: ChatItemType) {
        // On not supported message type
        if (type != ChatItemType.MESSAGE_TEXT_OUTCOME) return
        // Create message ids list
        val messageIds = ArrayList<Int>()
        // Add message id
        messageIds.add(chatMessage.id.value)
        // Show delete dialog
        DialogHelper.showDialog(this,
                // Parse delete message title
                getString(R.string.title_remove_chat_message),
                // Parse delete message body
                getString(R.string.placeholder_remove_chat_message),
                // Parse action text
                getString(R.string.action_delete_message), DialogInterface.OnClickListener { _, _ ->
            viewModel.dispatchAction(ChatAction.OnMessageDeleteClick(index, chatMessage.chatId!!, messageIds)) },
                // Parse cancel text
                getString(R.string.action_cancel), null, true)
    }

    /**
     * Shows a snackbar for a chat message. Messages without a sender are skipped, and a null
     * sender name or data becomes an empty string. Tapping the snackbar opens the message's chat
     * through start, which sets START_NEW_CHAT; when chatId is null the tap does nothing.
     */
    private fun showInAppNotification(chatMessage: ChatMessage) {
        // Log basic message data
        userSession.logDebug(screenName, "showInAppNotification -> message: $chatMessage")
        // On sender is null?
        val sender: Sender = chatMessage.sender ?: return
        // Show in-app notification
        showChatSnackbar(sender.name ?: "", chatMessage.data ?: "", object : ActionTask {
            // On run
            override fun run() {
                // On chat id not null?
                chatMessage.chatId?.let {
                    // Open chat
                    start(this@ChatMessagesActivity, it)
                }
            }
        })
    }
}
