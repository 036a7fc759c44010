/*
 * Data holder for a non-null user id and message string, read and written by Moshi.
 */
package com.renvano.parent.data.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatRequest(val userId: String, val message: String)
