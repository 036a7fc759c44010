/*
 * Draws one chat list entry by reading the item at the given index, treating it as a ChatMessage,
 * and passing it to MessageBubble with the current user's nickname.
 */
package com.renvano.parent.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.renvano.parent.data.models.ChatMessage
import com.renvano.parent.ui.viewmodel.AuthState

internal class ChatScreenItemContent(
    private val items: List<Any?>,
    private val authState: State<AuthState>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
            // The cast throws if the entry is not a ChatMessage, and an out-of-range index throws
            // as well.
            val item = items[index] as ChatMessage
            // Falls back to the fixed label when there is no user or the nickname is null.
            val nickName = authState.value.user?.nickname ?: "家长"
            MessageBubble(item, nickName)
    }
}
