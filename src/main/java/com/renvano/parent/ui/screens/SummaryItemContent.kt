/*
 * Draws one summary row of a lazy list. It casts items[index] to EmergencyAlert, which throws for
 * other types, and wraps SummaryCardContent in a full-width rounded card.
 */
package com.renvano.parent.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.renvano.parent.data.models.EmergencyAlert

internal class SummaryItemContent(
    private val items: List<Any?>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val alert = items[index] as EmergencyAlert
        // The 4dp vertical padding on each card adds up to 8dp between neighbouring summary cards.
        Card(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
            shape = RoundedCornerShape(16.dp),
        ) {
            SummaryCardContent(alert = alert)
        }
    }
}
