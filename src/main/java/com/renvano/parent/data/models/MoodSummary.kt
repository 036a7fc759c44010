package com.renvano.parent.data.models

import com.squareup.moshi.JsonClass

/**
 * Mood trend analysis summary
 */
@JsonClass(generateAdapter = true)
data class MoodSummary(
    val trend: String,
    val description: String,
    val aiSuggestion: String,
    val tagDistribution: Map<String, Int> = emptyMap(),
    val checkinCalendar: List<String> = emptyList()
)
