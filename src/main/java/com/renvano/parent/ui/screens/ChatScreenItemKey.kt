/*
 * Turns a per-item key function into an index-based lookup by reading the list entry first.
 */
package com.renvano.parent.ui.screens

internal class ChatScreenItemKey(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {

    override fun invoke(index: Int) = key(items[index])
}
