/*
 * JSON wrapper for an optional list of topic cards, which is null when absent.
 */
package com.renvano.parent.data.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopicsPayload(
    val topics: List<TopicCard>? = null,
)
