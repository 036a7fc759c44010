/*
 * Parent notification switches and a check-in threshold; fields missing from the JSON take the
 * defaults shown.
 */
package com.renvano.parent.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationSettings(
    val moodAlert: Boolean = true,
    val checkinReminder: Boolean = true,
    val checkinThreshold: Int = 3,
    val knowledgeUpdate: Boolean = true,
    val emergencyAlert: Boolean = true
)
