/*
 * Holds one raw serialized message string for DeserializeChatMessageUseCase.
 */
package com.quadevik.domain.usecase.chat

data class DeserializeChatMessageParams(
    val serializedChatMessage : String
)
