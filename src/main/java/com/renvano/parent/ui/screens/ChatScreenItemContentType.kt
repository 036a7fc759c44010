package com.renvano.parent.ui.screens

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Maps a list index to the content type of that entry; an index outside items throws.
 */
internal class ChatScreenItemContentType(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Lambda<Any?>(1), Function1<Int, Any?> {

    override fun invoke(p1: Int) = contentType(items[p1])
}
