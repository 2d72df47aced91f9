package com.quadevik.presentation.feature.main.messages

interface MessagesState {
    /**
     * Nullable, so readers must handle null as well as true and false.
     */
    val items : List<MessageItem>
    val isLoading : Boolean?
}
