package com.renvano.parent.ui.screens

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Empty callback; invoking it has no effect and keeps no state.
 */
internal object ChatScreenNoopAction : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
    }
}
