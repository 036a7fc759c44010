/*
 * Topic card mapped to JSON; absent id and title default to empty strings, and category and icon
 * to null.
 */
package com.renvano.parent.data.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopicCard(
    val id: String = "",
    val title: String = "",
    val category: String? = null,
    val icon: String? = null,
)
