package com.renvano.parent.data.api

import com.squareup.moshi.JsonClass

/**
 * Every field defaults to null, so any subset of keys parses, and "{}" yields all nulls.
 */
@JsonClass(generateAdapter = true)
data class ChatResponse(
    val userId: String? = null, val response: String? = null, val riskLevel: String? = null,
    val emotionTags: List<String>? = null, val responseTimeMs: Int? = null, val model: String? = null
)
