/*
 * A shared callback that does nothing when invoked, for places that need an action.
 */
package com.renvano.parent.ui.screens

internal object ChatScreenNoopAction : () -> Unit {
    override fun invoke() {
    }
}
