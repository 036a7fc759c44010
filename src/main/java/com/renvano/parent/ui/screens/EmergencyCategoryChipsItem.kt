/*
 * Draws a full-width row of category chips for a lazy list item. Each chip shows a label, and
 * tapping it hands the view model and that chip's key to CategoryChipClick.
 */
package com.renvano.parent.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.renvano.parent.theme.Warm400
import com.renvano.parent.ui.viewmodel.ParentViewModel

internal class EmergencyCategoryChipsItem(
    private val viewModel: ParentViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Each pair holds the key sent on click and the label shown. Adding a category means
        // adding one pair here, since the chips are built only from this list.
        val categories = listOf(
            "all" to "全部",
            "hotline" to "热线",
            "hospital" to "医院",
            "community" to "社区",
            "teacher" to "老师",
        )
        // Chips sit 8dp apart inside 16dp of side padding and are top-aligned in the row.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Every chip gets the same 20% Warm400 fill whatever its key, so this row draws no
            // selected chip.
            categories.forEach { (key, label) ->
                Surface(
                    onClick = CategoryChipClick(viewModel, key),
                    shape = RoundedCornerShape(12.dp),
                    color = Warm400.copy(alpha = 0.2f),
                ) {
                    CategoryChipLabel(
                        label = label,
                    )
                }
            }
        }
    }
}
