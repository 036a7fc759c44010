/*
 * Holds the parent API behind one app-wide instance. Every call goes through apiCall, so screens
 * get a Result whose failure carries a readable message. selectedChildId is the shared selection
 * that screens observe.
 */
package com.renvano.parent.data.repo

import com.renvano.parent.data.api.AuthorizeChildRequest
import com.renvano.parent.data.api.BindChildRequest
import com.renvano.parent.data.api.ParentApiService
import com.renvano.parent.data.models.NotificationSettings
import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One instance for the app, so the child picked on one screen stays picked on the others.
 */
@Singleton
class ParentRepository @Inject constructor(private val api: ParentApiService) {
    /**
     * Starts as null, meaning no child is chosen. Nothing in this class writes it, so the screens
     * own the selection.
     */
    val selectedChildId = MutableStateFlow<String?>(null)

    suspend fun getChildren() = apiCall { api.getChildren() }
    suspend fun bindChild(studentId: String, nickname: String?, bindType: String?) =
        apiCall { api.bindChild(BindChildRequest(studentId, nickname, bindType)) }
    suspend fun authorizeChild(bindingId: String, authorized: Boolean) =
        apiCall { api.authorizeChild(bindingId, AuthorizeChildRequest(authorized)) }
    /**
     * Succeeds with whatever data the server returns, typed Any?.
     */
    suspend fun unbindChild(bindingId: String) = apiCall { api.unbindChild(bindingId) }
    /**
     * Callers choose the trend window here, while getMoodSummary below relies on the API's
     * seven-day default.
     */
    suspend fun getMoodTrend(studentId: String, days: Int) = apiCall { api.getMoodTrend(studentId, days) }
    suspend fun getMoodSummary(studentId: String) = apiCall { api.getMoodSummary(studentId) }
    suspend fun getAlerts() = apiCall { api.getAlerts() }
    suspend fun confirmAlert(alertId: String) = apiCall { api.confirmAlert(alertId) }
    suspend fun getEmergencyResources(category: String) = apiCall { api.getEmergencyResources(category) }
    suspend fun getArticles() = apiCall { api.getArticles() }
    suspend fun getMe() = apiCall { api.getMe() }
    suspend fun getNotificationSettings() = apiCall { api.getNotificationSettings() }
    suspend fun saveNotificationSettings(settings: NotificationSettings) =
        apiCall { api.saveNotificationSettings(settings) }
}
