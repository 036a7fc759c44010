/*
 * One chat history message; Moshi leaves any missing field null.
 */
package com.renvano.parent.data.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatHistoryItem(
    val role: String? = null,
    val content: String? = null,
    val timestamp: String? = null,
)
