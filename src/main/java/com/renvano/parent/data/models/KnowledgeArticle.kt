/*
 * Holds one knowledge article for Moshi. readTime defaults to 3 and createdAt to null when absent.
 */
package com.renvano.parent.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KnowledgeArticle(
    val id: String,
    val title: String,
    val category: String,
    val summary: String,
    val content: String,
    val readTime: Int = 3,
    val createdAt: String? = null
)
