/*
 * Invoking this function object resets the shared nullable string state to null.
 */
package com.renvano.parent.ui.screens

import androidx.compose.runtime.MutableState

internal class ClearConfirmUnbind(private val confirmUnbind: MutableState<String?>) : () -> Unit {
    override fun invoke() { confirmUnbind.value = null }
}
