/*
 * Declares the parent-side REST calls that Retrofit turns into suspend functions, each wrapped in
 * ApiEnvelope for apiCall to unpack. Binding calls identify a binding by bindingId, while mood
 * calls put the child's studentId in the path, so the two ids from ChildBinding must not be
 * swapped. Paths have no leading slash, so they resolve under the base URL's path rather than
 * replacing it.
 */
package com.renvano.parent.data.api

import com.renvano.parent.data.models.ApiEnvelope
import com.renvano.parent.data.models.ChildBinding
import com.renvano.parent.data.models.EmergencyAlert
import com.renvano.parent.data.models.EmergencyResource
import com.renvano.parent.data.models.KnowledgeArticle
import com.renvano.parent.data.models.MoodRecord
import com.renvano.parent.data.models.MoodSummary
import com.renvano.parent.data.models.MoodTrendData
import com.renvano.parent.data.models.NotificationSettings
import com.renvano.parent.data.models.ParentLoginResponse
import com.renvano.parent.data.models.ParentUser
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Parent endpoints; paths are relative to the base URL like AiApiService's.
 */
interface ParentApiService {
    /**
     * The login body is a plain string map, so the caller sets its field names.
     */
    @POST("v1/parent/auth/login")
    suspend fun login(@Body body: Map<String, String>): ApiEnvelope<ParentLoginResponse>

    @POST("v1/parent/auth/register")
    suspend fun register(@Body body: RegisterRequest): ApiEnvelope<ParentLoginResponse>

    @GET("v1/parent/me")
    suspend fun getMe(): ApiEnvelope<ParentUser>

    @GET("v1/parent/children")
    suspend fun getChildren(): ApiEnvelope<List<ChildBinding>>

    @POST("v1/parent/children/bind")
    suspend fun bindChild(@Body body: BindChildRequest): ApiEnvelope<ChildBinding>

    @PUT("v1/parent/children/{bindingId}/authorize")
    suspend fun authorizeChild(
        @Path("bindingId") bindingId: String,
        @Body body: AuthorizeChildRequest,
    ): ApiEnvelope<ChildBinding>

    /**
     * Only success or failure matters here; the envelope's data is typed Any.
     */
    @DELETE("v1/parent/children/{bindingId}")
    suspend fun unbindChild(@Path("bindingId") bindingId: String): ApiEnvelope<Any>

    /**
     * Unlike the summary and records calls, the trend call has no default window, so callers
     * always pass days.
     */
    @GET("v1/parent/children/{studentId}/mood/trend")
    suspend fun getMoodTrend(
        @Path("studentId") studentId: String,
        @Query("days") days: Int,
    ): ApiEnvelope<List<MoodTrendData>>

    /**
     * Kotlin fills omitted defaults before Retrofit sees the call, so getMoodSummary(id) requests
     * days=7 and getMoodRecords(id) requests days=30.
     */
    @GET("v1/parent/children/{studentId}/mood/summary")
    suspend fun getMoodSummary(
        @Path("studentId") studentId: String,
        @Query("days") days: Int = 7,
    ): ApiEnvelope<MoodSummary>

    @GET("v1/parent/children/{studentId}/mood/records")
    suspend fun getMoodRecords(
        @Path("studentId") studentId: String,
        @Query("days") days: Int = 30,
    ): ApiEnvelope<List<MoodRecord>>

    @GET("v1/parent/alerts")
    suspend fun getAlerts(): ApiEnvelope<List<EmergencyAlert>>

    @POST("v1/parent/alerts/{alertId}/confirm")
    suspend fun confirmAlert(@Path("alertId") alertId: String): ApiEnvelope<EmergencyAlert>

    /**
     * Omitting category sends category=all.
     */
    @GET("v1/parent/emergency/resources")
    suspend fun getEmergencyResources(@Query("category") category: String = "all"): ApiEnvelope<List<EmergencyResource>>

    @GET("v1/parent/knowledge/articles")
    suspend fun getArticles(): ApiEnvelope<List<KnowledgeArticle>>

    @GET("v1/parent/settings/notifications")
    suspend fun getNotificationSettings(): ApiEnvelope<NotificationSettings>

    /**
     * Sends the whole settings object and gets the stored version back.
     */
    @PUT("v1/parent/settings/notifications")
    suspend fun saveNotificationSettings(@Body body: NotificationSettings): ApiEnvelope<NotificationSettings>
}
