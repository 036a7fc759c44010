/*
 * Shared callback that does nothing, for slots that need a () -> Unit.
 */
package com.renvano.parent.ui.screens

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
