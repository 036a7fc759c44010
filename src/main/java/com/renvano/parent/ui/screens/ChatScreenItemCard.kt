package com.renvano.parent.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.renvano.parent.ui.viewmodel.AiViewModel

import kotlin.Unit
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

/**
 * Lazy-list item body that draws one full-width card with 16 dp rounded corners, filled by
 * ChatScreenCardContent for the held viewModel and userId.
 */
internal class ChatScreenItemCard(
    private val viewModel: AiViewModel,
    private val userId: String?
) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(item: LazyItemScope, composer: Composer, i: Int) {
        // Skip recomposition when nothing changed and the composer allows it
        if ((i and 0x51) == 0x10 && composer.skipping) {
            // Reuses the earlier output, so ChatScreenCardContent is not run again on this pass.
            composer.skipToGroupEnd()
        } else {
            // Each trace start is matched by the traceEventEnd below under the same check.
            if (isTraceInProgress()) {
                traceEventStart(1944654855, i, -1, "com.renvano.parent.ui.screens.ChatScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ChatScreen.kt:145)")
            }
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                content = { ChatScreenCardContent(viewModel, userId) }
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
