/*
 * A singleton callback whose invocation has no effect at all.
 */
package com.renvano.parent.ui.screens

internal object TopicChipNoopAction : () -> Unit {
    override fun invoke() {
    }
}
