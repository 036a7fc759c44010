/*
 * A function that ignores its argument and returns null for every item.
 */
package com.renvano.parent.ui.screens

internal object ChatScreenNullKey : (Any?) -> Unit? {
    override fun invoke(item: Any?) = null
}
