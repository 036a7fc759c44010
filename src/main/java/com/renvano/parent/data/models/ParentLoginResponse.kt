/*
 * Login result read by a generated Moshi adapter; userId and nickname are required, the rest
 * default to null.
 */
package com.renvano.parent.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParentLoginResponse(
    val userId: String,
    val nickname: String,
    val phone: String? = null,
    val avatar: String? = null,
    val token: String? = null,
)
