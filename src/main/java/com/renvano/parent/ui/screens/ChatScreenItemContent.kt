package com.renvano.parent.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.renvano.parent.data.models.ChatMessage

import kotlin.Unit
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

/**
 * Draws one message bubble per index; every entry of items must be a ChatMessage, or the cast
 * throws.
 */
internal class ChatScreenItemContent(
    private val items: List<Any?>,
    private val authDelegate: State<ParentAuthViewModel>
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(scope: LazyItemScope, i: Int, composer: Composer, i2: Int) {
        var i2 = i2
        sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma")
        // With no change bits from the caller for scope, 4 marks it changed and 2 unchanged.
        if (i2 and 0x6 == 0) {
            i2 = (if (composer.changed(scope)) 4 else 2) or i2
        }
        // Same for the index: 0x20 means changed, 0x10 unchanged.
        if (i2 and 0x30 == 0) {
            i2 = i2 or if (composer.changed(i)) 0x20 else 0x10
        }
        // Skip recomposition when the scope and index are unchanged
        if (i2 and 0x93 == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, i2, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
            }
            val item = items[i] as ChatMessage
            composer.startReplaceGroup(-1913308469)
            // A missing user or a null nickname falls back to the fixed default name.
            val nickName = chatScreenAuth(authDelegate).user ?.nickname ?: "家长"
            MessageBubble(item, nickName, composer, 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
