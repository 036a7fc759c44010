/*
 * Holds one chat message's identifiers, text, role and timestamp, with an optional riskLevel
 * defaulting to null.
 */
package com.renvano.parent.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatMessage(
    val id: String,
    val userId: String,
    val content: String,
    val role: String,
    val timestamp: String,
    val riskLevel: String? = null
)
