/*
 * Gives every item a null content type, whatever the item is.
 */
package com.renvano.parent.ui.screens

internal object NullContentTypeFunction : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = null
}
