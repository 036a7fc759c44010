/*
 * Describes one emergency resource. Only type is required; every other property is nullable and
 * defaults to null. Moshi generates the JSON adapter for it.
 */
package com.renvano.parent.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmergencyResource(
    val id: String? = null,
    val type: String,
    val title: String? = null,
    val name: String? = null,
    val content: String? = null,
    val contact: String? = null,
    val phone: String? = null,
    val address: String? = null,
    val distance: String? = null,
    val description: String? = null,
    val lat: Double? = null,
    val lng: Double? = null
)
