/*
 * Draws one full-width lazy list item as a rounded card whose body is MoodDetailContent, passing
 * along the same mutable range holder and read-only parent state it receives.
 */
package com.renvano.parent.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.renvano.parent.ui.viewmodel.ParentState

@Composable
internal fun LazyItemScope.MoodDetailItem(rangeState: MutableState<Int>, state: State<ParentState>) {
    // The 16dp padding sits outside the card's 24dp rounded shape, so it spaces cards apart in the
    // list instead of insetting their content.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        shape = RoundedCornerShape(24.dp),
        content = { MoodDetailContent(rangeState, state) }
    )
}
