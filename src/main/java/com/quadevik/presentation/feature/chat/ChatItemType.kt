package com.quadevik.presentation.feature.chat

/**
 * Each ChatMessageItem subclass passes exactly one of these as its state.
 */
enum class ChatItemType(){

    LOADING,
    DATE,
    MESSAGE_SYSTEM,
    MESSAGE_TEXT_INCOME,
    MESSAGE_TEXT_OUTCOME,
    ATTACHMENT_MATCH
}
