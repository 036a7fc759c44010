package com.renvano.parent.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.renvano.parent.data.models.ChatMessage

/**
 * Draws one message bubble per index; every entry of items must be a ChatMessage, or the cast
 * throws.
 */
internal class ChatScreenItemContent(
    private val items: List<Any?>,
    private val authDelegate: State<ParentAuthViewModel>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
            val item = items[i] as ChatMessage
            // A missing user or a null nickname falls back to the fixed default name.
            val nickName = chatScreenAuth(authDelegate).user ?.nickname ?: "家长"
            MessageBubble(item, nickName)
    }
}
