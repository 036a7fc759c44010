/*
 * Returns null for any item passed in, ignoring its value.
 */
package com.renvano.parent.ui.screens

internal object NullItemFunction : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = null
}
