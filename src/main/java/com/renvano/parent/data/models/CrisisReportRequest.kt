package com.renvano.parent.data.models

import com.squareup.moshi.JsonClass

// ==================== 危机信号上报 ====================

@JsonClass(generateAdapter = true)
data class CrisisReportRequest(
    val userId: String,
    val riskLevel: String,
    val triggerType: String? = null        // 触发场景
)
