package com.renvano.parent.ui.screens

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Key selector that returns null for every input it receives.
 */
internal object ChatScreenNullKey : Lambda<Unit?>(1), Function1<Any?, Unit?> {
    override fun invoke(p1: Any?) = null
}
