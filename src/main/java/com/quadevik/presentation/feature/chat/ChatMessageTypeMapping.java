/*
 * Maps each listed ChatMessageType ordinal to a small case number, TEXT through LOADING as 1 to 5,
 * so a switch can branch on an int read from this table.
 */
package com.quadevik.presentation.feature.chat;

import com.quadevik.domain.entities.chats.ChatMessageType;

public final class ChatMessageTypeMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[ChatMessageType.values().length];

    static {
        $EnumSwitchMapping$0[ChatMessageType.TEXT.ordinal()] = 1;
        $EnumSwitchMapping$0[ChatMessageType.DATE.ordinal()] = 2;
        $EnumSwitchMapping$0[ChatMessageType.SYSTEM.ordinal()] = 3;
        $EnumSwitchMapping$0[ChatMessageType.ATTACHMENT_MATCH.ordinal()] = 4;
        $EnumSwitchMapping$0[ChatMessageType.LOADING.ordinal()] = 5;
    }
}
