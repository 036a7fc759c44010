/*
 * Holds one emergency alert for a student; when JSON omits confirmed, confirmedAt or status,
 * EmergencyAlertJsonAdapter falls back to these defaults.
 */
package com.renvano.parent.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmergencyAlert(
    val alertId: String,
    val studentId: String,
    val level: String,
    val reason: String,
    val createdAt: String,
    val confirmed: Boolean = false,
    val confirmedAt: String? = null,
    val status: String? = null
)
