/*
 * Draws one resource row. The entry at items[index] is cast to EmergencyResource, which throws for
 * any other type, and is passed with the context to ResourceCard.
 */
package com.renvano.parent.ui.screens

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.renvano.parent.data.models.EmergencyResource

internal class ResourceItemContent(
    private val items: List<Any?>,
    private val context: Context,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val resource = items[index] as EmergencyResource
        ResourceCard(resource = resource, context = context)
    }
}
