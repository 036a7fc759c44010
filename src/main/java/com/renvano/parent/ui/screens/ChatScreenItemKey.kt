package com.renvano.parent.ui.screens

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Maps a list index to the key of that entry; an index outside items throws.
 */
internal class ChatScreenItemKey(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Lambda<Any?>(1), Function1<Int, Any?> {

    override fun invoke(p1: Int) = key(items[p1])
}
