/*
 * Immutable holder for non-null phone, password and nickname strings.
 */
package com.renvano.parent.data.api

data class RegisterRequest(
    val phone: String, val password: String, val nickname: String
)
