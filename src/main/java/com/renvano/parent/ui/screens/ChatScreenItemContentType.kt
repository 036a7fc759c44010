/*
 * Turns a per-item content-type function into an index-based lookup over the stored list.
 */
package com.renvano.parent.ui.screens

internal class ChatScreenItemContentType(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {

    override fun invoke(index: Int) = contentType(items[index])
}
