/*
 * Binding request body: studentId is required, nickname and bind type may be null.
 */
package com.renvano.parent.data.api

data class BindChildRequest(
    val studentId: String,
    val studentNickname: String? = null,
    val bindType: String? = null,
)
