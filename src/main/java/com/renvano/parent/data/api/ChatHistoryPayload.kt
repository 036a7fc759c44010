/*
 * History response for Moshi: JSON key user_id maps to userId; missing fields stay null.
 */
package com.renvano.parent.data.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatHistoryPayload(
    @Json(name = "user_id") val userId: String? = null,
    val limit: Int? = null,
    val messages: List<ChatHistoryItem>? = null,
)
