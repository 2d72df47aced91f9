/*
 * Drives a chat screen: UI actions go into an inner action handler, which calls use cases through
 * executeUseCase and sends their results back to the view model's handlers. Those handlers rebuild
 * the shared state: the current chat, the pages holder and a flat messageItems list. The list runs
 * newest first, with each date label placed after its group of messages and a Loading item at the
 * end while a page is being fetched. Loading a chat starts a chain: reset unread, seed the list
 * with the pivot's last message, then dispatch GetNextMessagesPage. Outgoing messages are shown
 * locally before sending and are matched to the server reply by tempId.
 */
package com.quadevik.presentation.feature.chat

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.draranor.presentation.base.EffectViewModel
import com.quadevik.domain.date.DateTimeUtils
import com.quadevik.domain.chats.delete.DeleteChatMessagesParams
import com.quadevik.domain.chats.delete.DeleteChatMessagesUseCase
import com.quadevik.domain.chats.get.GetChatByIdParams
import com.quadevik.domain.chats.get.GetChatByIdUseCase
import com.quadevik.domain.chats.get.GetChatByMatchIdParams
import com.quadevik.domain.chats.get.GetChatByMemberIdParams
import com.quadevik.domain.chats.get.GetOrCreateMatchChatUseCase
import com.quadevik.domain.chats.get.GetOrCreatePeerChatUseCase
import com.quadevik.domain.chats.messages.GetChatMessagesParams
import com.quadevik.domain.chats.messages.GetChatMessagesUseCase
import com.quadevik.domain.chats.messages.RenewChatLastReadMessageParams
import com.quadevik.domain.chats.messages.RenewChatLastReadMessageUseCase
import com.quadevik.domain.chats.messages.ResetChatUnreadMessagesParams
import com.quadevik.domain.chats.messages.ResetChatUnreadMessagesUseCase
import com.quadevik.domain.chats.messages.SendChatTextMessageParams
import com.quadevik.domain.chats.messages.SendChatTextMessageUseCase
import com.quadevik.domain.chats.messages.UpdateLastReadMessageParams
import com.quadevik.domain.chats.messages.DeleteChatMessageUseCase
import com.quadevik.domain.entities.chats.Chat
import com.quadevik.domain.entities.chats.ChatId
import com.quadevik.domain.entities.chats.ChatMessage
import com.quadevik.domain.entities.chats.ChatMessageDateTime
import com.quadevik.domain.entities.chats.ChatMessageId
import com.quadevik.domain.entities.chats.ChatMessageType
import com.quadevik.domain.entities.chats.ChatMessagesPage
import com.quadevik.domain.entities.chats.ChatType
import com.quadevik.domain.entities.match.MatchId
import com.quadevik.domain.error.IFailure
import com.quadevik.domain.interactors.holder.GetChatUseCase
import com.quadevik.domain.interactors.holder.HoldChatUseCase
import com.quadevik.domain.interactors.holder.HoldMatchUseCase
import com.quadevik.domain.interactors.holder.HoldUserUseCase
import com.quadevik.domain.usecase.chat.DeserializeChatMessageParams
import com.quadevik.domain.usecase.chat.DeserializeChatMessageUseCase
import com.quadevik.domain.usecase.match.GetMatchByIdParams
import com.quadevik.domain.usecase.match.GetMatchByIdUseCase
import com.quadevik.presentation.core.FailureHandler
import com.quadevik.scala.data.chat.ChatMemberUtils
import com.quadevik.scala.data.chat.DateUtils2
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.CoroutineContext

/**
 * Use cases that only the action handler needs are passed through to it; the ones kept as private
 * properties are called from the view model's own result handlers.
 */
class ChatMessagesViewModel(
    appContext: Context,
    failureHandler: FailureHandler,
    baseContext: CoroutineContext,
    initialState: ChatMessagesState = ChatMessagesState(),

    userHoldUseCase: HoldUserUseCase,
    chatHoldUseCase: HoldChatUseCase,
    chatRestoreUseCase: GetChatUseCase,
    getChatByIdUseCase: GetChatByIdUseCase,
    getChatByMatchIdUseCase: GetOrCreateMatchChatUseCase,
    getChatByMemberIdUseCase: GetOrCreatePeerChatUseCase,
    getChatMessagesPageUseCase: GetChatMessagesUseCase,
    private val resetChatUnreadMessagesUseCase: ResetChatUnreadMessagesUseCase,
    private val deserializeChatMessageUseCase: DeserializeChatMessageUseCase,
    private val renewChatLastReadMessageUseCase: RenewChatLastReadMessageUseCase,
    private val updateLastReadMessageUseCase: DeleteChatMessageUseCase,
    sendChatTextMessageUseCase: SendChatTextMessageUseCase,
    getMatchByIdUseCase: GetMatchByIdUseCase,
    matchHoldUseCase: HoldMatchUseCase,
    deleteChatMessagesUseCase: DeleteChatMessagesUseCase
) : EffectViewModel<ChatInfoState, ChatMessagesState, ChatAction, ChatEffect>(
    failureHandler = failureHandler,
    baseContext = baseContext,
    initialState = initialState
) {
    /**
     * The handler is an inner class, so it reads and updates this view model's state directly and
     * reaches the outer result handlers by qualified this.
     */
    override val actionHandler: (ChatAction) -> Unit =
        ChatMessagesActionHandler(
            chatRestoreUseCase,
            getChatByMatchIdUseCase,
            getChatByMemberIdUseCase,
            getChatByIdUseCase,
            getChatMessagesPageUseCase,
            sendChatTextMessageUseCase,
            chatHoldUseCase,
            userHoldUseCase,
            getMatchByIdUseCase,
            matchHoldUseCase,
            deleteChatMessagesUseCase
        )

    /**
     * Each action maps to one use-case call. Success callbacks come from lambdaHolder or from
     * inline lambdas that emit a ChatEffect.
     */
    private inner class ChatMessagesActionHandler(
        private val chatRestoreUseCase: GetChatUseCase,
        private val getChatByMatchIdUseCase: GetOrCreateMatchChatUseCase,
        private val getChatByMemberIdUseCase: GetOrCreatePeerChatUseCase,
        private val getChatByIdUseCase: GetChatByIdUseCase,
        private val getChatMessagesPageUseCase: GetChatMessagesUseCase,
        private val sendChatTextMessageUseCase: SendChatTextMessageUseCase,
        private val chatHoldUseCase: HoldChatUseCase,
        private val userHoldUseCase: HoldUserUseCase,
        private val getMatchByIdUseCase: GetMatchByIdUseCase,
        private val matchHoldUseCase: HoldMatchUseCase,
        private val deleteChatMessagesUseCase: DeleteChatMessagesUseCase
    ) : (ChatAction) -> Unit {
        // All three ways of getting a chat (from the holder, by match id, by member id, or by id)
        // share these callbacks, so they all end in the same handleGetChatResult.
        private val lambdaHolder = ChatMemberLambdaHolder()

        override fun invoke(action: ChatAction) {
            handleAction(action)
        }

        // Any action type not listed here is ignored.
        private fun handleAction(action: ChatAction) {
            when (action) {
                is ChatAction.Initialize -> getChatFromHolder()
                is ChatAction.GetChatMatch -> getChatMatch(action)
                is ChatAction.GetChatByMemberId -> getChatByMemberId(action)
                is ChatAction.GetChatById -> getChatById(action)
                is ChatAction.OnScreenResume -> getNextMessagesPageIfNeed()
                is ChatAction.GetNextMessagesPage -> getNextMessagesPage(action)
                is ChatAction.OnSendClick -> sendMessage(action.message)
                is ChatAction.OnIncomingMessage -> {
                    handleIncomingMessage(
                        action.dataBody,
                        action.showNotification,
                        action.intent
                    )
                }
                is ChatAction.OnRetry -> retageChat()
                is ChatAction.OnAttachClick -> showChatInfo()
                is ChatAction.OnAttachmentMatchClick -> showMatchInfo(action.chatMessage)
                is ChatAction.OnMessageDeleteClick -> deleteMessages(action)
                else -> { /* do nothing */
                }
            }
        }

        private inner class ChatMemberLambdaHolder {
            /**
             * A null chat from a use case is dropped silently, so no state change or page load
             * happens in that case.
             */
            val handleGetChatResult: (chat: Chat?) -> Unit = { chat: Chat? ->
                chat?.let { this@ChatMessagesViewModel.handleGetChatResult(it) }
            }
            val handleGetChatMessagesPageResult: (result: ChatMessagesPage) -> Unit = { result ->
                this@ChatMessagesViewModel.handleGetChatMessagesPageResult(result)
            }
            val handleSendChatMessageResult: (result: ChatMessage) -> Unit = { result ->
                this@ChatMessagesViewModel.handleSendChatMessageResult(result)
            }
        }

        // Does nothing when no chat has been loaded yet. Otherwise it stores the current chat
        // through chatHoldUseCase and emits Refresh only after that succeeds.
        private fun retageChat() {
            state.chat?.let { chat ->
                executeUseCase(chatHoldUseCase, chat) { _ ->
                    emitEffect(ChatEffect.Refresh)
                }
            }
        }

        // On success, the effect carries the list index from the action so the UI can remove that
        // row. On failure, the failure's errorMessage is shown as a toast and the message list is
        // left as it is.
        private fun deleteMessages(action: ChatAction.OnMessageDeleteClick) {
            executeUseCase(
                deleteChatMessagesUseCase,
                DeleteChatMessagesParams(
                    chatID = action.chatId,
                    action.messaagesId
                ),
                { emitEffect(ChatEffect.OnMessageDeleted(action.index)) },
                { failure, _ -> emitEffect(ChatEffect.ShowToast("${failure.errorMessage}")) }
            )
        }

        // The message's targetId is treated as a match id. The calls are nested: the match is
        // fetched, then held, and only then is ShowMatchInfo emitted. A failure at either step
        // stops the chain before the effect.
        private fun showMatchInfo(chatMessage: ChatMessage) {
            val matchId = MatchId(chatMessage.targetId)
            executeUseCase(getMatchByIdUseCase,
                GetMatchByIdParams(matchId)) { match ->
                    executeUseCase(matchHoldUseCase, match) { _ ->
                        emitEffect(ChatEffect.ShowMatchInfo(match))
                    }
            }
        }

        // Reads the chat from the holder with no parameters. The result goes through the shared
        // null-ignoring callback.
        private fun getChatFromHolder() {
            executeUseCase(
                chatRestoreUseCase,
                params = Unit,
                onSuccess = lambdaHolder.handleGetChatResult
            )
        }

        // Returns early when no chat is loaded yet.
        private fun showChatInfo() {
            val chat = state.chat ?: return
            showChat(chat)
        }

        // In a peer-to-peer chat, the other member is held and then shown. If findOtherMember
        // returns null, nothing happens. Any other chat type is held and the screen scrolls to the
        // bottom.
        private fun showChat(chat: Chat) {
            if (chat.type == ChatType.PEER_TO_PEER) {
                ChatMemberUtils.findOtherMember(chat.members)?.let {
                    executeUseCase(
                        userHoldUseCase,
                        it
                    ) { _ ->
                        emitEffect(ChatEffect.ShowMemberInfo(it))
                    }
                }
            } else {
                executeUseCase(
                    chatHoldUseCase,
                    chat,
                ) { _ ->
                    emitEffect(ChatEffect.ScrollToBottom)
                }
            }
        }

        // Gets or creates the chat for a match. The result follows the same path as every other
        // way of loading a chat.
        private fun getChatMatch(action: ChatAction.GetChatMatch) {
            logger.logDebug(tag, "ChatMessagesAction.GetChatMatch -> matchId: ${action.matchId}")
            executeUseCase(
                getChatByMatchIdUseCase,
                GetChatByMatchIdParams(action.matchId),
                lambdaHolder.handleGetChatResult
            )
        }

        private fun getChatById(action: ChatAction.GetChatById) {
            logger.logDebug(tag, "ChatMessagesAction.GetChatById -> chatId: ${action.chatId}")
            executeUseCase(
                getChatByIdUseCase,
                GetChatByIdParams(action.chatId),
                lambdaHolder.handleGetChatResult
            )
        }

        private fun getChatByMemberId(action: ChatAction.GetChatByMemberId) {
            logger.logDebug(tag, "ChatMessagesAction.GetChatByMemberId -> memberId: ${action.memberId}")
            executeUseCase(
                getChatByMemberIdUseCase,
                GetChatByMemberIdParams(action.memberId),
                lambdaHolder.handleGetChatResult
            )
        }

        // Guarded on two flags: nothing is fetched on the last page or while a request is running.
        // This keeps repeated resumes from starting overlapping loads.
        private fun getNextMessagesPageIfNeed() {
            if (!state.pagesHolder.isLastPage && !state.requestInProgress) {
                logger.logDebug(
                    tag,
                    "ChatMessagesAction.OnScrolledToLastItem -> get next page"
                )
                // If no chat is loaded, returns after logging and before setting
                // requestInProgress, so a later call can still try.
                val chat = state.chat ?: return

                // A Loading item is appended to the end of the list, which is where older messages
                // go. It is removed again in handleGetChatMessagesPageResult or in handleFailure.
                val items = state.messageItems.toMutableList()
                items.add(ChatItem.Loading)
                updateState(state.copy(requestInProgress = true, messageItems = items))
                val lastMessageId = state.pagesHolder.lastMessageId
                executeUseCase(
                    getChatMessagesPageUseCase,
                    GetChatMessagesParams(chat.id, state.pagesHolder.lastMessageId),
                    lambdaHolder.handleGetChatMessagesPageResult
                )
            }
        }

        // Dispatched by handleGetChatResult with the chat id and the seeded last message id. It
        // marks requestInProgress so getNextMessagesPageIfNeed won't start a second load while
        // this one runs.
        private fun getNextMessagesPage(action: ChatAction.GetNextMessagesPage) {
            logger.logDebug(tag, "ChatMessagesAction.OnScrolledToLastItem -> get first page")
            setState(state.copy(requestInProgress = true))

            executeUseCase(
                getChatMessagesPageUseCase,
                GetChatMessagesParams(action.chatId, action.lastMessageId),
                lambdaHolder.handleGetChatMessagesPageResult
            )
        }

        // sendTextMessage returns null when no page is loaded. In that case nothing is sent.
        // Otherwise the message is already on screen as unsent before the send use case runs.
        private fun sendMessage(message: String) {
            state.chat?.let {
                this@ChatMessagesViewModel.sendTextMessage(it.id, message)?.let { chatMessage ->
                    executeUseCase(
                        sendChatTextMessageUseCase,
                        SendChatTextMessageParams(it.id, chatMessage),
                        lambdaHolder.handleSendChatMessageResult
                    )
                }
            }
        }
    }

    /**
     * Finds the outgoing text item whose tempId matches the server reply, replaces it in place
     * with a sent copy, and records that message as the chat's last read message. Only the first
     * match is replaced.
     */
    private fun handleSendChatMessageResult(chatMessage: ChatMessage) {
        logger.logDebug(tag, "handleSendChatMessageResult -> chatMessage.id: ${chatMessage.id}")
        val items = state.messageItems.toMutableList()
        for (i in items.indices) {
            val messageItem = items[i]
            if (messageItem is ChatItem.TextMessageOutcome) {
                if (messageItem.message.tempId == chatMessage.tempId) {
                    items.removeAt(i)
                    val updatedMessage = chatMessage.copy(isSent = true)
                    items.add(i, messageItem.copy(message = updatedMessage))
                    state.chat?.let {
                        it.id?.let { chatId ->
                            executeUseCase(
                                renewChatLastReadMessageUseCase,
                                RenewChatLastReadMessageParams(chatId, updatedMessage)
                            )
                        }
                    }
                    break
                }
            }
        }
        // The counter is increased and Reload is emitted even when no matching item was found.
        updateState(
            state.copy(
                counter = state.counter + 1,
                messageItems = items
            )
        )
        emitEffect(ChatEffect.Reload)
    }

    /**
     * Clears the Loading footer and requestInProgress before the base handling runs. Without this,
     * a failed page load would leave the spinner visible and block getNextMessagesPageIfNeed for
     * good.
     */
    override fun handleFailure(failure: IFailure, retryAction: (() -> Unit)?) {
        logger.logDebug(tag, "handleFailure -> failure: $failure")
        val items = state.messageItems.toMutableList()
        if (items.isNotEmpty() && items.last() is ChatItem.Loading) {
            items.removeAt(items.size - 1)
        }
        setState(state.copy(requestInProgress = false, messageItems = items))
        super.handleFailure(failure, retryAction)
    }

    /**
     * Starts a fresh list for this chat. It resets the unread count, marks the pivot's last
     * message as read, and seeds both the pages holder and the list with that one message.
     */
    private fun handleGetChatResult(chat: Chat) {
        logger.logDebug(tag, "handleGetChatResult -> chatId: ${chat.id}")
        executeUseCase(resetChatUnreadMessagesUseCase, ResetChatUnreadMessagesParams(chat.id))

        chat.pivot.lastMessage?.let { lastMessage ->
            updateLastReadMessage(chat.id, lastMessage)
        }

        // With a last message m, the list becomes [m, Date(m's label), Loading] and paging
        // continues from m's id. With no last message, it is just [Loading] and paging starts from
        // a null id.
        var messagesPage = ChatMessagesPage()
        val items = mutableListOf<ChatItem>()
        var lastMessageId: ChatMessageId? = null
        chat.pivot.lastMessage?.let {
            messagesPage = messagesPage.copy(
                messages = mutableListOf(it),
                dateKeys = mutableSetOf(it.dateTime.date)
            )
            items.add(it.toChatItem())
            items.add(ChatItem.Date(it.dateTime.dateFormatted))
            lastMessageId = it.id
        }
        items.add(ChatItem.Loading)
        state.pagesHolder.setPage(messagesPage)

        updateState(state.copy(chat = chat, messageItems = items))
        // Goes through dispatchAction rather than a direct call, so the first page load follows
        // the same GetNextMessagesPage path as later loads.
        dispatchAction(ChatAction.GetNextMessagesPage(chat.id, lastMessageId))
    }

    /**
     * Merges a loaded page of older messages into the end of the list. It first removes the
     * Loading footer.
     */
    private fun handleGetChatMessagesPageResult(page: ChatMessagesPage) {
        runBlocking {
            logger.logDebug(tag, "handleGetChatMessagesPageResult -> page.messages.size: ${page.messages.size}")
            val items = state.messageItems.toMutableList()
            if (items.isNotEmpty() && items.last() is ChatItem.Loading) {
                items.removeAt(items.size - 1)
            }
            if (page.messages.isNotEmpty()) {
                // If the trailing date label matches the page's first message, that label is
                // removed so the same-date messages continue the group and the label is added once
                // after them. Example: [m5, Date(A), Loading] with page [m4 (A), m3 (B)] becomes
                // [m5, m4, Date(A), m3, Date(B)] when key A sorts above key B.
                if (items.isNotEmpty()){
                    val chatDate = page.messages.first().dateTime.dateFormatted
                    val dateItem = items.last()
                    if (dateItem is ChatItem.Date && dateItem.text == chatDate) {
                        items.removeAt(items.size - 1)
                    }
                }
                // Messages are grouped by their raw date key. Within a group they keep the page
                // order.
                val messages = HashMap<String, MutableList<ChatMessage>>()
                page.messages.forEach {
                    if (messages.containsKey(it.dateTime.date)) {
                        val list = messages[it.dateTime.date]
                        list?.add(it)
                    } else {
                        val list = mutableListOf(it)
                        messages.put(it.dateTime.date, list)
                    }
                }
                // Groups are emitted in descending string order of the date key, each followed by
                // one Date item built from its first message's formatted date.
                val keys = messages.keys.sortedDescending()
                keys.forEach { key ->
                    val list = messages[key]
                    if (list != null) {
                        items.addAll(
                            list.map { msg ->
                                msg.toChatItem()
                            }
                        )
                        val date = list[0].dateTime.dateFormatted
                        items.add(ChatItem.Date(date))
                    }
                }
            }
            // The page is added to the holder even when it is empty. requestInProgress is cleared
            // so the next load can start.
            state.pagesHolder.addPage(page)
            updateState(
                state.copy(
                    messageItems = items,
                    requestInProgress = false
                )
            )
        }
    }

    /**
     * There are three cases. A non-empty body is parsed into a message. An empty body with
     * showNotification set emits the given intent, and only if the intent is non-null. Any other
     * case is only logged.
     */
    private fun handleIncomingMessage(dataBody: String, showNotification: Boolean, intent: Intent?) {
        if (!TextUtils.isEmpty(dataBody)) {
            this@ChatMessagesViewModel.executeUseCase(
                deserializeChatMessageUseCase,
                DeserializeChatMessageParams(dataBody)
            ) { chatMessage ->
                logger.logDebug(tag, "handleIncomingMessage -> chatMessage: $chatMessage")

                val chatId = chatMessage.chatId
                // A message for the open chat is put at the top of the list and marked as read. A
                // message with a null chatId, or for another chat, becomes an in-app notification
                // instead.
                if (chatId != null && chatId == state.chat?.id) {
                    this@ChatMessagesViewModel.addLocalMessage(chatMessage)
                    this@ChatMessagesViewModel.updateLastReadMessage(chatId, chatMessage)
                } else {
                    logger.logDebug(tag, "handleIncomingMessage -> showInAppNotification...")
                    emitEffect(ChatEffect.ShowInAppNotification(chatMessage))
                }
            }
        } else if (showNotification) {
            logger.logDebug(tag, "handleIncomingMessage -> 2 showNotification...")
            intent?.let { emitEffect(ChatEffect.ShowNotification(it)) }
        } else {
            logger.logDebug(tag, "handleIncomingMessage -> don't showNotification...")
        }
    }

    /**
     * Dismiss is emitted only when the message was actually added to the list.
     */
    private fun sendTextMessage(chatId: ChatId, message: String): ChatMessage? {
        return prependToPage(buildTextMessage(chatId, message))?.also {
            emitEffect(ChatEffect.Dismiss)
        }
    }

    /**
     * Retry is emitted even when prependToPage returned null because no page was loaded.
     */
    private fun addLocalMessage(chatMessage: ChatMessage) {
        prependToPage(chatMessage)
        emitEffect(ChatEffect.Retry)
    }

    private fun updateLastReadMessage(chatId: ChatId, chatMessage: ChatMessage) {
        logger.logDebug(
            tag,
            "updateLastReadMessage -> chatId: $chatId, messageId: ${chatMessage.id}"
        )
        executeUseCase(
            updateLastReadMessageUseCase,
            UpdateLastReadMessageParams(chatId, chatMessage)
        )
    }

    /**
     * Returns null and changes nothing until a page exists in the holder. Items are inserted at
     * index 0, so the date label ends up just below the new message.
     */
    private fun prependToPage(message: ChatMessage): ChatMessage? {
        val page = state.pagesHolder.page ?: return null
        val items = state.messageItems.toMutableList()
        // A date label is inserted only if the new message's formatted date differs from the
        // newest message in the page. If the page has no messages, no label is added.
        if (page.messages.isNotEmpty()) {
            val chatDate = page.messages.first().dateTime.dateFormatted
            if (message.dateTime.dateFormatted != chatDate) {
                items.add(0, ChatItem.Date(message.dateTime.dateFormatted))
            }
        }
        items.add(0, message.toChatItem())
        // Also changes the page's message list in place, so the next comparison uses this message
        // as the newest.
        page.messages.add(0, message)

        updateState(state.copy(messageItems = items))
        return message
    }

    /**
     * Builds a local, unsent outgoing message stamped with the current UTC time. When the UTC
     * string is null, an empty string is parsed for createdAt and updatedAt.
     */
    private fun buildTextMessage(chatId: ChatId, text: String): ChatMessage {
        val utcDateTime = DateUtils2.getCurrentUtcDateTime()
        val date = DateUtils2.formatDate(utcDateTime)
        val dateFormatted = DateUtils2.formatMonthDay(utcDateTime)
        val time = DateUtils2.formatTime(utcDateTime)
        val dateTime = ChatMessageDateTime(
            date = date,
            dateFormatted = dateFormatted,
            dateFormattedShort = time,
            timeFormatted = time,
            createdAt = DateTimeUtils.formatter.parseUtcDate(utcDateTime ?: ""),
            updatedAt = DateTimeUtils.formatter.parseUtcDate(utcDateTime ?: "")
        )
        // The same value is used for id and tempId. handleSendChatMessageResult matches on tempId
        // to replace this local item with the server's copy.
        val tempMessageId = ChatMessageId(System.currentTimeMillis().toInt())
        return ChatMessage(
            id = tempMessageId,
            tempId = tempMessageId,
            chatId = chatId,
            type = ChatMessageType.TEXT,
            data = text,
            dateTime = dateTime,
            isCurrentUserMessage = true,
            isSent = false
        )
    }
}
