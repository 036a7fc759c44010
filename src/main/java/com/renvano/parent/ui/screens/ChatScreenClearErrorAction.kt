package com.renvano.parent.ui.screens

import com.renvano.parent.ui.viewmodel.AiViewModel

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Callback that asks the held viewModel to clear its error each time it runs.
 */
internal class ChatScreenClearErrorAction(
    private val viewModel: AiViewModel
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() = viewModel.clearError()
}
