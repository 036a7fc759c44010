/*
 * Request body with one flag, authorized, which defaults to true.
 */
package com.renvano.parent.data.api

data class AuthorizeChildRequest(val authorized: Boolean = true)
