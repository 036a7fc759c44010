package com.renvano.parent.data.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A parent's binding to one student; bindingId identifies the binding, studentId the child.
 */
@JsonClass(generateAdapter = true)
data class ChildBinding(
    val bindingId: String,
    val studentId: String,
    val studentNickname: String,
    val studentAvatar: String? = null,
    val authorized: Boolean = false,
    val createdAt: String,
    val parentId: String? = null,
    val bindType: String? = null,
    val latestMood: Int? = null,
    val riskLevel: String? = null,
    val lastCheckinDate: String? = null,
    @Json(name = "id") val legacyId: String? = null
)
