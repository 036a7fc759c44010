/*
 * Callable that deselects the article by setting the shared selected-id state to null.
 */
package com.renvano.parent.ui.screens

import androidx.compose.runtime.MutableState

internal class ClearSelectedArticle(
    private val selectedArticleId: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        selectedArticleId.value = null
    }
}
