/*
 * Wraps the view model's clearError call as a no-argument callback that can be passed wherever an
 * action is expected.
 */
package com.renvano.parent.ui.screens

import com.renvano.parent.ui.viewmodel.AiViewModel

internal class ChatScreenClearErrorAction(
    private val viewModel: AiViewModel
) : () -> Unit {

    override fun invoke() = viewModel.clearError()
}
