/*
 * Wraps a response's optional status code, message and payload of type T.
 */
package com.renvano.parent.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiEnvelope<T>(
    val code: Int? = null,
    val message: String? = null,
    val data: T? = null
)
