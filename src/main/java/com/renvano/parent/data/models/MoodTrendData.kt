package com.renvano.parent.data.models

import com.squareup.moshi.JsonClass

/**
 * Mood trend data point
 */
@JsonClass(generateAdapter = true)
data class MoodTrendData(
    val date: String,
    val moodLevel: Int,
    val tags: List<String> = emptyList()
)
