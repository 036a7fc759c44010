/*
 * Holds one user's profile fields for JSON mapping; id and nickname are required, and all others
 * default to null.
 */
package com.renvano.parent.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParentUser(
    val id: String,
    val username: String? = null,
    val nickname: String,
    val phone: String? = null,
    val avatar: String? = null,
    val signature: String? = null,
    val createdAt: String? = null
)
