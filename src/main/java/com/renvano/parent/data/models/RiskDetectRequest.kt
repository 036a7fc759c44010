package com.renvano.parent.data.models

import com.squareup.moshi.JsonClass

/**
 * 风险检测请求
 */
@JsonClass(generateAdapter = true)
data class RiskDetectRequest(
    val userId: String,
    val content: String,
    val contentType: String? = null
)
