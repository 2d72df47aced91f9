/*
 * Carries the match whose active players a chat is created for.
 */
package com.quadevik.domain.chat.create

import com.quadevik.domain.entities.match.IMatch

data class CreateMatchChatParams(val match: IMatch)
