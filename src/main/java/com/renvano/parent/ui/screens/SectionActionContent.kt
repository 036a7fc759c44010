/*
 * Draws a section's trailing action: the action label in 13sp Warm600 text, followed by a
 * right-chevron icon in the same colour.
 */
package com.renvano.parent.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.renvano.parent.theme.Warm600

internal class SectionActionContent(
    private val action: String,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(
            action,
            fontSize = 13.sp,
            color = Warm600,
        )
        Icon(
            Icons.Default.ChevronRight,
            contentDescription = null,
            tint = Warm600,
        )
    }
}
