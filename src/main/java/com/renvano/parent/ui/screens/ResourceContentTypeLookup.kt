/*
 * Turns a list position into a content type by passing items[index] to contentType.
 */
package com.renvano.parent.ui.screens

internal class ResourceContentTypeLookup(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
