/*
 * Names the three kinds of row a chat info list can show.
 */
package com.quadevik.presentation.feature.chat.info

enum class ChatInfoSection {
    GENERAL,
    LABEL,
    MEMBER
}
