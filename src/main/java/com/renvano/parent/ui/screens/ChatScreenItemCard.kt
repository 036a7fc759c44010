/*
 * Renders a full-width card with 16 dp rounded corners whose body is drawn by
 * ChatScreenCardContent, given the view model and user id that this instance holds.
 */
package com.renvano.parent.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.renvano.parent.ui.viewmodel.AiViewModel

internal class ChatScreenItemCard(
    private val viewModel: AiViewModel,
    private val userId: String?
) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
            // The user id may be null and is forwarded unchanged to the card body.
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                content = { ChatScreenCardContent(viewModel, userId) }
            )
    }
}
