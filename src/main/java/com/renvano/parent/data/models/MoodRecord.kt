/*
 * Holds one mood check-in record; Moshi generates its JSON adapter from this constructor.
 */
package com.renvano.parent.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MoodRecord(
    val id: String,
    val userId: String,
    val moodLevel: Int,
    val tags: List<String> = emptyList(),
    val checkinDate: String,
    val createdAt: String? = null,
)
